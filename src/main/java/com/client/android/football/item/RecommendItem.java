/*
 * Describes one featured-recommendation row tied to a course category. Static strings give the
 * table, six columns, id order and a one-placeholder selection by category id, and instance fields
 * hold a row's name, text, picture and link.
 */
package com.client.android.football.item;

import java.io.Serializable;

public class RecommendItem implements Serializable{
	
	public static String tableName = "FOOTBALL_RECOMMEND";//精彩推荐,表名
	
	public static String colNameRecommendId = "RECOMMEND_ID";//精彩推荐id字段名
	public static String colNameClassId = "CLASS_ID";//课程分类id字段名
	public static String colNameRecommendName = "RECOMMEND_NAME";//精彩推荐名称
	public static String colNameRecommendDescribe = "RECOMMEND_DESCRIBE";//精彩推荐描述
	public static String colNameRecommendPictureurl = "RECOMMEND_PICTUREURL";//精彩推荐图片
	public static String colNameRecommendUrl = "RECOMMEND_URL";//精彩推荐url

	
	public static String[] colNames = new String[]{
		colNameRecommendId,
		colNameClassId,
		colNameRecommendName,
		colNameRecommendDescribe,
		colNameRecommendPictureurl,
		colNameRecommendUrl,
	};
	
	public static String orderby = colNameRecommendId + "  ";

	//按课程分类查询
	public static String selection = colNameClassId + " = ? ";

	
	public int recommendId = 0;// 精彩推荐id
	/**
	 * The only key the selection filters on; unlike the credit and schedule rows, these rows carry
	 * no channel id.
	 */
	public int classId = 0;// 课程分类id
	public String recommendName = "";// 精彩推荐名称
	public String recommendDescribe = "";// 精彩推荐描述
	public String recommendPictureurl = "";// 精彩推荐图片
	public String recommendUrl = "";// 精彩推荐url
}
