/*
 * Stores and reads the app's channel, class, recommendation, program, standings and schedule rows
 * in a local database through one DatabaseAdapter. Every public method follows the same cycle:
 * open the adapter, run one query, delete or series of inserts/updates, then close it in a finally
 * block, so no connection stays open between calls. Readers walk a Cursor row by row and copy each
 * named column into a new item object. Only updateAllChannel clears its table before inserting;
 * the other list writers only append, so a full refresh needs the matching delete method called
 * first. Exceptions are printed and swallowed, so callers get whatever was read before the
 * failure.
 */
package com.client.android.football.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.client.android.football.GlobeConfig;
import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.RecommendItem;
import com.client.android.football.item.ScheduleItem;

import java.util.ArrayList;

/**数据库操作类**/
public class DatabaseOperation {
	/**
	 * The one adapter shared by every method; each method opens it on entry and closes it in its
	 * finally block, and nothing here keeps it open across calls.
	 */
	private DatabaseAdapter dataBaseAdapter; //数据库操作对象  
	/**
	 * Gates only the System.out trace lines; with the default false nothing is printed, and
	 * switching it on does not change what is read or written.
	 */
	private boolean debug = false;
	
	public DatabaseOperation(Context context) {
		// Only builds the adapter; no database is opened here, since each method opens and closes
		// it for itself.
		dataBaseAdapter = new DatabaseAdapter(context);
	}
	/**获取某个连续包的下所有栏目**/
	public ArrayList<ChannelItem> getAllChannelByContid(String contid){
		// Returns the channels whose contid matches, ordered by ChannelItem.orderby with no row
		// limit; an empty list means no match or a failure before the first row.
		ArrayList<ChannelItem> getChannelArrayList = new ArrayList<ChannelItem>();
		dataBaseAdapter.open();  //打开数据库
		// Arguments go in this order: table, columns, selection, selection args, two unused nulls,
		// order, limit; the single contid fills the selection's one placeholder.
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ChannelItem.tableName, ChannelItem.colNames, ChannelItem.selectionByContid, new String[]{contid}, null, null, ChannelItem.orderby,null);
		try {
			// moveToFirst returns false on an empty result, so the loop is skipped; otherwise the
			// do-while handles the first row before moveToNext advances.
			if(cursor.moveToFirst()){ 
				do{ 
					ChannelItem channelItem = new ChannelItem();
					// Columns are looked up by name on every row, so the order of names in
					// ChannelItem.colNames does not matter to this mapping.
					channelItem.channelChannelId = cursor.getInt(cursor.getColumnIndex(ChannelItem.colNameChannelChannelId));
					channelItem.channelTitle = cursor.getString(cursor.getColumnIndex(ChannelItem.colNameChannelTitle));
					channelItem.channelCount = cursor.getInt(cursor.getColumnIndex(ChannelItem.colNameChannelCount));
					channelItem.channelContid = cursor.getString(cursor.getColumnIndex(ChannelItem.colNameChannelContid));
					getChannelArrayList.add(channelItem);
					if(debug == true){
						System.out.println("正在读取栏目："+channelItem.channelTitle);
					}
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// The exception is only printed; the list built so far is still returned, so a caller
			// cannot tell a partial result from a complete one.
			e.printStackTrace();
		}finally{
			// Both the adapter and the cursor are closed on the normal and the exception path.
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getChannelArrayList;
	}
	
	/**更新栏目列表**/
	public void updateAllChannel(ArrayList<ChannelItem> updateChannelArrayList){
		// Replaces the whole channel table with the given list: the table is emptied first and
		// then one row is inserted per item.
		try {
			// A null list leaves the table untouched; an empty, non-null list still runs the clear
			// below, leaving the channel table empty.
			if(updateChannelArrayList != null){
				dataBaseAdapter.open();  //打开数据库
				ContentValues contentValues;
				// Clearing first means that, once the loop ends, the table holds only rows
				// inserted by this call rather than old rows next to new ones.
				dataBaseAdapter.executeSQL(DatabaseSql.sqlDeleteTableChannel);  //先清空表
				for (ChannelItem channelItem : updateChannelArrayList) {
					// A fresh ContentValues per item keeps one item's values from leaking into the
					// next insert.
					contentValues = new ContentValues();
					contentValues.put(ChannelItem.colNameChannelTitle, channelItem.channelTitle);
					contentValues.put(ChannelItem.colNameChannelCount, channelItem.channelCount);
					contentValues.put(ChannelItem.colNameChannelChannelId, channelItem.channelChannelId);
					contentValues.put(ChannelItem.colNameChannelContid, channelItem.channelContid);
					// The row's own key column is not put into the values; only its column name is
					// handed to insertData along with the table.
					dataBaseAdapter.insertData(contentValues, ChannelItem.tableName, ChannelItem.colNameChannelId);
					if(debug == true){
						System.out.println("正在更新栏目："+channelItem.channelTitle);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**获取某个栏目下的所有分类**/
	public ArrayList<ClassItem> getAllClassByChannelId(int channelId){
		// Returns the classes of one channel, with channelId passed as the only selection argument
		// in string form and rows ordered by ClassItem.orderby.
		ArrayList<ClassItem> getClassArrayList = new ArrayList<ClassItem>();
		dataBaseAdapter.open();  //打开数据库
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ClassItem.tableName, ClassItem.colNames, ClassItem.selection, new String[]{String.valueOf(channelId)}, null, null, ClassItem.orderby,null);
		try {
			if(cursor.moveToFirst()){ 
				do{ 
					ClassItem classItem = new ClassItem();
					classItem.channelId = cursor.getInt(cursor.getColumnIndex(ClassItem.colNameChannelId));
					classItem.classClassId = cursor.getInt(cursor.getColumnIndex(ClassItem.colNameClassClassId));
					classItem.className = cursor.getString(cursor.getColumnIndex(ClassItem.colNameClassName));
					classItem.classCount = cursor.getInt(cursor.getColumnIndex(ClassItem.colNameClassCount));
					// The update time is read back as a string and the update tag as an int,
					// matching the types updateAllClasses writes.
					classItem.classUpdatetime = cursor.getString(cursor.getColumnIndex(ClassItem.colNameClassUpdatetime));
					classItem.classUpdatetag = cursor.getInt(cursor.getColumnIndex(ClassItem.colNameClassUpdatetag));
					getClassArrayList.add(classItem);
					if(debug == true){
						System.out.println("正在读取分类："+classItem.className+" :"+classItem.classUpdatetime);
					}
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getClassArrayList;
	}
	/**获取某个分类下的所有推荐**/
	public ArrayList<RecommendItem> getAllRecommendByClassId(int classId){
		// Returns the recommendations stored for one class, ordered by RecommendItem.orderby; the
		// loop has no debug trace, unlike the channel and class readers.
		ArrayList<RecommendItem> getRecommendArrayList = new ArrayList<RecommendItem>();
		dataBaseAdapter.open();// 打开数据库
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(RecommendItem.tableName, RecommendItem.colNames, RecommendItem.selection, new String[]{String.valueOf(classId)}, null, null, RecommendItem.orderby,null);
		try {
			if (cursor.moveToFirst()) {
				do {
					RecommendItem recommendItem = new RecommendItem();
					// Each of the six columns is copied into the matching RecommendItem field, in
					// the same set that updateAllRecommendByChannelIdAndClassId writes plus the
					// key.
					recommendItem.recommendId = cursor.getInt(cursor.getColumnIndex(RecommendItem.colNameRecommendId));
					recommendItem.classId = cursor.getInt(cursor.getColumnIndex(RecommendItem.colNameClassId));
					recommendItem.recommendName = cursor.getString(cursor.getColumnIndex(RecommendItem.colNameRecommendName));
					recommendItem.recommendDescribe = cursor.getString(cursor.getColumnIndex(RecommendItem.colNameRecommendDescribe));
					recommendItem.recommendPictureurl = cursor.getString(cursor.getColumnIndex(RecommendItem.colNameRecommendPictureurl));
					recommendItem.recommendUrl = cursor.getString(cursor.getColumnIndex(RecommendItem.colNameRecommendUrl));
					getRecommendArrayList.add(recommendItem);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getRecommendArrayList;
	}
	/**获取某个栏目下的某个分类下的某一页所有节目**/
	public ArrayList<ProgramItem> getAllProgramByChannelIdAndClassIdAndPage(int channelId,int classId,int programPage){
		// Returns one page of programs for a channel and class; a page number below 1 returns
		// every matching row.
		ArrayList<ProgramItem> getProgramArrayList = new ArrayList<ProgramItem>();
		dataBaseAdapter.open();  //打开数据库
		// A null limit leaves the query unbounded; it stays null for page 0 or any negative page.
		String limit = null;
		if(programPage >= 1){
			// Builds SQLite's "offset,count" limit from a 1-based page: if CLIENT_PERPAGE_COUNT
			// were 10, page 3 gives offset (3-1)*10 = 20 and the string "20,10", i.e. rows 21 to
			// 30 in ProgramItem.orderby order.
			limit = ((programPage-1)*GlobeConfig.CLIENT_PERPAGE_COUNT) + "," + GlobeConfig.CLIENT_PERPAGE_COUNT;
		}
		// The two arguments are bound in order channel id then class id, so they must match the
		// placeholder order inside ProgramItem.selection.
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ProgramItem.tableName, ProgramItem.colNames, ProgramItem.selection, new String[]{String.valueOf(channelId),String.valueOf(classId)}, null, null, ProgramItem.orderby,limit);
		try {
			if(cursor.moveToFirst()){ 
				do{ 
					ProgramItem programItem = new ProgramItem();
					// The same 19-field column-to-field mapping is repeated in
					// getAllProgramByChannelIdAndClassIdAndProgramId, getAllProgramByFilename and
					// getProgramByProgramId, so a new program column has to be added to all four
					// readers.
					programItem.programId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramId));
					programItem.channelId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameChannelId));
					programItem.classId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameClassId));
					programItem.programBillingtag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramBillingtag));
					// The stored page number comes back as an int; it is the column
					// deleteAllProgramByChannelIdAndClassIdAndPage matches on.
					programItem.programCurrentpage = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramCurrentpage));
					programItem.programDownloadurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDownloadurl));
					programItem.programDuration = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDuration));
					programItem.programNid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramNid));
					programItem.programPid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPid));
					programItem.programPlayurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPlayurl));
					// programProgramId is held as a string and is separate from programId, the int
					// key that getProgramByProgramId and updateProgram look rows up by.
					programItem.programProgramId = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramProgramid));
					programItem.programPubdate = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPubdate));
					programItem.programShortinfo = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramShortinfo));
					programItem.programTag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTag));
					programItem.programThumbpicurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramThumbpicurl));
					programItem.programTitle = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTitle));
					programItem.programFilename = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFilename));
					programItem.programFirstnodeid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFirstnodeid));
					programItem.programSource = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramSource));
					if(debug == true){
						System.out.println("正在读取节目："+programItem.programTitle);
					}
					getProgramArrayList.add(programItem);
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getProgramArrayList;
	}

	/**获取某个栏目下的某个分类下的指定ProgramProgramId后面共10个节目**/
	public ArrayList<ProgramItem> getAllProgramByChannelIdAndClassIdAndProgramId(int channelId,int classId,int currentKeyId){
		// Returns at most ten programs for a channel and class, selected with
		// ProgramItem.getmoreselection against currentKeyId.
		ArrayList<ProgramItem> getProgramArrayList = new ArrayList<ProgramItem>();
		dataBaseAdapter.open();  //打开数据库
		// Three arguments are bound in order channel, class, currentKeyId; the limit is a fixed
		// "10", independent of CLIENT_PERPAGE_COUNT, and applies after ordering by
		// ProgramItem.orderby.
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ProgramItem.tableName, ProgramItem.colNames, ProgramItem.getmoreselection, new String[]{String.valueOf(channelId),String.valueOf(classId),String.valueOf(currentKeyId)}, null, null, ProgramItem.orderby,String.valueOf(10));
		try {
			if(cursor.moveToFirst()){ 
				do{ 
					ProgramItem programItem = new ProgramItem();
					programItem.programId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramId));
					programItem.channelId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameChannelId));
					programItem.classId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameClassId));
					programItem.programBillingtag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramBillingtag));
					programItem.programCurrentpage = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramCurrentpage));
					programItem.programDownloadurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDownloadurl));
					programItem.programDuration = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDuration));
					programItem.programNid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramNid));
					programItem.programPid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPid));
					programItem.programPlayurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPlayurl));
					programItem.programProgramId = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramProgramid));
					programItem.programPubdate = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPubdate));
					programItem.programShortinfo = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramShortinfo));
					programItem.programTag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTag));
					programItem.programThumbpicurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramThumbpicurl));
					programItem.programTitle = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTitle));
					programItem.programFilename = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFilename));
					programItem.programFirstnodeid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFirstnodeid));
					programItem.programSource = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramSource));
					// Here the item is added before the debug trace, the opposite order from the
					// page reader; the result is the same.
					getProgramArrayList.add(programItem);
					if(debug == true){
						System.out.println("正在读取节目："+programItem.programTitle);
					}
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getProgramArrayList;
	}

	/**根据节目本地文件名获取所有节目**/
	public ArrayList<ProgramItem> getAllProgramByFilename(String fileName){
		// Returns every program row whose file name column matches fileName, in
		// ProgramItem.orderby order.
		ArrayList<ProgramItem> getProgramArrayList = new ArrayList<ProgramItem>();
		dataBaseAdapter.open();  //打开数据库
		// fileName is bound as a selection argument rather than pasted into the SQL text.
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ProgramItem.tableName, ProgramItem.colNames, ProgramItem.selectionByFilename, new String[]{fileName}, null, null, ProgramItem.orderby,null);
		try {
			if(cursor.moveToFirst()){ 
				do{ 
					ProgramItem programItem = new ProgramItem();
					programItem.programId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramId));
					programItem.channelId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameChannelId));
					programItem.classId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameClassId));
					programItem.programBillingtag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramBillingtag));
					programItem.programCurrentpage = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramCurrentpage));
					programItem.programDownloadurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDownloadurl));
					programItem.programDuration = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDuration));
					programItem.programNid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramNid));
					programItem.programPid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPid));
					programItem.programPlayurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPlayurl));
					programItem.programProgramId = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramProgramid));
					programItem.programPubdate = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPubdate));
					programItem.programShortinfo = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramShortinfo));
					programItem.programTag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTag));
					programItem.programThumbpicurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramThumbpicurl));
					programItem.programTitle = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTitle));
					programItem.programFilename = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFilename));
					programItem.programFirstnodeid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFirstnodeid));
					programItem.programSource = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramSource));
					if(debug == true){
						System.out.println("正在读取节目："+programItem.programTitle);
					}
					getProgramArrayList.add(programItem);
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getProgramArrayList;
	}
	
	/**根据节目主键ID获取某个节目**/
	public ProgramItem getProgramByProgramId(int primeProgramId){
		// Stays null unless a matching row is found, so callers must check for null.
		ProgramItem getProgramItem = null;
		dataBaseAdapter.open();  //打开数据库
		// The primary key is bound as a string; the order clause is still passed, and only the
		// first row it yields is read.
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ProgramItem.tableName, ProgramItem.colNames, ProgramItem.singleselection, new String[]{String.valueOf(primeProgramId)}, null, null, ProgramItem.orderby,null);
		try {
			// No loop: at most one row is mapped, even if several rows matched.
			if(cursor.moveToFirst()){ 
				getProgramItem = new ProgramItem();
				getProgramItem.programId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramId));
				getProgramItem.channelId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameChannelId));
				getProgramItem.classId = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameClassId));
				getProgramItem.programBillingtag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramBillingtag));
				getProgramItem.programCurrentpage = cursor.getInt(cursor.getColumnIndex(ProgramItem.colNameProgramCurrentpage));
				getProgramItem.programDownloadurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDownloadurl));
				getProgramItem.programDuration = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramDuration));
				getProgramItem.programNid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramNid));
				getProgramItem.programPid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPid));
				getProgramItem.programPlayurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPlayurl));
				getProgramItem.programProgramId = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramProgramid));
				getProgramItem.programPubdate = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramPubdate));
				getProgramItem.programShortinfo = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramShortinfo));
				getProgramItem.programTag = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTag));
				getProgramItem.programThumbpicurl = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramThumbpicurl));
				getProgramItem.programTitle = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramTitle));
				getProgramItem.programFilename = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFilename));
				getProgramItem.programFirstnodeid = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramFirstnodeid));
				getProgramItem.programSource = cursor.getString(cursor.getColumnIndex(ProgramItem.colNameProgramSource));
				if(debug == true){
					System.out.println("正在读取节目："+getProgramItem.programTitle);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		// Returns null both when no row matched and when an exception struck before the item was
		// created.
		return getProgramItem;
	}
	
	/**更新分类列表**/
	public void updateAllClasses(ArrayList<ClassItem> classesArrayList){
		// Appends one class row per item without clearing the table, so replacing the classes
		// needs deleteAllClasses to run first.
		if(classesArrayList != null){
			// The open, the loop and the finally all sit inside the null check, so a null list
			// never touches the adapter.
			dataBaseAdapter.open();  //打开数据库
			try {
				ContentValues contentValues;
				for (ClassItem classItem : classesArrayList) {
					contentValues = new ContentValues();
					contentValues.put(ClassItem.colNameClassClassId, classItem.classClassId);
					contentValues.put(ClassItem.colNameClassName, classItem.className);
					contentValues.put(ClassItem.colNameClassCount, classItem.classCount);
					contentValues.put(ClassItem.colNameClassUpdatetag, classItem.classUpdatetag);
					contentValues.put(ClassItem.colNameClassUpdatetime, classItem.classUpdatetime);
					contentValues.put(ClassItem.colNameChannelId, classItem.channelId);
					// The class key column is named for insertData but not given a value here.
					dataBaseAdapter.insertData(contentValues, ClassItem.tableName, ClassItem.colNameClassId);
					if(debug == true){
						System.out.println("正在更新分类："+classItem.className);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**更新节目列表**/
	public void updateAllProgram(ArrayList<ProgramItem> programArrayList){
		// Appends one program row per item; existing rows are not removed or matched, so stale
		// rows stay unless a delete method runs first.
		if(programArrayList != null){
			dataBaseAdapter.open();  //打开数据库
			try {
				ContentValues contentValues;
				for (ProgramItem programItem : programArrayList) {
					contentValues = new ContentValues();
					contentValues.put(ProgramItem.colNameChannelId, programItem.channelId);
					contentValues.put(ProgramItem.colNameClassId, programItem.classId);
					// Writes 18 of the 19 columns the readers map; programId, the key, is only
					// named in the insertData call.
					contentValues.put(ProgramItem.colNameProgramProgramid, programItem.programProgramId);
					contentValues.put(ProgramItem.colNameProgramCurrentpage, programItem.programCurrentpage);
					contentValues.put(ProgramItem.colNameProgramTitle, programItem.programTitle);
					contentValues.put(ProgramItem.colNameProgramShortinfo, programItem.programShortinfo);
					contentValues.put(ProgramItem.colNameProgramThumbpicurl, programItem.programThumbpicurl);
					contentValues.put(ProgramItem.colNameProgramPubdate, programItem.programPubdate);
					contentValues.put(ProgramItem.colNameProgramDownloadurl, programItem.programDownloadurl);
					contentValues.put(ProgramItem.colNameProgramPlayurl, programItem.programPlayurl);
					contentValues.put(ProgramItem.colNameProgramDuration, programItem.programDuration);
					contentValues.put(ProgramItem.colNameProgramBillingtag, programItem.programBillingtag);
					contentValues.put(ProgramItem.colNameProgramTag, programItem.programTag);
					contentValues.put(ProgramItem.colNameProgramNid, programItem.programNid);
					contentValues.put(ProgramItem.colNameProgramPid, programItem.programPid);
					contentValues.put(ProgramItem.colNameProgramFilename, programItem.programFilename);
					contentValues.put(ProgramItem.colNameProgramFirstnodeid, programItem.programFirstnodeid);
					contentValues.put(ProgramItem.colNameProgramSource, programItem.programSource);
					// The inserted row's key is not taken from programItem.programId, so an item's
					// programId has no effect on where it is stored.
					dataBaseAdapter.insertData(contentValues, ProgramItem.tableName, ProgramItem.colNameProgramId);
					if(debug == true){
						System.out.println("正在更新节目："+programItem.programTitle);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**更新某一页节目列表**/
	public void updateAllProgramByChannelIdAndClassIdAndPage(int channelId, int classId, int programPage,ArrayList<ProgramItem> programArrayList){
		// Writes rows exactly as updateAllProgram does, with channel, class and page values taken
		// from each item; nothing is deleted here.
		if(programArrayList != null){
			dataBaseAdapter.open();  //打开数据库
			try {
				ContentValues contentValues;
				for (ProgramItem programItem : programArrayList) {
					contentValues = new ContentValues();
					contentValues.put(ProgramItem.colNameChannelId, programItem.channelId);
					contentValues.put(ProgramItem.colNameClassId, programItem.classId);
					contentValues.put(ProgramItem.colNameProgramProgramid, programItem.programProgramId);
					// The page stored here is what deleteAllProgramByChannelIdAndClassIdAndPage
					// and the page reader's offset arithmetic rely on to group rows.
					contentValues.put(ProgramItem.colNameProgramCurrentpage, programItem.programCurrentpage);
					contentValues.put(ProgramItem.colNameProgramTitle, programItem.programTitle);
					contentValues.put(ProgramItem.colNameProgramShortinfo, programItem.programShortinfo);
					contentValues.put(ProgramItem.colNameProgramThumbpicurl, programItem.programThumbpicurl);
					contentValues.put(ProgramItem.colNameProgramPubdate, programItem.programPubdate);
					contentValues.put(ProgramItem.colNameProgramDownloadurl, programItem.programDownloadurl);
					contentValues.put(ProgramItem.colNameProgramPlayurl, programItem.programPlayurl);
					contentValues.put(ProgramItem.colNameProgramDuration, programItem.programDuration);
					contentValues.put(ProgramItem.colNameProgramBillingtag, programItem.programBillingtag);
					contentValues.put(ProgramItem.colNameProgramTag, programItem.programTag);
					contentValues.put(ProgramItem.colNameProgramNid, programItem.programNid);
					contentValues.put(ProgramItem.colNameProgramPid, programItem.programPid);
					contentValues.put(ProgramItem.colNameProgramFilename, programItem.programFilename);
					contentValues.put(ProgramItem.colNameProgramFirstnodeid, programItem.programFirstnodeid);
					contentValues.put(ProgramItem.colNameProgramSource, programItem.programSource);
					dataBaseAdapter.insertData(contentValues, ProgramItem.tableName, ProgramItem.colNameProgramId);
					if(debug == true){
						System.out.println("正在更新节目："+programItem.programTitle);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**更新某个分类推荐列表**/
	public void updateAllRecommendByChannelIdAndClassId(int classId, ArrayList<RecommendItem> RecommendArrayList){
		// Appends one recommendation row per item, taking the class id from each item; existing
		// rows for that class stay unless deleteAllRecommendByClassId runs first.
		if(RecommendArrayList != null){
			dataBaseAdapter.open();
			try {
				ContentValues contentValues;
				for (RecommendItem recommendItem : RecommendArrayList) {
					contentValues = new ContentValues();
					// Five columns are written; the recommendation key column is only named in the
					// insert call.
					contentValues.put(RecommendItem.colNameClassId, recommendItem.classId);
					contentValues.put(RecommendItem.colNameRecommendName, recommendItem.recommendName);
					contentValues.put(RecommendItem.colNameRecommendDescribe, recommendItem.recommendDescribe);
					contentValues.put(RecommendItem.colNameRecommendPictureurl, recommendItem.recommendPictureurl);
					contentValues.put(RecommendItem.colNameRecommendUrl, recommendItem.recommendUrl);
					dataBaseAdapter.insertData(contentValues, RecommendItem.tableName, RecommendItem.colNameRecommendId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dataBaseAdapter.close();
			}
		}
	}
	
	/**更新某个节目**/
	public void updateProgram(ProgramItem programItem){
		// Rewrites the stored row whose key column equals programItem.programId; a null item does
		// nothing.
		if(programItem != null){
			dataBaseAdapter.open();  //打开数据库
			try {
				// Channel id, class id, programProgramId and page are not put here, so those
				// columns keep their stored values after the update.
				ContentValues contentValues = new ContentValues();
				contentValues.put(ProgramItem.colNameProgramTitle, programItem.programTitle);
				contentValues.put(ProgramItem.colNameProgramShortinfo, programItem.programShortinfo);
				contentValues.put(ProgramItem.colNameProgramThumbpicurl, programItem.programThumbpicurl);
				contentValues.put(ProgramItem.colNameProgramPubdate, programItem.programPubdate);
				contentValues.put(ProgramItem.colNameProgramDownloadurl, programItem.programDownloadurl);
				contentValues.put(ProgramItem.colNameProgramPlayurl, programItem.programPlayurl);
				contentValues.put(ProgramItem.colNameProgramDuration, programItem.programDuration);
				contentValues.put(ProgramItem.colNameProgramBillingtag, programItem.programBillingtag);
				contentValues.put(ProgramItem.colNameProgramTag, programItem.programTag);
				contentValues.put(ProgramItem.colNameProgramNid, programItem.programNid);
				contentValues.put(ProgramItem.colNameProgramPid, programItem.programPid);
				contentValues.put(ProgramItem.colNameProgramFilename, programItem.programFilename);
				contentValues.put(ProgramItem.colNameProgramFirstnodeid, programItem.programFirstnodeid);
				contentValues.put(ProgramItem.colNameProgramSource, programItem.programSource);
				if(debug == true){
					System.out.println("正在更新节目："+ProgramItem.colNameProgramTitle);
				}
				// The key value comes from programItem.programId, so the item should be one read
				// back by a reader that filled that field.
				dataBaseAdapter.updateData(contentValues, ProgramItem.tableName, ProgramItem.colNameProgramId, programItem.programId);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**删除所有栏目**/
	public void deleteAllChannels(){
		// Runs the fixed channel-table delete statement with no filter.
		dataBaseAdapter.open();  //打开数据库
		try {
			dataBaseAdapter.executeSQL(DatabaseSql.sqlDeleteTableChannel);
			if(debug == true){
				System.out.println("正在删除所有栏目");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除所有分类**/
	public void deleteAllClasses(){
		// Runs the fixed class-table delete statement with no filter; updateAllClasses relies on
		// this to avoid piling up class rows.
		dataBaseAdapter.open();  //打开数据库
		try {
			dataBaseAdapter.executeSQL(DatabaseSql.sqlDeleteTableClass);
			if(debug == true){
				System.out.println("正在删除所有分类");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除某一栏目下某一分类某一页节目**/
	public void deleteAllProgramByChannelIdAndClassIdAndPage(int channelId,int classId,int programPage){
		// A negative argument means "no filter on that column"; every non-negative one adds an
		// equality test, all joined with AND.
		dataBaseAdapter.open();  //打开数据库
		// Starts from the plain program-table delete, which on its own removes every program row.
		String sql = DatabaseSql.sqlDeleteTableProgram;
		try {
			if(channelId >=0 || classId >=0 || programPage >=0){
				// "where 1=1" is added once any filter will follow, so each filter below can begin
				// with " and " whatever comes before it.
				sql = sql + " where 1=1 ";
			}
			if(channelId >=0){
				sql = sql + " and "+ProgramItem.colNameChannelId+"="+channelId;
			}
			if(classId >=0){
				sql = sql + " and "+ProgramItem.colNameClassId+"="+classId;
			}
			if(programPage >=0){
				// Example: channelId 5, classId -1, programPage 2 appends " where 1=1 " then " and
				// <channel column>=5" and " and <page column>=2", deleting page 2 of channel 5 in
				// every class; all three negative deletes the whole table.
				sql = sql + " and "+ProgramItem.colNameProgramCurrentpage+"="+programPage;
			}
			dataBaseAdapter.executeSQL(sql);
			if(debug == true){
				System.out.println("正在删除节目:"+channelId+classId+programPage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除所有节目**/
	public void deleteAllProgram(){
		dataBaseAdapter.open();  //打开数据库
		// Runs the unfiltered program-table delete.
		String sql = DatabaseSql.sqlDeleteTableProgram;
		try {
			dataBaseAdapter.executeSQL(sql);
			if(debug == true){
				System.out.println("正在删除所有节目");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除指定节目（ID不大于0时删除所有节目）**/
	public void deleteProgramByProgramProgramId(int lastProgramProgramId){
		// A positive id deletes only rows whose programProgramId column equals it; 0 or any
		// negative value deletes every program row.
		dataBaseAdapter.open();  //打开数据库
		try {
			String sql = DatabaseSql.sqlDeleteTableProgram;
			if(lastProgramProgramId > 0){
				// The int id is concatenated as a plain number, so the comparison is against the
				// numeric text of the id.
				sql = sql + " where "+ProgramItem.colNameProgramProgramid+"="+lastProgramProgramId;
			}
			dataBaseAdapter.executeSQL(sql);
			if(debug == true){
				System.out.println("正在删除指定节目");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除某个分类下的所有推荐**/
	public void deleteAllRecommendByClassId(int classId){
		// A copy of the parameter; only the copy is used below.
		int _classId = classId;
		dataBaseAdapter.open();// 打开数据库
		try {
			String sql = DatabaseSql.sqlDeleteTableRecommend;
			// Here the cut-off is > 0, not >= 0 as in the program, schedule and credit deletes, so
			// classId 0 removes the recommendations of every class.
			if(_classId > 0){
				sql = sql + " where "+RecommendItem.colNameClassId+"="+_classId;
			}
			dataBaseAdapter.executeSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**根据主键更新节目本地文件名**/
	public void updateProgramFilenameByPrimeKey(String filename,int primeKey){
		// Changes only the file name column of the row with this primary key; every other column
		// keeps its value.
		dataBaseAdapter.open();  //打开数据库
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put(ProgramItem.colNameProgramFilename, filename);
			// After this, getAllProgramByFilename with the same name will return that row.
			dataBaseAdapter.updateData(contentValues, ProgramItem.tableName, ProgramItem.colNameProgramId, primeKey);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**获取某个栏目下某个分类的积分榜**/
	public ArrayList<CreditItem> getAllCreditByChannelIdAndClassId(int channelId, int classId){
		// Returns the standings rows for one channel and class, ordered by CreditItem.orderby;
		// channel and class are bound in that order.
		ArrayList<CreditItem> getCreditArrayList = new ArrayList<CreditItem>();
		dataBaseAdapter.open();  //打开数据库
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(CreditItem.tableName, CreditItem.colNames, CreditItem.selection, new String[]{String.valueOf(channelId),String.valueOf(classId)}, null, null, CreditItem.orderby,null);
		try {
			if(cursor.moveToFirst()){ 
				do{ 
					// The local variable has the class's own name, so every CreditItem.x below
					// resolves through the variable; that reads the same static column names,
					// while the field writes go to this new item.
					CreditItem CreditItem = new CreditItem();
					CreditItem.creditId = cursor.getInt(cursor.getColumnIndex(CreditItem.colNameCreditId));
					CreditItem.channelId = cursor.getInt(cursor.getColumnIndex(CreditItem.colNameChannelId));
					CreditItem.classId = cursor.getInt(cursor.getColumnIndex(CreditItem.colNameClassId));
					// Apart from the key, channel and class ids, every standings value is stored
					// and read as a string.
					CreditItem.creditRanking = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditRanking));
					CreditItem.creditTeamname = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditTeamname));
					CreditItem.creditTurncount = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditTurncount));
					CreditItem.creditVictory = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditVictory));
					CreditItem.creditDraw = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditDraw));
					CreditItem.creditFailure = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditFailure));
					CreditItem.creditGoal = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditGoal));
					CreditItem.creditLost = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditLost));
					CreditItem.creditGoaldiff = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditGoaldiff));
					CreditItem.creditCredit = cursor.getString(cursor.getColumnIndex(CreditItem.colNameCreditCredit));
					// Each filled item is added once, after all twelve columns have been copied.
					getCreditArrayList.add(CreditItem);
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getCreditArrayList;
	}
	
	/**获取某个栏目下某个分类的赛程**/
	public ArrayList<ScheduleItem> getAllScheduleByChannelIdAndClassId(int channelId, int classId){
		// Returns the schedule rows for one channel and class, ordered by ScheduleItem.orderby;
		// channel and class are bound in that order.
		ArrayList<ScheduleItem> getScheduleArrayList = new ArrayList<ScheduleItem>();
		dataBaseAdapter.open();  //打开数据库
		Cursor cursor = dataBaseAdapter.getAllRecordBySql(ScheduleItem.tableName, ScheduleItem.colNames, ScheduleItem.selection, new String[]{String.valueOf(channelId),String.valueOf(classId)}, null, null, ScheduleItem.orderby,null);
		try {
			if(cursor.moveToFirst()){ 
				do{ 
					// As in the standings reader, the local variable shares the class name, so
					// ScheduleItem.x below reaches the static column names through it.
					ScheduleItem ScheduleItem = new ScheduleItem();
					ScheduleItem.scheduleId = cursor.getInt(cursor.getColumnIndex(ScheduleItem.colNameScheduleId));
					ScheduleItem.channelId = cursor.getInt(cursor.getColumnIndex(ScheduleItem.colNameChannelId));
					ScheduleItem.classId = cursor.getInt(cursor.getColumnIndex(ScheduleItem.colNameClassId));
					// Time, turn, score and both team names are all read as strings.
					ScheduleItem.scheduleTime = cursor.getString(cursor.getColumnIndex(ScheduleItem.colNameScheduleTime));
					ScheduleItem.scheduleTurn = cursor.getString(cursor.getColumnIndex(ScheduleItem.colNameScheduleTurn));
					ScheduleItem.scheduleScore = cursor.getString(cursor.getColumnIndex(ScheduleItem.colNameScheduleScore));
					ScheduleItem.scheduleHometeam = cursor.getString(cursor.getColumnIndex(ScheduleItem.colNameScheduleHometeam));
					ScheduleItem.scheduleVisitteam = cursor.getString(cursor.getColumnIndex(ScheduleItem.colNameScheduleVisitteam));
					getScheduleArrayList.add(ScheduleItem);
				}while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
			cursor.close();
		}
		return getScheduleArrayList;
	}

	/**删除所有赛程**/
	public void deleteAllSchedule(){
		// Runs the unfiltered schedule-table delete.
		dataBaseAdapter.open();  //打开数据库
		String sql = DatabaseSql.sqlDeleteTableSchedule;
		try {
			dataBaseAdapter.executeSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除某一栏目下某一分类所有赛程**/
	public void deleteAllScheduleByChannelIdAndClassId(int channelId,int classId){
		// Same filter scheme as the program delete: a negative id drops that test, both negative
		// delete every schedule row.
		dataBaseAdapter.open();  //打开数据库
		String sql = DatabaseSql.sqlDeleteTableSchedule;
		try {
			if(channelId >=0 || classId >=0){
				sql = sql + " where 1=1 ";
			}
			if(channelId >=0){
				sql = sql + " and "+ScheduleItem.colNameChannelId+"="+channelId;
			}
			if(classId >=0){
				// Example: channelId -1, classId 7 yields " where 1=1  and <class column>=7",
				// deleting class 7's schedule in every channel.
				sql = sql + " and "+ScheduleItem.colNameClassId+"="+classId;
			}
			dataBaseAdapter.executeSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除所有积分榜**/
	public void deleteAllCredit(){
		// Runs the unfiltered standings-table delete.
		dataBaseAdapter.open();  //打开数据库
		String sql = DatabaseSql.sqlDeleteTableCredit;
		try {
			dataBaseAdapter.executeSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**删除某一栏目下某一分类所有积分榜**/
	public void deleteAllCreditByChannelIdAndClassId(int channelId,int classId){
		// Same scheme: each non-negative id adds an AND equality test; both negative delete every
		// standings row.
		dataBaseAdapter.open();  //打开数据库
		String sql = DatabaseSql.sqlDeleteTableCredit;
		try {
			if(channelId >=0 || classId >=0){
				sql = sql + " where 1=1 ";
			}
			if(channelId >=0){
				sql = sql + " and "+CreditItem.colNameChannelId+"="+channelId;
			}
			if(classId >=0){
				// Example: channelId 3, classId 4 yields " where 1=1  and <channel column>=3 and
				// <class column>=4".
				sql = sql + " and "+CreditItem.colNameClassId+"="+classId;
			}
			dataBaseAdapter.executeSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dataBaseAdapter.close();  //关闭数据库
		}
	}
	
	/**更新积分榜列表**/
	public void updateAllCredit(ArrayList<CreditItem> creditArrayList){
		// Appends one standings row per item without clearing; a null list skips everything,
		// including the open and close.
		if(creditArrayList != null){
			try {
				// Here the open sits inside the try, so a failure while opening is caught and
				// printed like any other error.
				dataBaseAdapter.open();  //打开数据库
				ContentValues contentValues;
				for (CreditItem creditItem : creditArrayList) {
					contentValues = new ContentValues();
					contentValues.put(CreditItem.colNameChannelId, creditItem.channelId);
					contentValues.put(CreditItem.colNameClassId, creditItem.classId);
					contentValues.put(CreditItem.colNameCreditRanking, creditItem.creditRanking);
					contentValues.put(CreditItem.colNameCreditTeamname, creditItem.creditTeamname);
					contentValues.put(CreditItem.colNameCreditTurncount, creditItem.creditTurncount);
					contentValues.put(CreditItem.colNameCreditVictory, creditItem.creditVictory);
					contentValues.put(CreditItem.colNameCreditDraw, creditItem.creditDraw);
					contentValues.put(CreditItem.colNameCreditFailure, creditItem.creditFailure);
					contentValues.put(CreditItem.colNameCreditGoal, creditItem.creditGoal);
					contentValues.put(CreditItem.colNameCreditLost, creditItem.creditLost);
					contentValues.put(CreditItem.colNameCreditGoaldiff, creditItem.creditGoaldiff);
					contentValues.put(CreditItem.colNameCreditCredit, creditItem.creditCredit);
					// The standings key column is named for insertData but no key value is put.
					dataBaseAdapter.insertData(contentValues, CreditItem.tableName, CreditItem.colNameCreditId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**更新某一栏目下某一分类下积分榜列表**/
	public void updateAllCreditByChannelIdAndClassId(int channelId,int classId,ArrayList<CreditItem> creditArrayList){
		// Same body as updateAllCredit; the channel and class written come from each item, and no
		// existing rows are removed.
		if(creditArrayList != null){
			try {
				dataBaseAdapter.open();  //打开数据库
				ContentValues contentValues;
				for (CreditItem creditItem : creditArrayList) {
					contentValues = new ContentValues();
					contentValues.put(CreditItem.colNameChannelId, creditItem.channelId);
					contentValues.put(CreditItem.colNameClassId, creditItem.classId);
					contentValues.put(CreditItem.colNameCreditRanking, creditItem.creditRanking);
					contentValues.put(CreditItem.colNameCreditTeamname, creditItem.creditTeamname);
					contentValues.put(CreditItem.colNameCreditTurncount, creditItem.creditTurncount);
					contentValues.put(CreditItem.colNameCreditVictory, creditItem.creditVictory);
					contentValues.put(CreditItem.colNameCreditDraw, creditItem.creditDraw);
					contentValues.put(CreditItem.colNameCreditFailure, creditItem.creditFailure);
					contentValues.put(CreditItem.colNameCreditGoal, creditItem.creditGoal);
					contentValues.put(CreditItem.colNameCreditLost, creditItem.creditLost);
					contentValues.put(CreditItem.colNameCreditGoaldiff, creditItem.creditGoaldiff);
					contentValues.put(CreditItem.colNameCreditCredit, creditItem.creditCredit);
					dataBaseAdapter.insertData(contentValues, CreditItem.tableName, CreditItem.colNameCreditId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**更新赛程列表**/
	public void updateAllSchedule(ArrayList<ScheduleItem> scheduleArrayList){
		// Appends one schedule row per item without clearing the table; a null list does nothing.
		if(scheduleArrayList != null){
			try {
				dataBaseAdapter.open();  //打开数据库
				ContentValues contentValues;
				for (ScheduleItem scheduleItem : scheduleArrayList) {
					contentValues = new ContentValues();
					contentValues.put(ScheduleItem.colNameChannelId, scheduleItem.channelId);
					contentValues.put(ScheduleItem.colNameClassId, scheduleItem.classId);
					contentValues.put(ScheduleItem.colNameScheduleTime, scheduleItem.scheduleTime);
					contentValues.put(ScheduleItem.colNameScheduleTurn, scheduleItem.scheduleTurn);
					contentValues.put(ScheduleItem.colNameScheduleScore, scheduleItem.scheduleScore);
					contentValues.put(ScheduleItem.colNameScheduleHometeam, scheduleItem.scheduleHometeam);
					contentValues.put(ScheduleItem.colNameScheduleVisitteam, scheduleItem.scheduleVisitteam);
					// The schedule key column is named but not given a value, as in the other
					// inserts.
					dataBaseAdapter.insertData(contentValues, ScheduleItem.tableName, ScheduleItem.colNameScheduleId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	/**更新某一栏目下某一分类下赛程列表**/
	public void updateAllScheduleByChannelIdAndClassId(int channelId,int classId,ArrayList<ScheduleItem> scheduleArrayList){
		// Same body as updateAllSchedule, with the channel and class taken from each item;
		// deleteAllScheduleByChannelIdAndClassId is what removes earlier rows.
		if(scheduleArrayList != null){
			try {
				dataBaseAdapter.open();  //打开数据库
				ContentValues contentValues;
				for (ScheduleItem scheduleItem : scheduleArrayList) {
					contentValues = new ContentValues();
					contentValues.put(ScheduleItem.colNameChannelId, scheduleItem.channelId);
					contentValues.put(ScheduleItem.colNameClassId, scheduleItem.classId);
					contentValues.put(ScheduleItem.colNameScheduleTime, scheduleItem.scheduleTime);
					contentValues.put(ScheduleItem.colNameScheduleTurn, scheduleItem.scheduleTurn);
					contentValues.put(ScheduleItem.colNameScheduleScore, scheduleItem.scheduleScore);
					contentValues.put(ScheduleItem.colNameScheduleHometeam, scheduleItem.scheduleHometeam);
					contentValues.put(ScheduleItem.colNameScheduleVisitteam, scheduleItem.scheduleVisitteam);
					dataBaseAdapter.insertData(contentValues, ScheduleItem.tableName, ScheduleItem.colNameScheduleId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				dataBaseAdapter.close();  //关闭数据库
			}
		}
	}
	
	
}
