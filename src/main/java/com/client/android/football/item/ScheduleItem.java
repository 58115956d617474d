/*
 * Describes one match-schedule row, scoped by channel and category. Static strings name the table
 * and its eight columns and build a selection whose two placeholders take the channel id and then
 * the category id. Instance fields hold one fixture.
 */
package com.client.android.football.item;

import java.io.Serializable;

public class ScheduleItem implements Serializable{
	
	public static String tableName = "FOOTBALL_SCHEDULE";//赛程,表名
	
	public static String colNameScheduleId = "SCHEDULE_ID";//赛程id字段名
	public static String colNameChannelId = "CHANNEL_ID";//频道id字段名
	public static String colNameClassId = "CLASS_ID";//课程分类id字段名
	public static String colNameScheduleTime = "SCHEDULE_TIME";//赛程时间
	public static String colNameScheduleTurn = "SCHEDULE_TURN";//赛程轮次
	public static String colNameScheduleScore = "SCHEDULE_SCORE";//赛程比分
	public static String colNameScheduleHometeam = "SCHEDULE_HOMETEAM";//赛程主队
	public static String colNameScheduleVisitteam = "SCHEDULE_VISITTEAM";//赛程客队

	
	public static String[] colNames = new String[]{
		colNameScheduleId,
		colNameChannelId,
		colNameClassId,
		colNameScheduleTime,
		colNameScheduleTurn,
		colNameScheduleScore,
		colNameScheduleHometeam,
		colNameScheduleVisitteam,
	};
	
	public static String orderby = colNameScheduleId + "  ";

	//按频道和课程分类查询
	public static String selection = colNameChannelId + " = ? and " + colNameClassId + " = ? ";

	
	public int scheduleId = 0;// 赛程id
	public int channelId = 0;// 频道id
	public int classId = 0;// 课程分类id
	/**
	 * Time, round and score are plain strings, so the id order set above, not the time, decides
	 * how fixtures are listed.
	 */
	public String scheduleTime = "";// 赛程时间
	public String scheduleTurn = "";// 赛程轮次
	public String scheduleScore = "";// 赛程比分
	public String scheduleHometeam = "";// 赛程主队
	public String scheduleVisitteam = "";// 赛程客队
}
