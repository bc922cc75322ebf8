package com.skt.tgiftcore.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Vector;

/**
 * @brief All database interfaces class which related to Downlist.
 */
public class DownloadDatabase2 {

	private static DownloadDatabase2 m_Instance = null;
	/**
	 * Shared by every operation and fetched lazily again whenever it is still null.
	 */
	private static DownloadDatabase dbHelper = null;

	private Context context = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Input application context.
	 */
	private DownloadDatabase2(Context context) {
		// A null context leaves both context and dbHelper unset. Each operation then retries
		// getInstance8 with a null context.
		if (context != null) {
			this.context = context.getApplicationContext();

			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(this.context);
			}
		}
	}

	/**
	 * Get single instance of class.
	 * 
	 * @param context
	 *            Input application context.
	 * @return Instance of class.
	 */
	public synchronized static DownloadDatabase2 getInstance(final Context context) {
		// Only the first caller's context is used. Contexts passed once the instance exists are
		// ignored.
		if (m_Instance == null) {
			m_Instance = new DownloadDatabase2(context);
		}
		return m_Instance;
	}

	/**
	 * Insert Db with ContentValues
	 * 
	 * @param oValue
	 *            Value to be inserted
	 * @return true if the data inserted successfully, otherwise false
	 */
	private synchronized boolean insertValues(ContentValues oValue) {
		SQLiteDatabase db = null;
		boolean isSucess = false;

		if (oValue == null)
			return false;

		try {
			
			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			// This inner lock covers only obtaining the database handle. The method-level lock
			// keeps the write and the close that follow from overlapping another operation.
			synchronized (dbHelper) {
				db = dbHelper.getWritableDatabase();
			}

			// The transaction wraps one statement. endTransaction in finally rolls it back
			// whenever setTransactionSuccessful was not reached.
			db.beginTransaction();
			// insert signals failure through its return value rather than an exception, and that
			// value is not checked. So true means only that no exception was thrown.
			db.insert("DOWN_ITEMS", null, oValue);
			db.setTransactionSuccessful();
			isSucess = true;

		} catch (Exception e) {
			LOG.error(e);
		} finally {
			// endTransaction must come before close, since the transaction belongs to this handle.
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
		}

		return isSucess;
	}

	/**
	 * Update DB with ContentValues
	 * 
	 * @param oValue
	 *            Value to be updated
	 * @param strWhere
	 *            DB Where statement
	 * @return true if the data updated successfully, otherwise false
	 */
	private synchronized boolean updateValues(ContentValues oValue, String strWhere) {
		SQLiteDatabase db = null;
		boolean isSucess = false;

		if (oValue == null)
			return false;

		try {

			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			synchronized (dbHelper) {
				db = dbHelper.getWritableDatabase();
			}

			db.beginTransaction();
			// The affected row count is not checked, so an update matching no row still returns
			// true. A null strWhere updates every row.
			db.update("DOWN_ITEMS", oValue, strWhere, null);
			db.setTransactionSuccessful();
			isSucess = true;

		} catch (Exception e) {
			LOG.error(e);
		} finally {
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
		}

		return isSucess;
	}

	/**
	 * Insert DB with all data in the list
	 * 
	 * @param aValues
	 *            Values to be inserted
	 * @return true if the data inserted successfully, otherwise false
	 */
	private synchronized boolean insertList(ArrayList aValues) {
		SQLiteDatabase db = null;
		boolean isSucess = false;

		LOG.verbose(">> insertDBByList()");

		// A null or empty list returns false without opening the database.
		if (aValues == null || aValues.size() <= 0) {
			return isSucess;
		}

		try {
			
			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			synchronized (dbHelper) {
				db = null;
				db = dbHelper.getWritableDatabase();
			}

			// All rows share one transaction, so an exception on any row rolls back every row
			// inserted before it. Null entries are logged and skipped without failing the batch.
			db.beginTransaction();
			int count = aValues.size();

			for (int i = 0; i < count; i++) {
				ContentValues oValue = (ContentValues) aValues.get(i);
				if (oValue == null) {
					LOG.info("-- return oValue[%d] is NULL...!!", i);
				} else {
					LOG.info("++ insertValue = [%s]", oValue);
					db.insert("DOWN_ITEMS", null, oValue);
				}
			}

			db.setTransactionSuccessful();
			isSucess = true;

		} catch (Exception e) {
			LOG.error(e);
		} finally {
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
		}

		return isSucess;
	}

	/**
	 * Copies the Downlist database to the external storage
	 * <p>
	 * Target path: $ExternalStorage/tf_down_list.db
	 * </p>
	 */
	public static void copyDownloadDatabase(Context context) {
		LOG.verbose(">> copyDownlistDatabase()");

		// The copy runs only when this flag is set and external storage is writable. Any failure
		// is only logged.
		if (AppConfig.supportCopyDownlistDatabase == false) {
			LOG.debug("-- SUPPORT_COPY_DOWNLIST_DATABASE is false");
		} else {
			try {
				File sd = Environment.getExternalStorageDirectory();
				File data = Environment.getDataDirectory();
				if (sd.canWrite()) {
					String currentDBPath = "/data/com.skt.tgift/databases/DOWN_LIST.db";
					String backupDBPath = "tf_down_list.db";
					File currentDB = new File(data, currentDBPath);
					File backupDB = new File(sd, backupDBPath);

					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					// The whole source file is copied from offset 0. FileOutputStream truncates an
					// existing backup, so each copy replaces the previous one.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			} catch (Exception e) {
				LOG.error(e.getMessage());
			}
		}

	}

	/**
	 * Delete data in the database by the condition
	 * 
	 * @param strCondition
	 *            Row delete condition
	 * @return Result of deletion
	 */
	private synchronized boolean deleteWhere(String strCondition) {
		SQLiteDatabase db = null;
		boolean isSuccess = false;

		try {
			
			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			synchronized (dbHelper) {
				db = dbHelper.getWritableDatabase();
			}

			db.beginTransaction();
			db.delete("DOWN_ITEMS", strCondition, null);
			db.setTransactionSuccessful();
			isSuccess = true;
		} catch (Exception e) {
			LOG.error(e);
		} finally {
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
		}

		return isSuccess;
	}

	/**
	 * Gets download data
	 * 
	 * @param strPid
	 *            Product ID
	 * @param fixMode
	 *            Value to determine fix mode
	 * @return Download data list from DownList DB
	 */
	public synchronized ArrayList getDownloadData2(String strPid, boolean fixMode) {
		LOG.verbose(">> getDownloadData()");

		SQLiteDatabase db = null;
		ArrayList aDownDataList = null;
		Cursor oCursor = null;

		try {

			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			synchronized (dbHelper) {
				db = null;
				db = dbHelper.getWritableDatabase();
			}

			// Set query condition
			String strWhere = null;
			if (TextUtil.isEmpty(strPid) == false) {
				strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(strPid);
			}

			// Query Download list
			oCursor = db.query("DOWN_ITEMS", null, strWhere, null, null, null, null);

			if (oCursor != null && oCursor.moveToFirst()) {
				// Set values from cursor
				aDownDataList = new ArrayList();
				do {
					ContentInfo oContentInfo = new ContentInfo();
					oContentInfo.setPid(oCursor.getString(0));
					oContentInfo.setContentType(oCursor.getString(1));
					oContentInfo.setContentName(oCursor.getString(2));
					oContentInfo.setPackageName(oCursor.getString(3));
					oContentInfo.setThumbnailUrl(oCursor.getString(5));
					oContentInfo.setErrorMessage(oCursor.getString(6));
					oContentInfo.setTitle(oCursor.getString(7));
					oContentInfo.setAuthor(oCursor.getString(8));
					oContentInfo.setSavePath(oCursor.getString(9));
					oContentInfo.setDescription(oCursor.getString(15));
					oContentInfo.setVersion(oCursor.getString(16));
					oContentInfo.setDownloadUrl(oCursor.getString(19));
					oContentInfo.setStatusText(oCursor.getString(20));
					oContentInfo.setDownloadType(oCursor.getString(21));

					oContentInfo.setInstallState(oCursor.getInt(13));
					oContentInfo.setPriority(oCursor.getInt(14));
					// Column 18 is set here and set again below from lGetTotalSize. That value
					// starts equal to column 18 but is replaced by the file length for categories
					// 1 and 6.
					oContentInfo.setEndTime(oCursor.getLong(18));

					int nDownState = oCursor.getInt(12);
					int nDownRatio = oCursor.getInt(11);
					int nCategory = oCursor.getInt(10);
					long lGetTotalSize = oCursor.getLong(18);
					long lCompleteSize = oCursor.getLong(17);

					String strFilePath = oCursor.getString(4);

					// Adjust downlist state in fix mode
					if (fixMode) {
						switch (nDownState) {
						case 0:
						case 1:
							nDownState = 2;

							// Only category 0 has its ratio cleared here. For categories 1 and 6
							// the ratio is recomputed from the file below whenever the file
							// exists.
							if (nCategory == 0) {
								nDownRatio = 0;
							}
							break;

						case 5:
							nDownState = 4;
							break;

						}
					}

					if (nCategory == 6 || nCategory == 1) {
						// Check the file size
						if (TextUtil.isEmpty(strFilePath) == false) {
							File file = new File(strFilePath); // Create file object

							if (file.exists()) {
								lGetTotalSize = file.length();
								LOG.debug("++ lCurrentSize : " + lGetTotalSize);

								// A file on disk larger than the stored total (column 17) is
								// deleted and its progress is reported as zero. The database row
								// itself is not changed.
								if (lGetTotalSize > lCompleteSize) {
									// Delete file
									if (file.delete() == false) {
										LOG.info("removed Failed..!! Path = [%s]", file.getPath());
									}
									lGetTotalSize = 0;
									nDownRatio = 0;
								} else if (lCompleteSize > 0) {
									// The multiplication is done in long before dividing, so the
									// int range is never exceeded. For example, 2,500 bytes of
									// 10,000 gives 25, and a file equal to the total gives 100.
									// With a stored total of 0 the ratio read from the row is
									// kept.
									nDownRatio = (int) ((lGetTotalSize * 100) / lCompleteSize);
								}
								LOG.debug("++ nDownRatio : " + nDownRatio);
							}
						}
					}

					oContentInfo.setFlags(nDownState); // Downlist state
					oContentInfo.setRetryCount(nDownRatio); // Downlist ratio
					oContentInfo.setState(nCategory);
					oContentInfo.setEndTime(lGetTotalSize); // Current Size
					oContentInfo.setStartTime(lCompleteSize); // Total Size
					oContentInfo.setInstallPath(strFilePath); // File Path
					aDownDataList.add(oContentInfo);
				} while (oCursor.moveToNext());

				LOG.info("-- return aDownDataList = [%s]", aDownDataList);
			}

		} catch (Exception e) {
			LOG.error(e);
			// Rows already read are discarded. Callers get null both on error and when no row
			// matches, never an empty list.
			aDownDataList = null;
		} finally {
			if (oCursor != null) {
				oCursor.close();
			}

			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return aDownDataList;
	}

	/**
	 * Delete all downlist data
	 * 
	 * @return Result of deletion
	 */
	public boolean deleteAllProduct() {
		LOG.verbose(">> dbDeleteAllProduct()");

		return deleteProduct2(null);
	}

	/**
	 * Delete downlist.
	 * 
	 * @param strPid
	 *            Product id to be deleted
	 * @return Result of deletion
	 */
	public boolean deleteProduct2(String strPid) {
		LOG.verbose(">> deleteProduct()");
		LOG.debug("++ strPid=%s", strPid);

		String strWhere = null;
		// A null or empty pid leaves the condition null, and a null where clause deletes every row
		// in DOWN_ITEMS. deleteAllProduct depends on this.
		if (!TextUtil.isEmpty(strPid)) {
			strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(strPid);
		}

		return deleteWhere(strWhere);
	}

	/**
	 * Update download error code
	 * 
	 * @param strPid
	 *            Product id
	 * @param nErrCode
	 *            Error code
	 * @return Result of update
	 */
	public boolean updateErrorCode(String strPid, int nErrCode) {
		LOG.verbose(">> dbUpdateErrorCode()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ nErrCode=%d", nErrCode);

		ContentValues oValueData = new ContentValues();
		oValueData.put("key_err_code", nErrCode);

		// String.valueOf turns a null pid into the text "null", so the update matches only a row
		// whose key_pid is that text and never widens to every row.
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Update download complete state
	 * 
	 * @param strPid
	 *            Product ID
	 * @param nState
	 *            Download state
	 * @param strPath
	 *            Download path
	 * @param strNotify
	 *            Notify Url
	 * @param lComplteTime
	 *            Complete time
	 * @param nCategoryType
	 *            Category type
	 * @return Result of update
	 */
	public boolean updateDownloadCompleteState2(String strPid, int nState, String strPath,
			final String strNotify, long lComplteTime, int nCategoryType) {
		LOG.verbose(">> updateDownloadCompleteState()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ nState=%d", nState);
		LOG.debug("++ strPath=%s", strPath);
		LOG.debug("++ strNotify=%s", strNotify);

		// The completion time is stored as the string produced by DateUtil, not as the long value.
		String strDate = DateUtil.changeToHalfTime2(lComplteTime);

		// Set value for update completion
		ContentValues oValueData = new ContentValues();
		oValueData.put("key_down_state", nState);
		oValueData.put("key_down_path", strPath);
		oValueData.put("key_notify_url", strNotify);
		oValueData.put("key_complete_time", strDate);
		oValueData.put("key_category_type", nCategoryType);

		// Set query condition
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Update download total size
	 * 
	 * @param strPid
	 *            Product ID
	 * @param lTotalSize
	 *            Total size to be updated
	 * @return Result of update
	 */
	public boolean updateTotalSize2(String strPid, Long lTotalSize) {
		LOG.verbose(">> updateTotalSize()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ lTotalSize : " + lTotalSize);

		// Set value for total size update
		ContentValues oValueData = new ContentValues();
		oValueData.put("key_total_size", lTotalSize);

		// Set query condition
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Update download path
	 * 
	 * @param strPid
	 *            Product ID
	 * @param strPath
	 *            Path to be updated
	 * @return Result of update
	 */
	public boolean updateDownloadPath2(String strPid, String strPath) {
		LOG.verbose(">> updateDownloadPath()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ strPath=%s", strPath);

		// Set value for FilePath update
		ContentValues oValueData = new ContentValues();
		oValueData.put("key_down_path", strPath);

		// Set query condition
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Update install complete info
	 * 
	 * @param strPid
	 *            Product ID
	 * @param strPackageName
	 *            Package name
	 * @param nState
	 *            State code to be updated
	 * @return Result of update
	 */
	public boolean updateInstallComplete2(String strPid, String strPackageName, int nState) {
		LOG.verbose(">> updateInstallComplete()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ nState=%d", nState);

		// Set value for Download Complete update
		ContentValues oValueData = new ContentValues();
		oValueData.put("key_down_state", nState);
		oValueData.put("key_package_name", strPackageName);

		// Set query condition
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Insert product into DownList DB
	 * 
	 * @param strPid
	 *            Product ID
	 * @param strsubId
	 *            Product sub id
	 * @param strRepresetNumber
	 *            CID value
	 * @param strImage
	 *            Image path
	 * @param strTitle
	 *            Title
	 * @param strBillId
	 *            Bill ID
	 * @param strChargeType
	 *            Charge type
	 * @param strContentVer
	 *            Content version
	 * @param nProductType
	 *            Product type
	 * @param nn3GDown
	 *            3G download value
	 * @param strPackName
	 *            Package name
	 * @param strBitRate
	 *            Download quality
	 * @param lThumbSize
	 *            Total size
	 * @param strDolby
	 *            Dolby value
	 * @return true of insert, otherwise false
	 */
	public boolean insertProduct2(String strPid, String strsubId, String strRepresetNumber, String strImage,
			String strTitle, String strBillId, String strChargeType, String strContentVer, int nProductType,
			int nn3GDown, String strPackName, String strBitRate, long lThumbSize,
			String strDolby) {
		LOG.verbose(">> insertProduct()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ strTitle=%s", strTitle);
		LOG.debug("++ nProductType=%d", nProductType);

		// Set value to insert for DownList DB
		ContentValues oValueData = new ContentValues();
		// A new row starts with state 0, ratio 0, error 0 and current size 0, with empty
		// completion time, path and notify URL. key_txid is left unset, and existsProduct is not
		// consulted first.
		oValueData.put("key_pid", strPid);
		oValueData.put("key_sub_id", strsubId);
		oValueData.put("key_title", strTitle);
		oValueData.put("key_complete_time", "");
		oValueData.put("key_down_path", "");
		oValueData.put("key_notify_url", "");
		oValueData.put("key_img_path", strImage);
		oValueData.put("key_bill_id", strBillId);
		oValueData.put("key_charge_type", strChargeType);
		oValueData.put("key_content_ver", strContentVer);
		oValueData.put("key_category_type", nProductType);
		oValueData.put("key_down_ratio", 0);
		oValueData.put("key_down_state", 0);
		oValueData.put("key_err_code", 0);
		oValueData.put("key_3g_down", nn3GDown);
		oValueData.put("key_package_name", strPackName);
		oValueData.put("key_quality", strBitRate);
		oValueData.put("key_total_size", lThumbSize);
		oValueData.put("key_current_size", 0);
		oValueData.put("key_cid",
				strRepresetNumber);
		oValueData.put("key_dolby", strDolby);

		return insertValues(oValueData);
	}

	/**
	 * Insert downlist data
	 * <p>
	 * This method inserts every item of aDownDataList
	 * into the Download List Database.
	 * <p>
	 * 
	 * @param aDownDataList
	 *            Data list of downlist data
	 * @return Result of insertion
	 */
	public boolean reloadDownloadList(Vector aDownDataList) {
		LOG.verbose(">> reloadDownlodList()");

		ArrayList aValues = null;

        boolean isResult = false;
		
		ContentValues oValue = null;
		ContentInfo channelInfo = null;
		int i = 0;

		if (aDownDataList == null || aDownDataList.size() <= 0) {
			return isResult;
		}

		int nSize = aDownDataList.size();
		LOG.debug("++ nSize=%d", nSize);

		aValues = new ArrayList(); 

		// Rows are appended and existing rows are never removed first. Null entries are skipped,
		// and if every entry is null insertList receives an empty list and returns false.
		for (i = 0; i < nSize; i++) {

			// Skip the data if it is null
			channelInfo = (ContentInfo) aDownDataList.get(i);
			if (channelInfo == null) {
				continue;
			}

			oValue = new ContentValues();
			oValue.put("key_pid", channelInfo.getPid());
			oValue.put("key_sub_id", channelInfo.getContentType());
			oValue.put("key_title", channelInfo.getContentName());
			oValue.put("key_complete_time", channelInfo.getPackageName());
			oValue.put("key_down_path", channelInfo.getInstallPath());
			oValue.put("key_notify_url", channelInfo.getThumbnailUrl());
			oValue.put("key_img_path", channelInfo.getErrorMessage());
			oValue.put("key_bill_id", channelInfo.getTitle());
			oValue.put("key_charge_type", channelInfo.getAuthor());
			oValue.put("key_content_ver", channelInfo.getSavePath());
			oValue.put("key_category_type", channelInfo.getState());
			oValue.put("key_down_ratio", channelInfo.getRetryCount());
			oValue.put("key_down_state", channelInfo.getFlags());
			oValue.put("key_err_code", channelInfo.getInstallState());
			oValue.put("key_3g_down", channelInfo.getPriority());
			oValue.put("key_package_name", channelInfo.getDescription());
			oValue.put("key_quality", channelInfo.getVersion());
			oValue.put("key_total_size",
					channelInfo.getStartTime());
			oValue.put("key_current_size",
					channelInfo.getEndTime());
			oValue.put("key_cid",
					channelInfo.getDownloadUrl());
			oValue.put("key_txid",
					channelInfo.getStatusText());
			// Unlike insertProduct2, this path also writes key_txid.
			oValue.put("key_dolby", channelInfo.getDownloadType());
			aValues.add(oValue);

			oValue = null;
			channelInfo = null;
		}

		// Insert list
		isResult = insertList(aValues);

		return isResult;
	}

	/**
	 * Check whether the product exist or not.
	 * 
	 * @param productId
	 *            Product ID to be verified
	 * @return Result of verification
	 */
	public synchronized boolean existsProduct(String productId) {
		SQLiteDatabase db = null;

		Cursor oCursor = null;
		try {
			
			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			synchronized (dbHelper) {
				db = null;
				db = dbHelper.getWritableDatabase();
			}

			String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(productId));
			oCursor = db.query("DOWN_ITEMS", new String[] { "key_pid" }, strWhere, null, null,
					null, null);

			// moveToFirst succeeds only on a non-empty cursor. Returning from inside try still
			// runs finally, which closes the cursor and the database.
			if (oCursor != null && oCursor.moveToFirst()) {
				if (oCursor.getCount() > 0) {
					return true;
				}
			}
		} catch (Exception oException) {
			LOG.error(oException);
		} finally {
			if (oCursor != null) {
				oCursor.close();
			}

			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return false;
	}

	/**
	 * Update download state
	 * 
	 * @param strPid
	 *            Product ID
	 * @param nState
	 *            Download state to be updated
	 * @return Result of update
	 */
	public boolean updateDownloadState2(String strPid, int nState) {
		LOG.verbose(">> updateDownloadState()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ nState=%d", nState);

		// Set value for update download state
		ContentValues oValueData = new ContentValues();
		oValueData.put("key_down_state", nState);

		// Set query condition
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Update download package name
	 * 
	 * @param strPid
	 *            Product ID
	 * @param strPackageName
	 *            Package name to be updated
	 * @return Result of update
	 */
	public boolean updateDownloadPackageName2(String strPid, String strPackageName) {
		LOG.verbose(">> updateDownloadPackageName()");
		LOG.debug("++ strPid=%s", strPid);
		LOG.debug("++ strPackageName=%d", strPackageName);

		// Set value for PackageName update
		ContentValues oValueData = new ContentValues();
		oValueData.put("key_package_name", strPackageName);

		// Set query condition
		String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPid));

		return updateValues(oValueData, strWhere);
	}

	/**
	 * Find download product.
	 * 
	 * @param strPackName
	 *            Product ID
	 * @return Download state
	 */
	public synchronized DownloadState findProduct(String strPackName) {
		SQLiteDatabase db = null;
		DownloadState oItem = null;

		Cursor oCursor = null;
		try {
			
			if (dbHelper == null) {
				dbHelper = DownloadDatabase.getInstance8(context);
			}

			synchronized (dbHelper) {
				db = null;
				db = dbHelper.getWritableDatabase();
			}

			// Retrieve data from DownList DB
			String strWhere = "key_pid=" + DatabaseUtils.sqlEscapeString(String.valueOf(strPackName));
			// The indexes below are positions in DownloadDatabase.COLUMNS, not in the table. Only
			// the first matching row is read.
			oCursor = db.query("DOWN_ITEMS", DownloadDatabase.COLUMNS,
					strWhere, null, null, null, null);

			if (oCursor != null && oCursor.moveToFirst()) {
				if (oCursor.getCount() > 0) {
					oItem = new DownloadState();
					oItem.productId = oCursor.getString(20);
					oItem.url = oCursor.getString(0);
					oItem.title = oCursor.getString(1);
					oItem.category = oCursor.getString(9);
					oItem.extra = oCursor.getString(16);
					oItem.contentType = oCursor.getString(4);
					oItem.mimeType = oCursor.getString(6);
					oItem.thumbnailUrl = oCursor.getString(15);
					oItem.description = oCursor.getString(19);
					oItem.stateCode = oCursor.getString(21);
					oItem.iconUrl = oCursor.getString(2);
					oItem.maxThreads = oCursor.getInt(14);
					oItem.totalBlocks = oCursor.getInt(10);
					oItem.completedBlocks = oCursor.getInt(12);
					return oItem;
				} else {
					oCursor.close();
					return null;
				}
			}
		} catch (Exception oException) {
			LOG.error(oException);
		} finally {
			if (oCursor != null) {
				oCursor.close();
			}

			if (db != null && db.isOpen()) {
				db.close();
			}
		}

		return oItem;
	}
}
