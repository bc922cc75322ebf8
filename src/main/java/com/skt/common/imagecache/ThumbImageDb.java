/*
 * Stores thumbnail bytes and last-access times in the imagethumb table, batching writes.
 * insertImage2 and updateAccessTime2 queue entries in static lists and only write them, in one
 * transaction, on a call with isLastItem true, as the two flush methods make. getImageThumb2
 * checks the image queue before the table. removeOldThumbImages deletes rows not accessed for
 * seven days.
 */
package com.skt.common.imagecache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class ThumbImageDb
{
	/**
	 * Guards pendingImages; accessedUrls is guarded instead by this object's monitor through the
	 * synchronized methods.
	 */
	private final Object			lock		= new Object();
	private final Context			context;
	private SQLiteDatabase			database;
	private final ImageDbHelper		helper;
	/**
	 * Static, so queued entries are shared by every ThumbImageDb object, not just the singleton.
	 */
	private static ArrayList		accessedUrls		= new ArrayList();
	private static ArrayList		pendingImages		= new ArrayList();

	private static ThumbImageDb		instance		= null;


	public ThumbImageDb(Context context)
	{
        this.context = context.getApplicationContext();
		helper = new ImageDbHelper(this.context, "image.db", null, 1);
		
		// If opening fails, database stays null and insertImage2 returns -1 and getImageThumb2
		// null until open2 succeeds.
		open2(true);
	}

	/**
	 * Synchronized so concurrent first calls build one instance; later calls ignore their context.
	 */
	public synchronized static ThumbImageDb getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ThumbImageDb(context);
		}

		return instance;
	}

	/**
	 * @Function 마지막 접근 시간 갱신
	 * @Parameter
	 * 		String strURL
	 * 		boolean isLastItem
	 * @Return long
	 */
	public synchronized long updateAccessTime2(String strURL, boolean isLastItem)
	{
		LOG.verbose(">> updateAccessTime()");

		// URLs collect until a call with isLastItem true writes all of them with one shared
		// timestamp; three false calls then a flush give three updates in one transaction.
		if (TextUtil.isEmpty(strURL) == false)
		{
			accessedUrls.add(strURL);
		}

		if (isLastItem == false)
		{
			return 0;
		}

		int i = 0;
		int nCount = accessedUrls.size();

		if (nCount == 0)
		{
			return 0;
		}

		ContentValues contValue = new ContentValues();
		contValue.put("access_time", Calendar.getInstance().getTimeInMillis());

		String[] strArgs = new String[1];
		try
		{
			if (!isOpen())
			{
				open2(true);
			}

			database.beginTransaction();
			for (i = 0; i < nCount; i++)
			{
				strArgs[0] = ((String)accessedUrls.get(i));
				database.update("imagethumb", contValue, "url = ? ", strArgs);
			}
			database.setTransactionSuccessful();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if ((database != null) && (database.isOpen()))
			{
				database.endTransaction();
			}
			// Emptied even when the transaction failed, so those access times are dropped, not
			// retried.
			accessedUrls.clear();
		}
		return 0;
	}

	/**
	 * @Function 이미지 캐쉬 추가
	 * @Parameter String key byte[] buffer boolean isLastItem
	 * @Return long
	 */
	public long insertImage2(String key, byte[] buffer, boolean isLastItem)
	{
		LOG.verbose(">> insertImage()");
		LOG.info("++ bFlush = [%s], url = [%s]", isLastItem, key);

		synchronized (lock)
		{
			long result = 0;

			// Returns -1 without queuing when the database was never opened.
			if (database == null)
			{
				return -1L;
			}

			// A null key or buffer queues nothing, which lets insertImageFlush2 just write the
			// queue.
			if ((key != null) && (buffer != null))
			{
				pendingImages.add(new PendingImage(this, key, buffer));
			}

			if (isLastItem == false)
			{
				return 0L;
			}

			int i = 0;
			int nCount = pendingImages.size();

			if (nCount == 0)
			{
				return 0L;
			}

			// One timestamp for the batch, so every row written gets the same access_time.
			Calendar calAccessTime = Calendar.getInstance();
			try
			{
				if (!isOpen())
				{
					open2(true);
				}

				database.beginTransaction();
				for (i = 0; i < nCount; i++)
				{
					ContentValues contValue = new ContentValues();
					contValue.put("url", ((PendingImage)pendingImages.get(i)).url);
					contValue.put("image", ((PendingImage)pendingImages.get(i)).image);
					contValue.put("access_time", calAccessTime.getTimeInMillis());
					
					String where = "url = ?";
					String[] whereArgs = { ((PendingImage)pendingImages.get(i)).url };
					
					// Only whether a row exists is used, choosing update over insert so a URL
					// keeps one row.
					Cursor cursor = database.query("imagethumb",
													null,			// Columns - null select all columns
													where,
													whereArgs,
													null,
													null,
													null);
					
					// result keeps only the last entry's outcome: rows updated, the new row id, or
					// -1 from a failed insert.
					if (cursor != null && cursor.getCount() > 0 )
					{
						result = database.update("imagethumb", contValue, where, whereArgs);
					}
					else 
					{
						result = database.insert("imagethumb", null, contValue);
					}
					
					if(cursor != null)
					{
						cursor.close();
					}
				}
				database.setTransactionSuccessful();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				// Without setTransactionSuccessful, endTransaction rolls back the whole batch.
				result = 0;
			}
			finally
			{
				if ((database != null) && (database.isOpen()))
				{
					database.endTransaction();
				}
				// Cleared in all cases, so a failed batch is discarded.
				pendingImages.clear();
			}
			return result;
		}
	}

	/**
	 * @Function 데이터 베이스 close
	 * @Parameter
	 * @Return
	 */
	public void close2()
	{
		LOG.verbose(">> close()");
	}

	/**
	 * @Function 데이터 베이스 open bReadWrite : true - writable database. false - readonly database.
	 * @Parameter boolean bReadWrite
	 * @Return
	 */
	public void open2(boolean bReadWrite)
	{
		LOG.verbose(">> open()");

		// On SQLiteException database becomes null, which isOpen reports as false.
		if (bReadWrite == false)
		{
			try
			{
				database = helper.getReadableDatabase();
			} 
			catch (SQLiteException e)
			{
				database = null;
			}
		} 
		else
		{
			try
			{
				database = helper.getWritableDatabase();
			} 
			catch (SQLiteException e)
			{
				database = null;
			}
		}
	}

	public boolean isOpen()
	{
		if (database == null)
		{
			return false;
		}

		return database.isOpen();
	}

	/**
	 * @Function 이미지 Thumb 가져오기
	 * @Parameter String strUrl
	 * @Return byte[]
	 */
	public byte[] getImageThumb2(String strUrl)
	{
		LOG.verbose(">> getImageThumb()");

		synchronized (lock)
		{
			if ((database == null) || (TextUtil.isEmpty(strUrl) == true))
			{
				return null;
			}

			// Queued images are found here before they are flushed.
			int nCount = pendingImages.size();
			for (int i = 0; i < nCount; i++)
			{
				if (strUrl.equals(((PendingImage)pendingImages.get(i)).url))
				{
					return ((PendingImage)pendingImages.get(i)).image;
				}
			}

			Cursor cursor = null;
			byte[] abyImageList = null;
			try
			{
				String[] asTable = { "image" };
				String where = "url = ?";

				cursor = database.query("imagethumb", asTable, where, new String[] { strUrl }, null, null, null);
				if (cursor == null)
				{
					return null;
				}

				// No row for the URL, or a read failure, gives null.
				if (cursor.moveToFirst() == false)
				{
					cursor.close();
					return null;
				}

				abyImageList = cursor.getBlob(cursor.getColumnIndex("image"));
			} 
			catch (Exception e)
			{
				LOG.error(e);
			} 
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
			LOG.info("-- Image Result = [%s]", abyImageList);
			return abyImageList;
		}
	}

	/**
	 * @Function 이미지 캐쉬 FLUSH
	 * @Parameter 없음
	 * @Return long
	 */
	public long insertImageFlush2()
	{
		LOG.verbose(">> insertImageFlush()");
		return insertImage2(null, null, true);
	}

	/**
	 * @Function 이미지 thum 제거 - 마지막 접근 후 7일이 지난 이미지는 제거
	 * @Parameter 없음
	 * @Return long
	 */
	public long removeOldThumbImages()
	{
		long lResult = -1L;

		LOG.verbose(">> removeOldThumbImage()");
		// Returns -1 when the database was never opened or deletion failed, otherwise the number
		// of rows removed.
		if (database != null)
		{
			try
			{
				if (!isOpen())
				{
					open2(true);
				}

				database.beginTransaction();

				Calendar calExpiry = Calendar.getInstance();
				// Cutoff is seven calendar days back in milliseconds, the unit the writers store;
				// older access_time rows are deleted.
				calExpiry.add(Calendar.DATE, -7);

				String where = "access_time < " + calExpiry.getTimeInMillis();
				lResult = database.delete("imagethumb", where, null);

				database.setTransactionSuccessful();
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				lResult = -1;
			}
			finally
			{
				// inTransaction skips endTransaction when reopening or beginTransaction failed
				// first.
				if ((database != null) && (database.isOpen()) && (database.inTransaction()))
				{
					database.endTransaction();
				}
			}
		}
		return lResult;
	}

	/**
	 * @Function update 마지막 접근 시간 갱신 flush
	 * @Parameter 없음
	 * @Return long
	 */
	public synchronized long updateAccessTimeFlush2()
	{
		LOG.verbose(">> updateAccessTimeFlush()");
		return updateAccessTime2(null, true);
	}
}
