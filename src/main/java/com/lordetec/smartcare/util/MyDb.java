/*
 * Wraps SQLiteOpenHelper for the app database. Call open() before queryDb or executeSql, and
 * close() when done. The first open of a missing file runs onCreate, which creates the two tables.
 * Versions stay at 1 because onUpgrade does nothing.
 */
package com.lordetec.smartcare.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database SmartCare.db (the file Util.RunDbBackup copies): the offline reserves
 * (OffReserve) and the travel memos (TravelMemo).
 */
public class MyDb {
	private static final String DB_NAME = "SmartCare.db";
	private static final int DB_VERSION = 1;

	private final DbHelper dbHelper;
	/**
	 * Null until open() runs; queryDb or executeSql before that throws NullPointerException.
	 */
	private SQLiteDatabase db;

	public MyDb(Context context) {
		dbHelper = new DbHelper(context);
	}

	public void open() {
		db = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public Cursor queryDb(String sql) {
		// Takes raw SQL with no bind arguments, so any values are already part of the text; the
		// caller owns the returned Cursor and must close it.
		return db.rawQuery(sql, null);
	}

	public void executeSql(String sql) {
		db.execSQL(sql);
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			// A null CursorFactory makes queries return the default cursor type.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not exist yet. The tables have no key or
			// unique constraint, so duplicate rows are accepted.
			db.execSQL("Create Table OffReserve ( reserve_code TEXT, tour_night INTEGER, tour_day INTEGER, adult_count INTEGER, child_count INTEGER, infant_count INTEGER,"
					+ " reserve_state TEXT, departure_date TEXT, arrival_date TEXT, reserve_image TEXT, product_name TEXT, product_type TEXT, sale_company_code TEXT,"
					+ " airline_name TEXT, product_code TEXT, operating_airline_code TEXT, operating_airline_name TEXT, hk_count INTEGER, make_day TEXT )");
			db.execSQL("Create Table TravelMemo ( reserve_code TEXT, day_no INTEGER, contents_no INTEGER )");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
