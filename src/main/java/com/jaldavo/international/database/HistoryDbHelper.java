/*
 * Creates the History.db SQLite database at version 1 with a single history table that HistoryDao
 * reads and writes.
 */
package com.jaldavo.international.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帮助类，负责创建数据库
 * 
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

	/**
	 * 创建数据库帮助类
	 * 
	 * @param context
	 */
	public HistoryDbHelper(Context context) {
		super(context, "History.db", null, 1);
	}

	/**
	 * 数据库第一次被创建时调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. track_num has no unique constraint,
		// so one number can have several rows.
		db.execSQL("create table history("
				+ " id integer primary key autoincrement,track_num varchar(20),"
				+ "status varchar(10),query_time varchar(20),des varchar(100),is_collect varchar(2))");
	}

	/**
	 * 当数据库版本号发生变化时调用
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
