/*
 * Describes one course-category row that belongs to a channel. Static strings name the table, its
 * seven columns and a query by channel id, and instance fields carry one row's values.
 */
package com.client.android.football.item;

import java.io.Serializable;

public class ClassItem implements Serializable{

	public static String tableName = "FOOTBALL_CLASS";//课程分类,表名
	
	public static String colNameClassId = "CLASS_ID";//课程分类id字段名
	public static String colNameChannelId = "CHANNEL_ID";//频道id字段名
	public static String colNameClassClassId = "CLASS_CLASSID";//课程分类CLASSID字段名
	public static String colNameClassName = "CLASS_NAME";//课程分类名称
	public static String colNameClassCount = "CLASS_COUNT";//课程分类中课程数量
	public static String colNameClassUpdatetime = "CLASS_UPDATETIME";//课程分类更新时间
	public static String colNameClassUpdatetag = "CLASS_UPDATETAG";//课程分类更新标志

	public static String[] colNames = new String[]{
		colNameClassId,
		colNameChannelId,
		colNameClassClassId,
		colNameClassName,
		colNameClassCount,
		colNameClassUpdatetime,
		colNameClassUpdatetag,
	};
	
	/**
	 * Sorts by category id, ascending, since no direction is given.
	 */
	public static String orderby = colNameClassId + "  ";
	
	//按频道查询
	public static String selection = colNameChannelId + " = ?";
	
	public int classId = 0;// 课程分类id
	public int classClassId = 0;// 课程分类CLASSID
	/**
	 * Links this category to its channel; the selection string matches on this column, with the
	 * channel id bound to its single placeholder.
	 */
	public int channelId = 0;// 频道id
	public String className = "";// 课程分类名称
	public int classCount = 0;// 课程分类中课程数量
	public String classUpdatetime = "";// 课程分类更新时间
	public int classUpdatetag = 0;// 课程分类更新标志
}
