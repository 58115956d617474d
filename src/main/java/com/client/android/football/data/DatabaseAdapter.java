package com.client.android.football.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库适配器：打开、查询、执行、插入、更新与关闭。
 */
public class DatabaseAdapter {
	private DatabaseHelper databaseHelper;
	private SQLiteDatabase db;

	public DatabaseAdapter(Context context) {
		databaseHelper = new DatabaseHelper(context);
	}

	public void open() {
		db = databaseHelper.getWritableDatabase();
	}

	public void close() {
		databaseHelper.close();
	}

	public Cursor getAllRecordBySql(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public void executeSQL(String sql) {
		db.execSQL(sql);
	}

	public long insertData(ContentValues values, String table, String nullColumnHack) {
		return db.insert(table, nullColumnHack, values);
	}

	public int updateData(ContentValues values, String table, String keyColumn, int keyValue) {
		return db.update(table, values, keyColumn + " = ?", new String[] { String.valueOf(keyValue) });
	}
}
