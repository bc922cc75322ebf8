/*
 * Creates the SQLite schema for the thumbnail cache: one imagethumb table keyed by URL, holding
 * the image bytes and the last-access time in milliseconds.
 */
package com.skt.common.imagecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ImageDbHelper extends SQLiteOpenHelper
{

	public ImageDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	/*
	 * (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// The url column has no declared type, which SQLite accepts; as primary key it allows one
		// row per URL.
		String sql = "create table imagethumb (url primary key " + ", " + "image blob, "
		        + "access_time integer " + "); ";
		db.execSQL(sql);
	}

	/*
	 * (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

}
