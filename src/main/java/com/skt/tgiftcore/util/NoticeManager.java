/*
 * Keeps one row per notice id in a single-table SQLite database, reached through one process-wide
 * helper so every caller shares the same connection. Rows enter through insertNotice or
 * updateReadNotice and are read back one at a time or as a whole table. The unread count counts
 * only rows whose read state is exactly "N". Every data method is synchronized on the shared
 * instance, so a read and a write from different threads never interleave.
 */
package com.skt.tgiftcore.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.skt.common.trace.LOG;

import java.util.Hashtable;

/**
 * Read state of the latest notices, kept in the NOTICE_ITEMS table of NOTICE_LIST.db. A notice
 * is stored with "N" when it arrives and set to "Y" once its detail has been read.
 */
public class NoticeManager extends SQLiteOpenHelper {
	/**
	 * Created on the first getInstance call and never cleared in this class.
	 */
	private static NoticeManager instance;
	public static final String COLUMN_ID = "key_id";
	public static final String COLUMN_READ = "key_read";
	public static final String COLUMN_DATE = "key_date";
	private static final String TABLE_NAME = "NOTICE_ITEMS";
	/**
	 * key_id being the primary key is what lets insertNotice's conflict rule skip a repeated id
	 * instead of adding a second row.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE NOTICE_ITEMS(key_id TEXT PRIMARY KEY, key_read TEXT, key_date TEXT);";
	private static final String DATABASE_NAME = "NOTICE_LIST.db";

	protected NoticeManager(Context context) {
		// Schema version 1, and onCreate builds the table the first time the database file is
		// opened.
		super(context, DATABASE_NAME, null, 1);
		LOG.info(">> NoticeManager()");
	}

	public static synchronized NoticeManager getInstance(Context context) {
		LOG.verbose(">> getInstance()");
		if (instance == null) {
			// The application context is kept so the lasting singleton does not hold the first
			// caller's activity.
			instance = new NoticeManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LOG.verbose(">> onCreate()");
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int nOldVersion, int nNewVersion) {
		LOG.verbose(">> onUpgrade()");
	}

	/**
	 * Adds a notice; a notice already stored keeps its read state.
	 */
	public synchronized void insertNotice(String strId, String strRead, String strDate) {
		LOG.verbose(">> insertNotice()");
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, strId);
		values.put(COLUMN_READ, strRead);
		values.put(COLUMN_DATE, strDate);
		// CONFLICT_IGNORE leaves an already stored row untouched, date included, so a repeated
		// arrival cannot reset a read notice to "N".
		getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * Sets the read state of a notice, storing the notice when it is not there yet.
	 */
	public synchronized void updateReadNotice(String strId, String strRead) {
		LOG.verbose(">> updateReadNotice()");
		ContentValues values = new ContentValues();
		values.put(COLUMN_READ, strRead);
		// The update runs first, and zero rows touched means the id is absent, so the insert below
		// adds it with no date; e.g. updateReadNotice("7", "Y") on an empty table leaves the row
		// (7, Y, null).
		int nCount = getWritableDatabase().update(TABLE_NAME, values, COLUMN_ID + "=?", new String[]{strId});
		if (nCount <= 0) {
			values.put(COLUMN_ID, strId);
			getWritableDatabase().insert(TABLE_NAME, null, values);
		}
	}

	/**
	 * Returns the stored read state, or null for a notice not stored.
	 */
	public synchronized String getReadNotice(String strId) {
		LOG.verbose(">> getReadNotice()");
		String strRead = null;
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{COLUMN_READ}, COLUMN_ID + "=?", new String[]{strId}, null, null, null);
		if (cursor.moveToFirst()) {
			strRead = cursor.getString(0);
		}
		cursor.close();
		return strRead;
	}

	/**
	 * Read state of every stored notice by id.
	 */
	public synchronized Hashtable<String, String> getReadNoticeAll() {
		LOG.verbose(">> getReadNoticeAll()");
		Hashtable<String, String> table = new Hashtable<String, String>();
		Cursor cursor = getReadableDatabase().query(TABLE_NAME, new String[]{COLUMN_ID, COLUMN_READ}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// A null read column becomes an empty string because Hashtable rejects null values.
			table.put(cursor.getString(0), cursor.getString(1) == null ? "" : cursor.getString(1));
		}
		cursor.close();
		return table;
	}

	public synchronized void deleteNotice(String strId) {
		LOG.verbose(">> deleteNotice()");
		getWritableDatabase().delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{strId});
	}

	public synchronized int getUnReadNoticeCount() {
		LOG.verbose(">> getUnReadNoticeCount()");
		int nCount = 0;
		// COUNT(*) always yields one row, so no unread notice gives 0 rather than no result.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM NOTICE_ITEMS WHERE key_read=?", new String[]{"N"});
		if (cursor.moveToFirst()) {
			nCount = cursor.getInt(0);
		}
		cursor.close();
		return nCount;
	}
}
