/*
 * Turns the Tab-separated text files bundled under assets/cache into item lists, one object per
 * non-blank line, and copies bundled thumbnails to external storage. Each read method goes through
 * readFile, which opens the asset, splits the rows and prints and absorbs errors, then maps
 * columns by position and parses the numeric ones. The Context given to the constructor supplies
 * the assets for every call.
 */
package com.client.android.football.data;

import android.content.Context;

import com.client.android.football.GlobeConfig;
import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.ScheduleItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 读取随程序发布的缓存（assets/cache 下以 Tab 分隔的文本，每行一项），并复制缩略图。
 * channel.txt: 频道ID 名称 节目数
 * class.txt: 频道ID 分类ID 名称 节目数 更新时间 更新标志
 * program.txt: 频道ID 分类ID 页 节目ID 标题 缩略图 发布日期 时长 来源 播放地址 简介
 * credit.txt: 频道ID 分类ID 排名 球队 场次 胜 平 负 进球 失球 净胜球 积分
 * schedule.txt: 频道ID 分类ID 时间 轮次 比分 主队 客队
 */
public class DataCacheOperation {
	private Context context;

	public DataCacheOperation(Context context) {
		this.context = context;
	}

	/**
	 * Returns the rows read before any failure: a missing asset gives an empty list, and an error
	 * mid-file keeps the rows already added.
	 */
	private ArrayList<String[]> readFile(String fileName) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("cache/" + fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank or whitespace-only lines are skipped, so they never reach the column
				// mapping.
				if (line.trim().length() > 0) {
					// The limit -1 keeps trailing empty fields: "3\tName\t" yields three fields,
					// the last being "", so an empty final column can still be indexed.
					rows.add(line.split("\t", -1));
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	public ArrayList<ChannelItem> readChannelFile() {
		ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
		for (String[] f : readFile("channel.txt")) {
			ChannelItem item = new ChannelItem();
			// Parse errors are not caught here: a non-numeric id or count throws
			// NumberFormatException, and a row with too few fields throws
			// ArrayIndexOutOfBoundsException, ending the whole read.
			item.channelChannelId = Integer.parseInt(f[0]);
			item.channelTitle = f[1];
			item.channelCount = Integer.parseInt(f[2]);
			// Every cached channel is tagged with the content id held in GlobeConfig at the moment
			// of reading.
			item.channelContid = GlobeConfig.CLIENT_CONTID;
			list.add(item);
		}
		return list;
	}

	public ArrayList<ClassItem> readClassFile() {
		ArrayList<ClassItem> list = new ArrayList<ClassItem>();
		for (String[] f : readFile("class.txt")) {
			ClassItem item = new ClassItem();
			item.channelId = Integer.parseInt(f[0]);
			item.classClassId = Integer.parseInt(f[1]);
			item.className = f[2];
			item.classCount = Integer.parseInt(f[3]);
			item.classUpdatetime = f[4];
			item.classUpdatetag = Integer.parseInt(f[5]);
			list.add(item);
		}
		return list;
	}

	public ArrayList<ProgramItem> readProgramFile() {
		ArrayList<ProgramItem> list = new ArrayList<ProgramItem>();
		for (String[] f : readFile("program.txt")) {
			ProgramItem item = new ProgramItem();
			item.channelId = Integer.parseInt(f[0]);
			item.classId = Integer.parseInt(f[1]);
			item.programCurrentpage = Integer.parseInt(f[2]);
			item.programProgramId = f[3];
			// The first-node id gets the same value as the program id, as the file has a single id
			// column.
			item.programFirstnodeid = f[3];
			item.programTitle = f[4];
			item.programThumbpicurl = f[5];
			item.programPubdate = f[6];
			item.programDuration = f[7];
			item.programSource = f[8];
			item.programPlayurl = f[9];
			item.programShortinfo = f[10];
			list.add(item);
		}
		return list;
	}

	public ArrayList<CreditItem> readCreditFile() {
		ArrayList<CreditItem> list = new ArrayList<CreditItem>();
		for (String[] f : readFile("credit.txt")) {
			CreditItem item = new CreditItem();
			item.channelId = Integer.parseInt(f[0]);
			item.classId = Integer.parseInt(f[1]);
			item.creditRanking = f[2];
			item.creditTeamname = f[3];
			item.creditTurncount = f[4];
			item.creditVictory = f[5];
			item.creditDraw = f[6];
			item.creditFailure = f[7];
			item.creditGoal = f[8];
			item.creditLost = f[9];
			item.creditGoaldiff = f[10];
			item.creditCredit = f[11];
			list.add(item);
		}
		return list;
	}

	public ArrayList<ScheduleItem> readScheduleFile() {
		ArrayList<ScheduleItem> list = new ArrayList<ScheduleItem>();
		for (String[] f : readFile("schedule.txt")) {
			ScheduleItem item = new ScheduleItem();
			item.channelId = Integer.parseInt(f[0]);
			item.classId = Integer.parseInt(f[1]);
			item.scheduleTime = f[2];
			item.scheduleTurn = f[3];
			item.scheduleScore = f[4];
			item.scheduleHometeam = f[5];
			item.scheduleVisitteam = f[6];
			list.add(item);
		}
		return list;
	}

	/**
	 * 把 assets 中的缩略图复制到 SD 卡，放在 DataServerOperation.getFilePath 查找的位置。
	 */
	public void copyProgramPictureToSdCard(String assetFolder, String destFolder) {
		try {
			File dir = new File(destFolder);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// One 8 KB buffer is reused for every file; each copy overwrites any file of the same
			// name already in destFolder.
			byte[] buffer = new byte[8192];
			// Only the names directly under assetFolder are listed; a failure on one file stops
			// the remaining copies, since the catch wraps the whole loop.
			for (String name : context.getAssets().list(assetFolder)) {
				InputStream in = context.getAssets().open(assetFolder + "/" + name);
				FileOutputStream out = new FileOutputStream(new File(dir, name));
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
