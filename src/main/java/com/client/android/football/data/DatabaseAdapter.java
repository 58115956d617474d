/*
 * Wraps one SQLiteDatabase from DatabaseHelper behind a reference count, so nested open and close
 * pairs share one connection; the query, exec, insert and update methods pass straight through and
 * need open to have been called first.
 */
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
	// 同一个适配器可能被界面线程和后台线程同时使用，最后一个使用者关闭时才真正关闭数据库
	private int openCount = 0;

	public DatabaseAdapter(Context context) {
		databaseHelper = new DatabaseHelper(context);
	}

	public synchronized void open() {
		// Only the first open fetches the database; e.g. open, open, close leaves the count at 1
		// and the database open.
		if (openCount++ == 0) {
			db = databaseHelper.getWritableDatabase();
		}
	}

	public synchronized void close() {
		// Extra closes at count zero are ignored, so the count never goes negative.
		if (openCount > 0 && --openCount == 0) {
			databaseHelper.close();
		}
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
		// The key is bound as a string argument: keyColumn "id" with 5 runs "id = ?" against ["5"]
		// and returns the number of rows changed.
		return db.update(table, values, keyColumn + " = ?", new String[] { String.valueOf(keyValue) });
	}
}
