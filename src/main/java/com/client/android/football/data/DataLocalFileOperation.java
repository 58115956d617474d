/*
 * Keeps three lists of ProgramItem (history, collection and download) in static fields and saves
 * each one as a single Java-serialized ArrayList in its own file. Each file sits in a data
 * directory built from DataSavePath.getPath() and GlobeConfig.CLIENT_FILEPATH_DATDATA. The add
 * methods load their list from the file the first time they run, fall back to an empty list, and
 * put new items at the front. Adding changes only memory, so callers must call the matching seli
 * method to write the list back to disk. Read errors are silently ignored and write errors are
 * only printed, so a missing or unreadable file just leaves the list as it was.
 */
package com.client.android.football.data;

import com.client.android.football.GlobeConfig;
import com.client.android.football.item.ProgramItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class DataLocalFileOperation {

	/**
	 * A null list means it has not been loaded yet, or the last read found no readable file. All
	 * callers share these fields.
	 */
	public static ArrayList<ProgramItem>	historyList		= null;							// history
	public static ArrayList<ProgramItem>	collectionList	= null;							// collection
	public static ArrayList<ProgramItem>	downloadList	= null;							// download
	/**
	 * These names are joined to the data directory by the read and seli methods. Renaming them
	 * leaves files saved under the old names unread.
	 */
	public static String					COLLECTION_DAT	= "collection.dat";				// 收藏数据文件
	public static String					HISTORY_DAT		= "history.dat";				// 历史数据文件
	public static String					DOWNLOAD_DAT	= "download.dat";
	
	public DataLocalFileOperation() {
	}

	
	/**
	 * Returns true only when the item is inserted. A null item, or an id that matches an existing
	 * entry, returns false. An item whose programProgramId is null never matches, so it is always
	 * added.
	 */
	public static boolean addToCollection(ProgramItem programItem) {
		boolean flag = false;
		if (null == collectionList) {
			readCollectionListInfo();		
		}
		if(null == collectionList){
			collectionList = new ArrayList<ProgramItem>();
		}
		boolean addtag = true;

		if (programItem != null && collectionList != null) {
			// 判断节目是否已经收藏
			for (int i = 0; i < collectionList.size(); i++) {
				if (programItem.programProgramId != null && programItem.programProgramId.equals(collectionList.get(i).programProgramId)) {
					addtag = false;
				}
			}
			// 删除老的纪录
			if (addtag && collectionList.size() == GlobeConfig.MAX_FAVORITE_COUNT) {
				// The trim happens only when the size equals the maximum exactly. For example,
				// with a maximum of 50 and 50 items, index 49 (the oldest) is dropped, then the
				// insert brings the size back to 50. A loaded list already above the maximum is
				// not trimmed.
				collectionList.remove(collectionList.size() - 1);
			}
			if (addtag) {
				// Inserting at index 0 keeps the newest item first, so the last index is always
				// the oldest item, and that is the one the trim removes.
				collectionList.add(0, programItem);
				flag = true;
			}
		}
		return flag;
	}

		
	/**
	 * Follows the same rules as addToCollection, but its limit is GlobeConfig.MAX_HISTORY_COUNT.
	 */
	public static boolean addToHistory(ProgramItem programItem) {
		boolean flag = false;
		if (null == historyList) {
			readHistoryListInfo();
		}
		if (null == historyList) {
			historyList = new ArrayList<ProgramItem>();
		}

		boolean addtag = true;

		if (programItem != null && historyList != null) {
			for (int i = 0; i < historyList.size(); i++) {
				if (programItem.programProgramId != null && programItem.programProgramId.equals(historyList.get(i).programProgramId)) {
					addtag = false;
				}
			}

			if (addtag && historyList.size() == GlobeConfig.MAX_HISTORY_COUNT) {
				historyList.remove(historyList.size() - 1);
			}
			if (addtag) {
				historyList.add(0, programItem);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 把history写入到文件中
	 * 
	 */
	public static void seliHistoryList() {
		if (null != historyList) {
			ObjectOutputStream out = null;
			// 数据目录
			String file_path = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DATDATA;
			File file_dir = new File(file_path);
			if (!file_dir.exists()) {
				// The directory has to exist before FileOutputStream opens the file.
				// FileOutputStream replaces any existing history.dat, so the whole list is
				// rewritten on every call.
				file_dir.mkdirs();
			}
			try {
				out = new ObjectOutputStream(new FileOutputStream(file_path + File.separator + HISTORY_DAT));
				// Serializing the list requires every ProgramItem to be Serializable. Otherwise an
				// IOException is raised and only printed.
				out.writeObject(historyList);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {

					}
				}
			}
		}
	}

	/**
	 * 把collection写入到文件中
	 * 
	 */
	public static void seliCollectionList() {
		if (null != collectionList) {
			ObjectOutputStream out = null;
			// 数据目录
			String file_path = (DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DATDATA);
			File file_dir = new File(file_path);
			if (!file_dir.exists()) {
				file_dir.mkdirs();
			}
			try {
				out = new ObjectOutputStream(new FileOutputStream(file_path + File.separator + COLLECTION_DAT));
				out.writeObject(collectionList);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {

					}
				}
			}
		}
	}

	// 从dat文件中读取历史信息
	public static void readHistoryListInfo() {
		// Replaces historyList only after a full successful read. If the directory or file is
		// missing, or the data is corrupt or of an unknown class, the field keeps its earlier
		// value.
		ObjectInputStream in = null;
		String file_path = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DATDATA;
		File file_dir = new File(file_path);
		if (!file_dir.exists()) {
			return;
		}
		try {
			in = new ObjectInputStream(new FileInputStream(file_path + File.separator + HISTORY_DAT));
			/** 读取数据的顺序要和写入数据的顺序一致 */
			historyList = (ArrayList<ProgramItem>) in.readObject();
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		} finally {
			if (null != in)
				try {
					in.close();
				} catch (IOException e1) {
				}
		}
	}

	// 从dat文件中读取收藏信息
	public static void readCollectionListInfo() {
		ObjectInputStream in = null;
		String file_path = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DATDATA;
		File file_dir = new File(file_path);
		// 如果目录不存在就不读取
		if (!file_dir.exists()) {
			return;
		}
		try {
			in = new ObjectInputStream(new FileInputStream(file_path + File.separator + COLLECTION_DAT));
			/** 读取数据的顺序要和写入数据的顺序一致 */
			collectionList = (ArrayList<ProgramItem>) in.readObject();
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
		}
	}
	
	/**
	 * Unlike history and collection, the download list has no size limit, so nothing is ever
	 * removed here.
	 */
	public static boolean addToDownload(ProgramItem programItem){
		boolean flag = false;
		if (null == downloadList) {
			readDownloadListInfo();
		}
		if(null == downloadList){
			downloadList = new ArrayList<ProgramItem>();
		}
		boolean addtag = true;

		if (programItem != null && downloadList != null) {
			// 判断节目是否已经在下载列表中
			for (int i = 0; i < downloadList.size(); i++) {
				if (programItem.programProgramId != null && programItem.programProgramId.equals(downloadList.get(i).programProgramId)) {
					addtag = false;
				}
			}
			if (addtag) {
				downloadList.add(0, programItem);
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * 判断节目是否已经下载
	 * 
	 */
	public static boolean checkDownload(ProgramItem programItem){
		// The item's id is read directly, so programItem must not be null. This method does not
		// create an empty list, so downloadList stays null when no file can be read.
		if (null == downloadList) {
			readDownloadListInfo();
		}
		if(downloadList != null){
			for (int i = 0; i < downloadList.size(); i++) {
				if (programItem.programProgramId != null && programItem.programProgramId.equals(downloadList.get(i).programProgramId)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * 把下载的数据写入到文件中
	 * 
	 */
	public static void seliDownloadList() {
		// Writes download.dat the same way seliHistoryList writes history.dat. Call it after
		// addToDownload, or the new entry is lost when the process ends.
		if (null != downloadList) {
			ObjectOutputStream out = null;
			// 数据目录
			String file_path = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DATDATA;
			File file_dir = new File(file_path);
			if (!file_dir.exists()) {
				file_dir.mkdirs();
			}
			try {
				out = new ObjectOutputStream(new FileOutputStream(file_path + File.separator + DOWNLOAD_DAT));
				out.writeObject(downloadList);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {

					}
				}
			}
		}
	}
	
	/**
	 * 从dat文件中读取下载列表信息
	 * 
	 */
	public static void readDownloadListInfo() {
		// Returns early when the directory is missing and keeps the earlier downloadList on any
		// read failure. That lets checkDownload and addToDownload try the read again on their next
		// call.
		ObjectInputStream in = null;
		String file_path = DataSavePath.getPath() + File.separator + GlobeConfig.CLIENT_FILEPATH_DATDATA;
		File file_dir = new File(file_path);
		// 如果目录不存在就不读取
		if (!file_dir.exists()) {
			return;
		}
		try {
			in = new ObjectInputStream(new FileInputStream(file_path + File.separator + DOWNLOAD_DAT));
			/** 读取数据的顺序要和写入数据的顺序一致 */
			downloadList = (ArrayList<ProgramItem>) in.readObject();
		} catch (StreamCorruptedException e) {
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e1) {
				}
			}
		}
	}

}
