package com.client.android.football.data;

import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.RecommendItem;
import com.client.android.football.item.ScheduleItem;

/**
 * 主要创建关系型数据库使用SQL
 */
public class DatabaseSql {
    
    
    /**
     * 增加 全部
     */
    //增加直播频道的SQL
    public static String sqlCreateTableChannel =  "CREATE TABLE IF NOT EXISTS " 
                                                            + ChannelItem.tableName  
                                                            + " (" 
                                                            + ChannelItem.colNameChannelId + " INTEGER PRIMARY KEY," 
                                                            + ChannelItem.colNameChannelChannelId + " INTEGER NOT NULL, " 
                                                            + ChannelItem.colNameChannelTitle + " TEXT NOT NULL, "
                                                            + ChannelItem.colNameDefaultClassId + " INTEGER , "
                                                            + ChannelItem.colNameChannelCount + " INTEGER , "
                                                            + ChannelItem.colNameChannelContid + " TEXT" 
                                                            + ");"; 
  //增加分类频道的SQL
    public static String sqlCreateTableClass =  "CREATE TABLE IF NOT EXISTS " 
                                                            + ClassItem.tableName   
                                                            + " (" 
                                                            + ClassItem.colNameClassId + " INTEGER PRIMARY KEY," 
                                                            + ClassItem.colNameClassClassId + " INTEGER NOT NULL, "
                                                            + ClassItem.colNameChannelId + " INTEGER, "
                                                            + ClassItem.colNameClassName + " TEXT NOT NULL, "
                                                            + ClassItem.colNameClassCount + " INTEGER, "
                                                            + ClassItem.colNameClassUpdatetime + " TEXT, "
                                                            + ClassItem.colNameClassUpdatetag + " INTEGER " 
                                                            + ");"; 
  //增加节目的SQL
    public static String sqlCreateTableProgram =  "CREATE TABLE IF NOT EXISTS " 
                                                            + ProgramItem.tableName   
                                                            + " (" 
                                                            + ProgramItem.colNameProgramId + " INTEGER PRIMARY KEY," 
                                                            + ProgramItem.colNameChannelId + " INTEGER NOT NULL, "
                                                            + ProgramItem.colNameClassId + " INTEGER NOT NULL, "
                                                            + ProgramItem.colNameProgramCurrentpage + " INTEGER NOT NULL, "
                                                            + ProgramItem.colNameProgramTitle + " TEXT NOT NULL, "
                                                            + ProgramItem.colNameProgramShortinfo + " TEXT , "
                                                            + ProgramItem.colNameProgramThumbpicurl + " TEXT , "
                                                            + ProgramItem.colNameProgramPubdate + " TEXT , "
                                                            + ProgramItem.colNameProgramDuration + " TEXT , "
                                                            + ProgramItem.colNameProgramBillingtag + " TEXT , "
                                                            + ProgramItem.colNameProgramTag + " TEXT , "
                                                            + ProgramItem.colNameProgramDownloadurl + " TEXT , "
                                                            + ProgramItem.colNameProgramPlayurl + " TEXT , "
                                                            + ProgramItem.colNameProgramNid + " TEXT , "
                                                            + ProgramItem.colNameProgramPid + " TEXT , "
                                                            + ProgramItem.colNameProgramFilename + " TEXT, "
                                                            + ProgramItem.colNameProgramFirstnodeid + " TEXT, "
                                                            + ProgramItem.colNameProgramSource + " TEXT, "
                                                            + ProgramItem.colNameProgramProgramid + " TEXT " 
                                                            + ");"; 
    
    
  //增加积分榜单的SQL
    public static String sqlCreateTableCredit =  "CREATE TABLE IF NOT EXISTS " 
                                                            + CreditItem.tableName    
                                                            + " (" 
                                                            + CreditItem.colNameCreditId + " INTEGER PRIMARY KEY," 
                                                            + CreditItem.colNameChannelId + " INTEGER NOT NULL, "
                                                            + CreditItem.colNameClassId + " INTEGER NOT NULL, "
                                                            + CreditItem.colNameCreditRanking + " TEXT, "
                                                            + CreditItem.colNameCreditTeamname + " TEXT , "
                                                            + CreditItem.colNameCreditTurncount + " TEXT , "
                                                            + CreditItem.colNameCreditVictory + " TEXT , "
                                                            + CreditItem.colNameCreditDraw + " TEXT , "
                                                            + CreditItem.colNameCreditFailure + " TEXT , "
                                                            + CreditItem.colNameCreditGoal + " TEXT , "
                                                            + CreditItem.colNameCreditLost + " TEXT , "
                                                            + CreditItem.colNameCreditGoaldiff + " TEXT , "
                                                            + CreditItem.colNameCreditCredit + " TEXT " 
                                                            + ");"; 
    
    
    //增加赛程表的SQL
    public static String sqlCreateTableSchedule =  "CREATE TABLE IF NOT EXISTS " 
                                                            + ScheduleItem.tableName    
                                                            + " (" 
                                                            + ScheduleItem.colNameScheduleId + " INTEGER PRIMARY KEY," 
                                                            + ScheduleItem.colNameChannelId + " INTEGER NOT NULL, "
                                                            + ScheduleItem.colNameClassId + " INTEGER NOT NULL, "
                                                            + ScheduleItem.colNameScheduleTime + " TEXT, "
                                                            + ScheduleItem.colNameScheduleTurn + " TEXT , "
                                                            + ScheduleItem.colNameScheduleScore + " TEXT , "
                                                            + ScheduleItem.colNameScheduleHometeam + " TEXT , "
                                                            + ScheduleItem.colNameScheduleVisitteam + " TEXT " 
                                                            + ");"; 
    
    //增加推荐表的SQL
    public static String sqlCreateTableRecommend =  "CREATE TABLE IF NOT EXISTS " 
                                                            + RecommendItem.tableName    
                                                            + " (" 
                                                            + RecommendItem.colNameRecommendId + " INTEGER PRIMARY KEY," 
                                                            + RecommendItem.colNameClassId + " INTEGER NOT NULL, "
                                                            + RecommendItem.colNameRecommendName + " TEXT, "
                                                            + RecommendItem.colNameRecommendDescribe + " TEXT , "
                                                            + RecommendItem.colNameRecommendPictureurl + " TEXT , "
                                                            + RecommendItem.colNameRecommendUrl + " TEXT " 
                                                            + ");"; 
    
    
    
    
    /**
     * 删除 全部
     */
    // 删除频道表的SQL
    public static String sqlDeleteTableChannel = " DELETE FROM " 
                                                                          + ChannelItem.tableName  + " ";   
    // 删除分类表的SQL
    public static String sqlDeleteTableClass = " DELETE FROM " 
                                                                          + ClassItem.tableName  + " "; 
    // 删除节目表的SQL
    public static String sqlDeleteTableProgram = " DELETE FROM " 
                                                                          + ProgramItem.tableName  + " "; 
    // 清空赛程表的SQL
    public static String sqlDeleteTableSchedule = " DELETE FROM " 
                                                                          + ScheduleItem.tableName  + " "; 
    // 清空积分表的SQL
    public static String sqlDeleteTableCredit = " DELETE FROM " 
                                                                          + CreditItem.tableName  + " "; 
    // 清空推荐表的SQL
    public static String sqlDeleteTableRecommend = " DELETE FROM " 
                                                                          + RecommendItem.tableName  + " "; 
}
