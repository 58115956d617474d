/*
 * Describes one channel row. Static strings give the table and column names used to build queries,
 * and public instance fields hold one row's values. Serializable lets an instance be passed around
 * whole.
 */
package com.client.android.football.item;

import java.io.Serializable;

public class ChannelItem implements Serializable{
	
	public static String tableName = "FOOTBALL_CHANNEL";//频道,表名
	
	public static String colNameChannelId = "CHANNEL_ID";//频道id字段名
	public static String colNameChannelChannelId = "CHANNEL_CHANNELID";//频道id字段名
	public static String colNameChannelTitle = "CHANNEL_TITLE";//频道名称
	public static String colNameChannelCount = "CHANNEL_COUNT";//频道中课程数量
	public static String colNameChannelContid = "CHANNEL_CONTID";//频道CONTID
	public static String colNameDefaultClassId = "CHANNEL_DEFAULTCLASSID";//频道中默认的ClassId
	
	
	public static String[] colNames = new String[]{
		colNameChannelId,
		colNameChannelChannelId,
		colNameChannelTitle,
		colNameChannelCount,
		colNameChannelContid,
	};
	
	/**
	 * Sorts by channel id; with no direction given, SQL sorts ascending, and the trailing spaces
	 * do no harm inside the clause.
	 */
	public static String orderby = colNameChannelId + "  ";
	
	//按Contid查询
	public static String selectionByContid = colNameChannelContid + " = ? ";
	
	public int channelId = 0;// 频道id
	public int channelChannelId = 0;// 频道id
	public String channelTitle = "";// 频道名称
	public int channelCount = 0;// 频道中课程数量
	public String channelContid = "";// 频道CONTID
	/**
	 * Has no initializer, so as an int field it starts at 0, like the other ids.
	 */
	public int defaultClassId;
	
}
