/*
 * Reads and writes waybill history rows in the history table through HistoryDbHelper, mapping each
 * row to a WaybillInfo by column name. Each method opens the database itself instead of sharing a
 * handle. Nothing enforces one row per track number, so exists() lets a caller choose between
 * insert and update. getAllTrackNums builds on queryAll, so it keeps the same newest-first order.
 */
package com.jaldavo.international.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldavo.international.database.HistoryDbHelper;
import com.jaldavo.international.bean.WaybillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作数据库类
 * 
 * 
 */
public class HistoryDao {

	private HistoryDbHelper dbHelper;

	/**
	 * 创建数据库操作对象
	 * 
	 * @param context
	 *            上下文
	 */
	public HistoryDao(Context context) {
		this.dbHelper = new HistoryDbHelper(context);
	}

	/**
	 * 查询运单
	 * 
	 * @param track_num
	 * @return
	 */
	public WaybillInfo queryByTrackNum(String track_num) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from history where track_num = ? ",
				new String[] { track_num });
		// An empty record is returned when no row matches, so a missing number shows as a null
		// track_num and an is_collect of 0, not as null.
		WaybillInfo waybillInfo = new WaybillInfo();
		// If several rows share the number, each pass overwrites the fields, so the last row the
		// cursor returns wins.
		while (cursor.moveToNext()) {
			waybillInfo.track_num = cursor.getString(cursor.getColumnIndex("track_num"));
			waybillInfo.is_collect = cursor.getInt(cursor.getColumnIndex("is_collect"));
			waybillInfo.status = cursor.getString(cursor.getColumnIndex("status"));
			waybillInfo.des = cursor.getString(cursor.getColumnIndex("des"));
			waybillInfo.query_time = cursor.getString(cursor.getColumnIndex("query_time"));
		}
		cursor.close();
		db.close();
		return waybillInfo;
	}
	/**
	 * 查询全部
	 * 
	 * @return
	 */
	public List<WaybillInfo> queryAll() {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		List<WaybillInfo> list = new ArrayList<WaybillInfo>();
		// Rows come newest first by query_time, compared as text, so this order matches time order
		// only if every query_time uses one fixed-width format.
		Cursor cursor = database.rawQuery("select * from history order by query_time desc",
				null);
		while (cursor.moveToNext()) {
			WaybillInfo waybillInfo = new WaybillInfo();
			waybillInfo.track_num = cursor.getString(cursor.getColumnIndex("track_num"));
			waybillInfo.is_collect = cursor.getInt(cursor.getColumnIndex("is_collect"));
			waybillInfo.status = cursor.getString(cursor.getColumnIndex("status"));
			waybillInfo.des = cursor.getString(cursor.getColumnIndex("des"));
			waybillInfo.query_time = cursor.getString(cursor.getColumnIndex("query_time"));
			list.add(waybillInfo);
		}
		cursor.close();
		database.close();
		return list;
	}

	/**
	 * 添加数据
	 * 
	 * @param waybillInfo
	 */
	public void insert(WaybillInfo waybillInfo) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("track_num", waybillInfo.track_num);
		values.put("des", waybillInfo.des);
		values.put("status", waybillInfo.status);
		values.put("is_collect", waybillInfo.is_collect);
		values.put("query_time", waybillInfo.query_time);
		// Each call adds a new row even if the number is already stored; exists() can be checked
		// first.
		database.insert("history", null, values);
		database.close();
	}

	/**
	 * 根据运单号更新数据
	 * @param waybillInfo
	 */
	public void update(WaybillInfo waybillInfo) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// A null des, status or query_time leaves the stored value unchanged, while is_collect is
		// always written, so the caller must pass the current flag.
		if (waybillInfo.des != null) {
			values.put("des", waybillInfo.des);
		}
		if (waybillInfo.status != null) {
			values.put("status", waybillInfo.status);
		}
		if (waybillInfo.query_time != null) {
			values.put("query_time", waybillInfo.query_time);
		}
		values.put("is_collect", waybillInfo.is_collect);
		// Changes every row whose track_num matches; when none matches, nothing is written and no
		// row is added.
		database.update("history",values,"track_num = ?",new String[]{waybillInfo.track_num});
		database.close();
	}

	/**
	 * 根据传入的运单号判断数据库中是否存在该条数据
	 * 
	 * @param track_num
	 * @return 存在true 不存在false
	 */
	public boolean exists(String track_num) {
		boolean exist = false;
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery(
				"select * from history where track_num = ? ",
				new String[] { track_num });
		// One matching row is enough, so the cursor is advanced at most once.
		if (cursor.moveToNext()) {
			exist = true;
			cursor.close();
			database.close();
		} else {
			cursor.close();
			database.close();
		}
		return exist;
	}

	/**
	 * 获取所有运单号
	 * 
	 * @return
	 */
	public String[] getAllTrackNums() {
		List<WaybillInfo> waybillInfos = queryAll();
		// The array follows queryAll's order, so index 0 holds the number with the greatest
		// query_time; an empty table gives a zero-length array.
		String[] track_nums = new String[waybillInfos.size()];
		for(int i = 0; i<track_nums.length;i++) {
			track_nums[i] = waybillInfos.get(i).track_num;
		}
		return track_nums;
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// A null whereClause deletes every row in history.
		database.delete("history", null, null);
	}

	/**
	 * 根据运单号删除数据库的数据
	 * 
	 */
	public void deleteByTrackNum(String track_num) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// Removes every row with this number, including duplicates.
		database.delete("history", "track_num = ?", new String[] { track_num });
	}

	
}
