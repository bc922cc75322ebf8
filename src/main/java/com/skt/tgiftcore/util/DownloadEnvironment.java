/*
 * Static helpers for the downloader: free space per storage area, e-book content paths, Wi-Fi and
 * wake lock handling, and a broadcast sender that logs its caller and extras. It also holds
 * product-type tests and version checks for installed packages. The two lock fields are shared
 * static state. acquireWifiLock creates a lock only while its field is null, and releaseWifi2
 * releases and clears both. isAbleToInstall2 builds on isInstalledSeedMissing, which relies on
 * isVersionOlderThan.
 */
package com.skt.tgiftcore.util;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.downloader.DownloaderException;

import java.util.Set;

public class DownloadEnvironment {

	/**
	 * Kept between calls so releaseWifi2 can release what acquireWifiLock created; null means no
	 * lock is held.
	 */
	private static WifiManager.WifiLock wifiLock = null;
	private static PowerManager.WakeLock wakeLock = null;

	/**
	 * Area 0 reads internal memory, 1 reads sub memory and 2 reads external memory. A negative
	 * size from area 1 or 2 raises DownloaderException with that area's code and localized
	 * message, and so does any other area value (code -2).
	 */
	public static long getAvailableSize(Context context, int storageArea) throws DownloaderException
	{
		long nAvailableSize = 0L;

		switch (storageArea)
		{
			case 0:
				nAvailableSize = DeviceUtility.getAvailableInternalMemorySize2();
				break;

			case 1:
				nAvailableSize = DeviceUtility.getAvailableSubMemorySize2(context);
				if (nAvailableSize < 0)
				{
					LOG.debug("getAvailableSize - not support Sub.");
					throw new DownloaderException(57673,ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal));
				}
				break;
			case 2:
				nAvailableSize = DeviceUtility.getAvailableExternalMemorySize2(context);
				if (nAvailableSize < 0)
				{
					LOG.debug("getAvailableSize - not support sd card.");
					throw new DownloaderException(58408,ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_not_support_sd_card));
				}
				break;
			default:
				LOG.debug("getAvailableSize - wrong argument.");
				throw new DownloaderException(-2,ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_wrong_argument));

		}
		return nAvailableSize;
	}

	/**
	 * The base is the external memory path only when saveingSpace is 2; otherwise it is the
	 * primary external storage directory. Type 3 appends the Ebook folder, 4 or 101 the Comic
	 * folder, and 10 the Magazine folder. Any other type returns the bare base path with no
	 * trailing slash.
	 */
	public static String getEBookContentPath2(Context context, int saveingSpace,int productType)
	{
		LOG.verbose(">> getEBookContentPath()");
		String path = null;
		if (saveingSpace == 2) {
			path = DeviceUtility.getExternalMemoryPath2(context);
		} else
		{
			path = Environment.getExternalStorageDirectory().getPath();
		}

		if (productType == 3) {
			path = path + "/Tstore/Ebook/";
		} else if (productType == 4 || productType == 101) {
			path = path + "/Tstore/Comic/";
		} else if (productType == 10) // 잡지
		{
			path = path + "/Tstore/Magazine/";
		}
		LOG.info("-- return ( %s ) : ", path);
		return path;
	}

	public static void releaseWifi2() {
		LOG.verbose(">> releaseWifi()");
		// Exceptions are logged and swallowed. If the Wi-Fi release throws, its field stays set
		// and the wake lock is not reached in this call.
		try {

			if (wifiLock != null) {
				LOG.debug("++ m_wlWifiLock Lock released!");
				wifiLock.release();
				wifiLock = null;
			}

			if (wakeLock != null) {
				LOG.debug("++ m_wlWakeLock Lock released!!");
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	public static void sendBroadcastWithLog(Context context, Intent intent) {
		LOG.verbose(">> sendBroadcast()");
		if (intent == null) {
			LOG.error("-- reuturn objIntent is NULL...!!");
			return;
		}

		context.sendBroadcast(intent);

		// Everything after the send only writes log lines, and it runs only when logging is
		// enabled.
		if (AppConfig.isLogEnabled) {
			int nLine = 0;
			String strClassName = null;

			Thread currentThread = Thread.currentThread();
			// stack 위치 4
			try {
				strClassName = currentThread.getStackTrace()[4].getFileName();
				nLine = currentThread.getStackTrace()[4].getLineNumber();
			}
			// stack 위치 3
			catch (ArrayIndexOutOfBoundsException e) {
				// Used when the trace is too short to have index 4, and frame 3 is read instead.
				strClassName = currentThread.getStackTrace()[3].getFileName();
				nLine = currentThread.getStackTrace()[3].getLineNumber();
			}

			// compute length of the java file name
			int nSize = strClassName.length();
			// File names longer than 30 characters are cut to their first 30 for the log line.
			if (nSize > 30) {
				// trim the java file name
				strClassName = strClassName.substring(0, 30);
			}

			Bundle extra = null;
			extra = intent.getExtras();

			LOG.debug("[S] ==== Call Info [%s:%d]", strClassName, nLine);
			LOG.debug("++ ACTION = [%s]", intent.getAction());

			if (extra != null) {
				Set<String> keySet = extra.keySet();
				if (keySet != null) {
					Object[] arKeys = keySet.toArray();
					nSize = arKeys.length;
					// Null keys are skipped, and null values are logged as the text "null".
					for (int i = 0; i < nSize; i++) {
						if (arKeys[i] == null)
							continue;

						String key = arKeys[i].toString();
						Object value = extra.get(key);

						LOG.debug("++ %s = [%s]", key,
								value == null ? "null" : value.toString());
					}
				}
			}

			LOG.debug("[E] ==== Call Info [%s:%d]", strClassName, nLine);
		}
	}

	/**
	 * Product types 0, 5, 7 and 100 count as apps; any other value gives false.
	 */
	public static boolean isAppType(int nProductType) {

		if (nProductType == 0 || nProductType == 100
				|| nProductType == 5
				|| nProductType == 7)
			return true;

		return false;
	}

	/**
	 * True only when seeding is enabled, isInstalledSeedMissing returns true and the device is not
	 * foreign. With seeding disabled it returns false without logging.
	 */
	public static boolean isAbleToInstall2(Context context) {
		LOG.verbose(">> isAbleToInstall()");
		boolean bResult = false;

		if (AppConfig.isSeedEnabled) {
			if (isInstalledSeedMissing(context)
					&& !DeviceUtility.isForeignDevice2(context)) {

				bResult = true;
			} else {
				bResult = false;
			}
			LOG.debug("-- return( " + bResult + " )");
		}
		return bResult;
	}

	/**
	 * True at API level 18 or below, or when the path is not under the external memory path plus
	 * the fixed subfolder. False when context or path is null.
	 */
	public static boolean isOutsideTstoreDir(Context context, String path) {
		// API 18 이하이거나 외장 경로가 Tstore 하위가 아닐경우 true
		if (context != null && path != null) {
			int nApiLevel = DeviceUtility.getApiLevel();
			if (nApiLevel <= 18
					|| !path.startsWith(DeviceUtility
							.getExternalMemoryPath2(context) + "/Tstore")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A missing context or package name gives true, and a negative version code gives false.
	 * Otherwise the result is true only when the installed code is below nInstallVersionCode.
	 * Example: installed 12 against 15 gives true; 15 against 15 gives false.
	 */
	public static boolean isUpgradeNeeded(Context context,
			String strPackageName, int nInstallVersionCode) {
		LOG.verbose(">> isUpgrade()");
		if (context == null) {
			LOG.info("-- return ( true, oContext is null )");

			return true;
		}

		if (TextUtils.isEmpty(strPackageName)) {
			LOG.info("-- return ( true, strPackageName is null )");

			return true;
		}

		int nVersionCode = -1;

		nVersionCode = AppUtils.getAppVersionCode2(context, strPackageName); // Package
																				// Info
																				// 받아오기

		if (nVersionCode < 0) {
			LOG.info("-- return ( false, strPackageName do not exist )");
			return false;
		}

		if (nVersionCode < 0) {
			LOG.info("-- return ( false, InstallVersionCode do not trasration Integer )");
			return false;
		}

		return nVersionCode < nInstallVersionCode;
	}

	/**
	 * Only the first two dot-separated parts are compared, and parts that do not parse count as 0.
	 * An empty name, or one that splits into no parts such as "..", counts as older. Example:
	 * "2.9.1" against 2 and 14 has an equal major and minor 9 < 14, so true; "3.0" has major 3 >
	 * 2, so false.
	 */
	public static boolean isVersionOlderThan(String strVersionName,
			int nMajorVersion, int nMinorVersion) {
		LOG.verbose(
				">> isUpgrade( installedVersion = %s, nMajor = %d, nMinor = %d )",
				strVersionName, nMajorVersion, nMinorVersion);

		if (TextUtil.isEmpty(strVersionName)) {

			LOG.verbose("-- return true..!!");
			return true;
		}

		String[] arrVersion = strVersionName.split("\\.");

		int nVersionLength = 0;

		if (arrVersion.length > 2) {
			nVersionLength = 2;
		} else {
			nVersionLength = arrVersion.length;
		}

		LOG.info("++ nSize = %d", nVersionLength);

		if (nVersionLength == 0) {
			LOG.info("-- return nSize is 0..!!");

			return true;
		}

		int nInstallMajorVersion = TextUtil.parseIntOr(arrVersion[0], 0);
		LOG.info("++ nInstallMajor = %d", nInstallMajorVersion);

		// MAJOR VERSION이 더 작을 경우
		if (nInstallMajorVersion < nMajorVersion) {
			LOG.info("-- return MAJOR_VERSION..!!");

			return true;
			// MAJOR VERSION이 같고, MINOR VERSION이 더 작은 경우
		} else if (nInstallMajorVersion == nMajorVersion) {
			// MINOR VERSION이 없으면 0으로 본다
			int nInstallMinorVersion = 0;
			if (nVersionLength > 1) {
				nInstallMinorVersion = TextUtil.parseIntOr(arrVersion[1], 0);
			}

			LOG.info("++ nInstallMinor = %d", nInstallMinorVersion);

			if (nInstallMinorVersion < nMinorVersion) {
				LOG.info("-- return MINOR_VERSION..!!");

				return true;
			}
		}

		LOG.verbose("-- return false..!!");
		return false;
	}

	public static void acquireWifiLock(Context context) {
		LOG.verbose(">> acquireLockWifi()");

		// Each lock is created only while its field is null, so repeated calls do not stack
		// acquisitions. The Wi-Fi lock is not reference counted, so a single release frees it.
		if (wifiLock == null) {
			LOG.debug("++ m_wlWifiLock Locked!");
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			wifiLock = wifi.createWifiLock("Downloader");
			wifiLock.setReferenceCounted(false);
			wifiLock.acquire();
		}

		if (wakeLock == null) {
			LOG.debug("++ m_wlWakeLock Locked!");
			PowerManager pw = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			wakeLock = pw
					.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Downloader");
			wakeLock.acquire();
		}
	}

	public static boolean isStandardContentType(int productType) {
		// 일반컨텐츠 타입 (1, 6)
		return productType == 1
				|| productType == 6;
	}

	public static boolean isEbookOrComicType(int productType) {
		// 이북(3), 코믹(4, 101), 잡지(10)
		return productType == 3
				|| productType == 4
				|| productType == 101
				|| productType == 10;
	}

	/**
	 * Returns true only when seeding is enabled and the version name read for the package in the
	 * call is not older than 2.14. An empty version name counts as older and gives false.
	 */
	public static boolean isInstalledSeedMissing(Context context) {
		LOG.verbose(">> isExistInstalledSeed()");
		boolean bIsResult = false;

		if (AppConfig.isSeedEnabled) {
			String strInstallVersionCode = AppUtils.getApplicationVersion2(
					context, "com.skt.skaf.Z0000TSEED");
			if (isVersionOlderThan(strInstallVersionCode, 2, 14)) {
				bIsResult = false;
			} else {
				bIsResult = true;
			}

			LOG.info("-- return isResult = [%s]", bIsResult);
		}

		return bIsResult;

	}

	/**
	 * Compares the lower-cased package name of the context with the fixed package name in the
	 * call.
	 */
	public static boolean isStoreApp(Context context) {
		if (context.getPackageName().toLowerCase().toLowerCase()
				.equals("com.skt.tgift")) {
			return true;
		} else {
			return false;
		}
	}

}
