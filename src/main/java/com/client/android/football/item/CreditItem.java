/*
 * Describes one row of a league standings table, scoped by channel and category. Static strings
 * give the table name, its thirteen columns, a default sort and a two-placeholder selection, while
 * instance fields hold one team's line.
 */
package com.client.android.football.item;

import java.io.Serializable;

public class CreditItem implements Serializable{
	
	public static String tableName = "FOOTBALL_CREDIT";//积分榜,表名
	
	public static String colNameCreditId = "CREDIT_ID";//积分榜id字段名
	public static String colNameChannelId = "CHANNEL_ID";//频道id字段名
	public static String colNameClassId = "CLASS_ID";//课程分类id字段名
	public static String colNameCreditRanking = "CREDIT_RANKING";//积分榜排名
	public static String colNameCreditTeamname = "CREDIT_TEAMNAME";//积分榜球队名
	public static String colNameCreditTurncount = "CREDIT_TURNCOUNT";//积分榜场次
	public static String colNameCreditVictory = "CREDIT_VICTORY";//积分榜胜
	public static String colNameCreditDraw = "CREDIT_DRAW";//积分榜平
	public static String colNameCreditFailure = "CREDIT_FAILURE";//积分榜负
	public static String colNameCreditGoal = "CREDIT_GOAL";//积分榜进球数
	public static String colNameCreditLost = "CREDIT_LOST";//积分榜丢球数
	public static String colNameCreditGoaldiff = "CREDIT_GOALDIFF";//积分榜净胜球
	public static String colNameCreditCredit = "CREDIT_CREDIT";//积分榜积分

	
	public static String[] colNames = new String[]{
		colNameCreditId,
		colNameChannelId,
		colNameClassId,
		colNameCreditRanking,
		colNameCreditTeamname,
		colNameCreditTurncount,
		colNameCreditVictory,
		colNameCreditDraw,
		colNameCreditFailure,
		colNameCreditGoal,
		colNameCreditLost,
		colNameCreditGoaldiff,
		colNameCreditCredit,
	};
	
	/**
	 * Rows come back in id order rather than by the ranking column; SQL sorts ascending when no
	 * direction is given.
	 */
	public static String orderby = colNameCreditId + "  ";

	//按频道和课程分类查询
	public static String selection = colNameChannelId + " = ? and " + colNameClassId + " = ? ";

	
	public int creditId = 0;// 积分榜id
	/**
	 * Bound first in the selection, before the category id, because the placeholders are filled in
	 * order.
	 */
	public int channelId = 0;// 频道id
	public int classId = 0;// 课程分类id
	/**
	 * All standing figures are kept as strings, so sorting or summing them needs a parse first.
	 */
	public String creditRanking = "";// 积分榜排名
	public String creditTeamname = "";// 积分榜球队名
	public String creditTurncount = "";// 积分榜场次
	public String creditVictory = "";// 积分榜胜
	public String creditDraw = "";// 积分榜平
	public String creditFailure = "";// 积分榜负
	public String creditGoal = "";// 积分榜进球数
	public String creditLost = "";// 积分榜丢球数
	public String creditGoaldiff = "";// 积分榜净胜球
	public String creditCredit = "";// 积分榜积分
}
