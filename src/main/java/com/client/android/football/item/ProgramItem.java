/*
 * Describes one course (video) row. Static strings name the table and its nineteen columns, and
 * give ready-made where clauses: by channel and category, by programid, by filename, or paging
 * past a known id. Instance fields hold one row's values, and the download thread fills
 * programFilename once a file is saved.
 */
package com.client.android.football.item;

import java.io.Serializable;

public class ProgramItem implements Serializable{
	
	/**
	 * A fixed serial version keeps serialized instances readable across compatible field changes;
	 * the other item classes use the computed default instead.
	 */
	private static final long serialVersionUID = 1736614343711433990L;

	public static String tableName = "FOOTBALL_PROGRAM";//课程表,表名
	
	public static String colNameProgramId = "PROGRAM_ID";//课程id字段名
	public static String colNameChannelId = "CHANNEL_ID";//频道id字段名
	public static String colNameClassId = "CLASS_ID";//课程分类id字段名
	public static String colNameProgramProgramid = "PROGRAM_PROGRAMID";//课程PROGRAMID字段名
	public static String colNameProgramTitle = "PROGRAM_TITLE";//课程标题字段名
	public static String colNameProgramThumbpicurl = "PROGRAM_THUMBPICURL";//课程缩略图地址字段名
	public static String colNameProgramShortinfo = "PROGRAM_SHORTINFO";//课程简介字段名
	public static String colNameProgramDownloadurl = "PROGRAM_DOWNLOADURL";//课程下载地址字段名
	public static String colNameProgramPlayurl = "PROGRAM_PLAYURL";//课程播放地址字段名
	public static String colNameProgramNid = "PROGRAM_NID";//课程NID字段名
	public static String colNameProgramPid = "PROGRAM_PID";//课程PID字段名
	public static String colNameProgramDuration = "PROGRAM_DURATION";//课程时长字段名
	public static String colNameProgramPubdate = "PROGRAM_PUBDATE";//课程发布日期字段名
	public static String colNameProgramBillingtag = "PROGRAM_BILLINGTAG";//课程计费标志字段名
	public static String colNameProgramTag = "PROGRAM_TAG";//课程标志字段名
	public static String colNameProgramCurrentpage = "PROGRAM_CURRENTPAGE";//课程当前页字段名
	public static String colNameProgramFilename = "PROGRAM_FILENAME";//课程文件名字段名
	public static String colNameProgramFirstnodeid = "PROGRAM_FIRSTNODEID";//课程FIRSTNODEID字段名
	public static String colNameProgramSource = "PROGRAM_SOURCE";//课程来源字段名
	
	
	
	public static String[] colNames = new String[]{
		colNameProgramId,
		colNameChannelId,
		colNameClassId,
		colNameProgramProgramid,
		colNameProgramTitle,
		colNameProgramThumbpicurl,
		colNameProgramShortinfo,
		colNameProgramDownloadurl,
		colNameProgramPlayurl,
		colNameProgramNid,
		colNameProgramPid,
		colNameProgramDuration,
		colNameProgramPubdate,
		colNameProgramBillingtag,
		colNameProgramTag,
		colNameProgramCurrentpage,
		colNameProgramFilename,
		colNameProgramFirstnodeid,
		colNameProgramSource
	};
	
	/**
	 * Newest first by publish date. The date is stored as text, so the order comes from string
	 * comparison and holds only while every date uses the same fixed-width format.
	 */
	public static String orderby = colNameProgramPubdate + " desc ";

	//按频道和课程分类查询
	public static String selection = colNameChannelId + " = ? and " + colNameClassId + " = ? ";
	
	//查单项
	public static String singleselection = colNameProgramProgramid + " = ? ";
	
	//分页查询更多时的条件
	public static String getmoreselection = colNameChannelId + " = ? and " + colNameClassId + " = ? and " + colNameProgramId + " > ?";
	
	//按文件名（ProgramFilename）查询
	public static String selectionByFilename= colNameProgramFilename + " = ? ";

	
	/**
	 * Local row id. The paging clause compares it with its third placeholder, so that query
	 * fetches only rows with a greater id.
	 */
	public int programId = 0;// 课程id
	public String programProgramId = "";// 课程PROGRAMID
	public String programTitle = "";// 课程标题
	public String programThumbpicurl = "";// 课程缩略图地址
	public String programShortinfo = "";// 课程简介
	public String programDownloadurl = "";// 课程下载地址
	public String programPlayurl = "";// 课程播放地址
	public String programNid = "";// 课程NID
	public String programPid = "";// 课程PID
	public String programDuration = "";// 课程时长
	public String programPubdate = "";// 课程发布日期
	public String programBillingtag = "";// 课程计费标志
	public String programTag = "";// 课程标志
	public String programFirstnodeid = "";// 课程FIRSTNODEID
	public int channelId = 0;// 频道id
	public int classId = 0;// 课程分类id
	public int programCurrentpage = 0;// 课程当前页
	/**
	 * Holds only the bare file name, without the folder. DownloadFileThread sets it from the saved
	 * path and writes it to the database by programId.
	 */
	public String programFilename = "";// 课程文件名
	public String programSource = "";// 课程来源
	
	/**
	 * Has no column name above, so it is not among the columns this class names.
	 */
	public boolean programDeletetag = false;//是将本地的数据标示为删除 
}
