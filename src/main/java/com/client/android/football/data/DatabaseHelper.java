/*
 * Opens the local SQLite database and builds its six tables from the CREATE statements in
 * DatabaseSql. onCreate runs when the database does not exist yet, and onUpgrade runs when the
 * stored version is below DATABASE_VERSION.
 */
package com.client.android.football.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.RecommendItem;
import com.client.android.football.item.ScheduleItem;

/**
 * 数据库维护类
 */
public class DatabaseHelper  extends SQLiteOpenHelper {

    private static String DATABASE_NAME = "football";
    /**
     * Raising this number makes the next open of the database call onUpgrade, which drops and
     * recreates every table.
     */
    private static int DATABASE_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, DatabaseHelper.DATABASE_NAME, null, DatabaseHelper.DATABASE_VERSION);
        //CursorFactory  CursorFactory对象，默认为null，用来创建Cursor对象，它默认使用 SQLiteCursor
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建数据库表结构
        db.execSQL(DatabaseSql.sqlCreateTableChannel);
        db.execSQL(DatabaseSql.sqlCreateTableClass);
        db.execSQL(DatabaseSql.sqlCreateTableProgram);
        db.execSQL(DatabaseSql.sqlCreateTableCredit);
        db.execSQL(DatabaseSql.sqlCreateTableRecommend);
        db.execSQL(DatabaseSql.sqlCreateTableSchedule);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
        //删除全部旧表后重新创建
        db.execSQL("DROP TABLE IF EXISTS " + ChannelItem.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ClassItem.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ProgramItem.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + CreditItem.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ScheduleItem.tableName);    
        db.execSQL("DROP TABLE IF EXISTS " + RecommendItem.tableName);            
        // With every table dropped, onCreate rebuilds an empty schema; oldVersion and newVersion
        // are ignored, so any upgrade discards all stored rows.
        onCreate(db);
    }
}
