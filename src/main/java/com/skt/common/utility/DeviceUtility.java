/*
 * Static helpers that read device, telephony, network, storage and package state from Android
 * system services and Build fields. The central chain starts at getUAProfileData2, which picks a
 * 25-character profile from a model-substring table, a system file or a reflective
 * TelephonyManager call. getUACode2 slices a four-character code from that profile, and the code
 * drives the sub-memory, external-storage, foreign-device and MDN checks. getUAProfile2 joins the
 * profile with the MIN from getMin and the current cell and operator data, then rewrites fixed
 * positions for roaming and Wi-Fi. The static phoneStateCode is shared state: getMin and
 * getUAProfile2 treat 3 as powered off and skip the line number, and findComponentStorageArea
 * combines the storage helpers to choose an install area.
 */
package com.skt.common.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.skt.common.callback.SelectionListener;
import com.skt.common.config.DebugConfig;
import com.skt.common.config.ServiceConstants;
import com.skt.common.trace.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

public class DeviceUtility {

	/**
	 * Matched by isSpecialModel against the whole Build.MODEL string, ignoring case, unlike the
	 * substring tests used by the other model checks in this class.
	 */
	private static final String[] specialModels = { "SHV-E140S", "SHV-E150S",
			"SHV-E230S", "SM-P605S" };

	/**
	 * Equals the raw TelephonyManager code that getNetworkTypeName maps to "lte"; isLteNetwork
	 * compares getNetworkTypeCode against it.
	 */
	private static int lteNetworkType = 13;

	// Redefined device state; starts as "out of service".
	static int phoneStateCode = 1;

	// Code table indexed by the 4th and 5th MDN digits; applied to the UA profile while roaming.
	private static final String[] uaCodeTable = { "0000", "0000", "0000",
			"0000", "0000", "0000", "0000", "0000", "0000", "0000", "0000",
			"0000", "0000", "0000", "0000", "0000", "0000", "0000", "0000",
			"0000", "1720", "1721", "1141", "1142", "1143", "1708", "1709",
			"1170", "1171", "1722", "1723", "1724", "1705", "1706", "1707",
			"0115", "0116", "0117", "0118", "1725", "1726", "1727", "1133",
			"1134", "1135", "0175", "0176", "0177", "0178", "1728", "1729",
			"1700", "0112", "0113", "0114", "1144", "1145", "1146", "1147",
			"1701", "1702", "1703", "0172", "0173", "0174", "1136", "1137",
			"1138", "1140", "1704", "0000", "0110", "1174", "1175", "1176",
			"1154", "1155", "1156", "0000", "1158", "1148", "1150", "1151",
			"1152", "1153", "1195", "1196", "1197", "1198", "0109", "1190",
			"0101", "0102", "0103", "0104", "1177", "1178", "1130", "1131",
			"1132" };

	/**
	 * Splits the SIM operator after its third character with a slash, e.g. "12345" becomes
	 * "123/45" and "123" becomes "123/". A null value or one shorter than three characters gives
	 * "unknown".
	 */
	public static String getSimOperatorCode(Context context) {
		LOG.verbose(">> getSimOperator()");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sim_Operator = telephonyManager.getSimOperator();
		String user_Operator = "unknown";

		if (sim_Operator != null && sim_Operator.length() >= 3) {
			user_Operator = sim_Operator.substring(0, 3) + "/"
					+ sim_Operator.substring(3, sim_Operator.length());
		}
		LOG.info("++ NetStateManager.getSimOperator() = [%s]", user_Operator);
		return user_Operator;
	}

	/**
	 * Maps raw TelephonyManager codes 1 to 15 to lowercase labels, and any other code to
	 * "unknown". Wi-Fi is checked afterwards and overrides the label, so a device with an LTE link
	 * and Wi-Fi on reports "wifi".
	 */
	public static String getNetworkTypeName(Context context) {

		LOG.verbose(">> getNetworkType()");
		String networkType = null;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		switch (telephonyManager.getNetworkType()) {

		case 1:
			networkType = "gprs";
			break;
		case 2:
			networkType = "edge";
			break;
		case 3:
			networkType = "umts";
			break;
		case 4:
			networkType = "cdma";
			break;
		case 5:
			networkType = "evdo_0";
			break;
		case 6:
			networkType = "evdo_a";
			break;
		case 7:
			networkType = "1xrtt";
			break;
		case 8:
			networkType = "hsdpa";
			break;
		case 9:
			networkType = "hsupa";
			break;
		case 10:
			networkType = "hspa";
			break;
		case 11:
			networkType = "iden";
			break;
		case 12:
			networkType = "evdo_b";
			break;
		case 13:
			networkType = "lte";
			break;
		case 14:
			networkType = "ehrpd";
			break;
		case 15:
			networkType = "hspa+";
			break;
		default:
			networkType = "unknown";
			break;
		}

		// isWifiEnabled only requires the Wi-Fi radio to be on and a non-null SSID in the
		// connection info, so this override does not show that traffic actually flows over Wi-Fi.
		if(isWifiEnabled(context)){
			
			networkType = "wifi";
		}

		return networkType;
	}

	/**
	 * A null context gives an empty string instead of an exception.
	 */
	public static String getAppPackageName(Context context) {
		LOG.verbose(">> getPackageName()");

		if (context != null) {
			return context.getPackageName();
		} else {
			return "";
		}
	}

	/**
	 * Compares the installed version name of a fixed package against the minimum 4.38, comparing
	 * major and minor parts as integers. Example: "4.40" gives 4 == 4 and 40 >= 38, so true. "4.5"
	 * gives 5 < 38, so false, because the minor part is compared as a whole number and not as a
	 * decimal fraction. A missing package gives an empty name and false.
	 */
	public static boolean isSkafVersionValid(Context context) {
		String skafVersionName = getAppVersionName(context,
				"com.skt.skaf.A000Z00040");

		if (skafVersionName == null || skafVersionName.equals("")) {
			return false;

		} else {
			// Expects at least two numeric parts separated by dots. A third part such as "4.40.1"
			// is ignored.
			String[] apkVersionData = skafVersionName.split("[.]");
			String[] oldVersionData = "4.38".split("[.]");

			int sktApkVersion = Integer.parseInt(apkVersionData[0]);
			int SktApkDetailVersion = Integer.parseInt(apkVersionData[1]);
			int sktOldVersion = Integer.parseInt(oldVersionData[0]);
			int sktOldDetailVersion = Integer.parseInt(oldVersionData[1]);

			if (sktApkVersion > sktOldVersion) {
				return true;
			} else if (sktApkVersion == sktOldVersion
					&& SktApkDetailVersion >= sktOldDetailVersion) {
				return true;
			} else {

				return false;
			}
		}
	}

	/**
	 * Returns the shared phoneStateCode. It starts at 1, and within this class only the fallback
	 * path of requestPhoneState writes it.
	 */
	public static int getPhoneStateCode() {
		return phoneStateCode;
	}

	// Storage area codes: 0 = main, 1 = sub, 2 = SD card.
	public static int findComponentStorageArea(Context context, long lApkSize) {
		// Tries sub memory first, then internal, then the SD card, and falls back to main when
		// none has room. Each test is strict, so an APK exactly as large as the free space fails
		// that area. The initial 1 is returned only when the first branch matches.
		LOG.verbose(">> findComponentStorageArea()");
		LOG.debug("++ lApkSize : " + lApkSize);
		int nStorageArea = 1;

		// getAvailableSubMemorySize2 returns -1 when sub memory is unsupported, so no non-negative
		// size can pass this comparison without that support.
		if (isSupportSubMemory2(context)
				&& lApkSize < getAvailableSubMemorySize2(context)) {
			LOG.debug("-- return ( STORAGE_SUB )");
		} else if (lApkSize < getAvailableInternalMemorySize2()) {
			LOG.debug("-- return ( STORAGE_MAIN )");
			nStorageArea = 0;
		} else if (isSupportExternalMemory2(context)
				&& lApkSize < getAvailableExternalMemorySize2(context)) {
			LOG.debug("-- return ( STORAGE_SDCARD )");
			nStorageArea = 2;
		} else {
			// When no area has room, main is still chosen.
			LOG.debug("-- return( STORAGE_MAIN )");
			nStorageArea = 0;
		}

		return nStorageArea;
	}

	/**
	 * Returns -1 when the package is not installed; the NameNotFoundException is logged and not
	 * rethrown.
	 */
	public static int getAppVersionCode(Context context, String packageName) {
		LOG.debug(">> getAppVersionCode(%s)", packageName);
		int nAppVersionCode = -1;
		try {
			nAppVersionCode = context.getPackageManager()
					.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LOG.error(e);
		}
		LOG.debug("-- return( nAppVersionCode=%d )", nAppVersionCode);
		return nAppVersionCode;
	}

	/**
	 * Returns the platform device identifier from TelephonyManager, or "" for a null context.
	 */
	public static String getDeviceId(Context context) {
		if (context != null) {
			return ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} else {
			return "";
		}
	}

	/**
	 * Registers a ServiceStateListener with TelephonyManager for LISTEN_SERVICE_STATE. The
	 * listener is built from the context, the caller's SelectionListener and the same
	 * TelephonyManager.
	 */
	public static void requestPhoneState(Context context,
			SelectionListener phoneStateChangeListener) {
		LOG.verbose(">> requestPhoneState( phoneStateChangeListener = %d )",
				phoneStateChangeListener);
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		ServiceStateListener stateListener = new ServiceStateListener(
				context, phoneStateChangeListener, telephonyManager);

		if (telephonyManager != null && stateListener != null) {
			telephonyManager.listen(stateListener,
					PhoneStateListener.LISTEN_SERVICE_STATE);
		} else if (!DebugConfig.isDebugMode) {
			phoneStateCode = 1;
		}
	}

	/**
	 * True only when the OS version from getOSVersion2 is strictly above the given major.minor
	 * value. Example: OS "4.4" against "4.3" is true, against "4.4" false and against "5.0" false.
	 * A null on either side, or a value with no dot, gives false.
	 */
	public static boolean isUpperOsVersion(String strCompareVersion) {
		LOG.verbose(">> TDUtility::isUpperVersion()");
		LOG.info("++ strCompareVersion=" + strCompareVersion);

		String strOSVersion = getOSVersion2();

		if (strOSVersion != null && strCompareVersion != null) {
			LOG.info("++ strOSVersion=" + strOSVersion);
			int nOSDotIndex = strOSVersion.indexOf('.');
			int nCompareDotIndex = strCompareVersion.indexOf('.');

			// Each side is split at its first dot, and both halves are parsed as whole integers.
			// The method therefore expects the plain "major.minor" form such as "4.3".
			if (nCompareDotIndex > -1 && nOSDotIndex > -1) {
				int nOSFront = Integer.valueOf(strOSVersion.substring(0,
						nOSDotIndex));
				int nOSRear = Integer.valueOf(strOSVersion.substring(
						nOSDotIndex + 1, strOSVersion.length()));
				LOG.info("++ nOSFront=" + nOSFront);
				LOG.info("++ nOSRear=" + nOSRear);

				int nCompareFront = Integer.valueOf(strCompareVersion
						.substring(0, nCompareDotIndex));
				int nCompareRear = Integer.valueOf(strCompareVersion
						.substring(nCompareDotIndex + 1,
								strCompareVersion.length()));
				LOG.info("++ nCompareFront=" + nCompareFront);
				LOG.info("++ nCompareRear=" + nCompareRear);

				if (nOSFront > nCompareFront) {
					LOG.info("-- return true");
					return true;
				}
				if (nOSFront == nCompareFront && nOSRear > nCompareRear) {
					LOG.info("-- return true");
					return true;
				}
				LOG.info("-- return false");
				return false;
			}
		}

		LOG.info("-- return false");
		return false;
	}

	// Result codes: 0 = in service, 1 = out of service, 2 = emergency only,
	// 3 = power off, 4 = no MDN, 5 = no UA code, 6 = expired or lost USIM, 7 = roaming.
	static int getRedefinedPhoneState2(Context context, int nNativePhoneState) {

		// For an in-service device the checks run in a fixed order: missing MDN, then missing UA
		// code, then roaming. The first check that holds decides the code, so a roaming device
		// with no MDN reports 4 and not 7.
		LOG.verbose(">> getRedefinedPhoneState( nNativePhoneState = %d )",
				nNativePhoneState);
		int redefinedCode = 1;

		if (nNativePhoneState == ServiceState.STATE_OUT_OF_SERVICE) {
			redefinedCode = 1;
			LOG.info("-- return ( out of service )");
		}
		else if (nNativePhoneState == ServiceState.STATE_EMERGENCY_ONLY) {
			redefinedCode = 2;
			LOG.info("-- return ( emergency only )");
		}
		else if (nNativePhoneState == ServiceState.STATE_POWER_OFF) {
			redefinedCode = 3;
			LOG.info("-- return ( airplane mode )");
		}
		else if (nNativePhoneState == ServiceState.STATE_IN_SERVICE) {
			// Outside debug mode, getMdn and getUACode2 both run the full UA profile lookup, which
			// can read a file or use reflection. This makes the in-service branch the costly one.
			if (TextUtil.isEmpty(getMdn(context))) {
				redefinedCode = 4;
				LOG.info("-- return ( no mdn )");
			}
			else if (TextUtil.isEmpty(getUACode2(context))) {
				redefinedCode = 5;
				LOG.info("-- return ( no model code )");
			}
			else if (isRoaming2(context)) {
				redefinedCode = 7;
				LOG.info("-- return ( this is a roadming device. ) ");
			}
			else {
				redefinedCode = 0;
				LOG.info("-- return ( DeviceConsts.DEVICE_STATE_IN_SERVICE )");
			}

		} else
		{
			// Any native state not matched above, including values the platform may add later,
			// maps to 6.
			redefinedCode = 6;
			LOG.info("-- return ( expired or lose usim )");
		}

		return redefinedCode;
	}

	/**
	 * Keeps only the first three characters of Build.VERSION.RELEASE, e.g. "4.4.2" becomes "4.4".
	 * isUpperOsVersion relies on this major.minor form. The method assumes a release string of at
	 * least three characters.
	 */
	public static String getOSVersion2() {
		LOG.verbose(">> getOSVersion()");
		String strVer = "";

		strVer = Build.VERSION.RELEASE;

		LOG.info("++ strVer : " + strVer);
		strVer = strVer.substring(0, 3);
		LOG.info("-- return( strVer=%s )", strVer);
		return strVer;
	}

	/**
	 * Returns "" when the package is missing. An installed package without a version name can
	 * still give null, which is why isSkafVersionValid checks for both.
	 */
	public static String getAppVersionName(Context context, String packageName) {
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * Root is reported only when the su binary under the system directory exists together with at
	 * least one of three other files: a whoami binary, a superuser app file, or a superuser data
	 * directory. The su binary alone is not enough.
	 */
	public static boolean isRooted(Context context) {

		String ROOT = Environment.getRootDirectory().getAbsolutePath();
		File file_su_xbin = new File(ROOT + "/xbin/su");
		File file_whoami_xbin = new File(ROOT + "/xbin/whoami");
		File file_superuser = new File(ROOT + "/app/Superuser.apk");
		File superusers = new File("/data/data/com.noshufou.android.su");
		boolean isRoot = false;
		boolean xbinSu = file_su_xbin.exists();
		boolean xbinWhoami = file_whoami_xbin.exists();
		boolean appSuperuser = file_superuser.exists();
		boolean dataSuperuser = superusers.exists();

		if (xbinSu && (xbinWhoami || appSuperuser || dataSuperuser)) {
			isRoot = true;
		}

		return isRoot;
	}

	/**
	 * Returns the whole release string, unlike getOSVersion2, which cuts it to three characters.
	 */
	public static String getFullOSVersion2() {

		LOG.verbose(">> getFullOSVersion()");

		String strVer = "";

		strVer = Build.VERSION.RELEASE;

		LOG.info("-- return( strVer=%s )", strVer);

		return strVer;
	}

	/**
	 * Translates Build.MODEL by substring tests in a fixed order, and the first matching test
	 * wins. Three branches also depend on getCarrierName; when the carrier is neither of the two
	 * tested labels, the raw model string is kept. A null model becomes "".
	 */
	public static String getAdminModelName2(Context context) {
		LOG.verbose(">> getAdminModelName()");

		String strModelName = Build.MODEL;

		if (strModelName == null) {
			LOG.debug("-- Trace.getAdminModelName() strModelName is null");
			strModelName = "";
		} else {

			if (strModelName.contains("IM-A600S")) {
				strModelName = "IM-A600S";
			} else if (strModelName.contains("IM-A630K")) {
				strModelName = "(KT)IM-A630K";
			} else if (strModelName.contains("IM-A650S")) {
				strModelName = "IM-A650S";
			} else if (strModelName.contains("IM-A650S")) {
				strModelName = "IM-A650S";
			} else if (strModelName.contains("HTC Sensation Z710e")) {
				strModelName = "HTC_Sensation_Z710e";
			} else if (strModelName.contains("HTC Raider X710e")) {
				strModelName = "HTC_Raider_X710e";
			} else if (strModelName.contains("HTC Desire")) {
				// A second substring test splits this model family into two names, so it must stay
				// nested inside the outer match.
				if (strModelName.contains("HD")) {
					strModelName = "A9191";
				} else {
					strModelName = "DESIRE";
				}
			} else if (strModelName.contains("Nexus S")) {
				if ("SKT".equals(getCarrierName(context))) {
					strModelName = "SHW-M200S";
				} else if ("KTF".equals(getCarrierName(context))) {
					strModelName = "SHW-M200K";
				}
			} else if (strModelName.contains("LT15i")) {
				strModelName = "ARC";	
			} else if (strModelName.contains("ST18i")) {
				strModelName = "RAY";			
			} else if (strModelName.contains("Nexus One")) {
				if ("SKT".equals(getCarrierName(context))) {
					strModelName = "NEXUS-ONE";
				} else if ("KTF".equals(getCarrierName(context))) {
					strModelName = "(KT)NEXUS-ONE";
				}
			} else if (strModelName.contains("Galaxy Nexus")) {
				if ("SKT".equals(getCarrierName(context))) {
					strModelName = "SHW-M420S";
				} else if ("KTF".equals(getCarrierName(context))) {
					strModelName = "SHW-M420K";
				}
			} else if (strModelName.contains("HTC_S710E")) {
				strModelName = "HTC-S710E";
			} else if (strModelName.contains("HTC-X315E")) {
				strModelName = "HTC_X315E";
			} else if (strModelName.contains("SU950")) {
				strModelName = "LG-SU950";
			} else if (strModelName.contains("Nexus 4")) {
				strModelName = "Nexus_4";
			} else if (strModelName.contains("Nexus 5")) {
				strModelName = "Nexus_5";
			}
			LOG.debug("-- Trace.getAdminModelName(" + strModelName + ")");
		}

		return strModelName;
	}

	/**
	 * Returns the raw Build.MODEL, without the mapping done by getAdminModelName2.
	 */
	public static String getModelName2() {
		LOG.verbose(">> getModelName() = " + Build.MODEL);
		return Build.MODEL;
	}

	/**
	 * True when the UA code from getUACode2 is one of the fixed codes listed, compared
	 * case-sensitively. Outside debug mode getUACode2 returns at least "", which gives false.
	 */
	public static boolean isForeignDevice2(Context cont) {

		LOG.verbose(">> isForeignDevice()");
		boolean bRetValue = false;

		String uacode = getUACode2(cont);

		if (uacode.equals("HT14") || uacode.equals("MT55")
				|| uacode.equals("SE02") || uacode.equals("MT57")
				|| uacode.equals("MT56") || uacode.equals("HT11")
				|| uacode.equals("SSNL") || uacode.equals("SE06")
				|| uacode.equals("SE07") || uacode.equals("SSO0")
				|| uacode.equals("KTW1") || uacode.equals("KPWB")
				|| uacode.equals("KSWS") || uacode.equals("SP01")
				|| uacode.equals("SKX1") || uacode.equals("LGEM")
				|| uacode.equals("SSNU") || uacode.equals("SP04")
				|| uacode.equals("LGEY") || uacode.equals("SKX2")
				|| uacode.equals("SKX3") || uacode.equals("MT60")
				|| uacode.equals("KTW4") || uacode.equals("HT21")
				|| uacode.equals("KTW5") || uacode.equals("SKY3")
				|| uacode.equals("SP06") || uacode.equals("SP07")
				|| uacode.equals("SKY4") || uacode.equals("SP05")
				|| uacode.equals("LGFF") || uacode.equals("SP09")
				|| uacode.equals("KKWK") || uacode.equals("HT22")
				|| uacode.equals("MT63") || uacode.equals("LGFG")
				|| uacode.equals("T008")
				|| uacode.equals("T009")
				|| uacode.equals("T010")
				|| uacode.equals("T011") || uacode.equals("T012")
				|| uacode.equals("T013") || uacode.equals("T015")
				|| uacode.equals("SP0A") || uacode.equals("SP0B")
				|| uacode.equals("SP0D") || uacode.equals("LGFS")
				|| uacode.equals("LGFT") || uacode.equals("SKY8")
				|| uacode.equals("KKWL") || uacode.equals("KKWJ")
				|| uacode.equals("SKY6") || uacode.equals("ZZAL")
				|| uacode.equals("ZZAJ") || uacode.equals("SP02")
				|| uacode.equals("SKX0") || uacode.equals("LGEN")
				|| uacode.equals("ZZAW") || uacode.equals("LGFB")
				|| uacode.equals("LGEZ") || uacode.equals("LGFC")
				|| uacode.equals("SKY0") || uacode.equals("SKY1")
				|| uacode.equals("SKY2") || uacode.equals("LGFD")
				|| uacode.equals("T001") || uacode.equals("T002")
				|| uacode.equals("LGFI") || uacode.equals("T004")
				|| uacode.equals("LGFJ") || uacode.equals("T003")
				|| uacode.equals("SKY7") || uacode.equals("LGFY")
				|| uacode.equals("LGFL") || uacode.equals("T014")
				|| uacode.equals("T016") || uacode.equals("T017")
				|| uacode.equals("T018") || uacode.equals("T019")
				|| uacode.equals("T020") || uacode.equals("T021")
				|| uacode.equals("T022"))
		{
			
			bRetValue = true;

		}
		LOG.info("-- return( " + bRetValue + " )");

		return bRetValue;

	}

	/**
	 * Walks every interface and each of its addresses in enumeration order, and returns the first
	 * address that is not loopback. That address may be IPv6, and the interface's up state is not
	 * checked. Null means no such address was found or the lookup threw.
	 */
	public static String getDeviceIpAddress2() {
		LOG.verbose(">> getDeviceIpAddress()");

		try {

			for (Enumeration<NetworkInterface> nienum = NetworkInterface
					.getNetworkInterfaces(); nienum.hasMoreElements();) {
				NetworkInterface ni = nienum.nextElement();
				for (Enumeration<InetAddress> kkenum = ni.getInetAddresses(); kkenum
						.hasMoreElements();) {
					InetAddress ip = kkenum.nextElement();
					if (!ip.isLoopbackAddress()) {
						return ip.getHostAddress().toString();
					}
				}

			}

		} catch (SocketException e) {
			LOG.info("-- " + e.toString());
			LOG.error(e);
		} catch (NullPointerException e) {
			LOG.info("-- " + e.toString());
			LOG.error(e);
		}

		String strLocalAddress = null;
		LOG.info("-- return ( strLocalAddress=%s )", strLocalAddress);
		return strLocalAddress;
	}

	/**
	 * When sub memory is supported, the primary external storage is not treated as the SD card.
	 * The path then comes from a manufacturer-specific environment variable, or failing that from
	 * /proc/mounts. Without sub memory the primary external storage path is returned. The result
	 * can be "" or null when nothing is found.
	 */
	public static String getExternalMemoryPath2(Context context) {

		LOG.verbose(">> getExternalMemoryPath()");
		String strPath = "";

		if (isSupportSubMemory2(context)) {
			StringBuilder envValues = new StringBuilder();
			// getEnvironmentValues returns variable names only. strEnv is therefore a
			// newline-joined list of names, used to test whether a variable exists before reading
			// it.
			Object[] envKeys = getEnvironmentValues();
			for (int length = 0; length < envKeys.length; length++)
				envValues.append(envKeys[length].toString()).append("\n");

			String strMaker = Build.MANUFACTURER;
			String strEnv = envValues.toString();
			int nSdkLevel = Build.VERSION.SDK_INT;
			LOG.info("++ Manufacturer = " + strMaker);
			LOG.info("++ Envs = " + strEnv);
			LOG.info("++ SDK Level = " + nSdkLevel);

			if ("samsung".equalsIgnoreCase(strMaker)) {
				if (strEnv.indexOf("SECONDARY_STORAGE") != -1) {
					// The variable can hold several paths separated by colons; only the first is
					// used.
					String[] paths = System.getenv("SECONDARY_STORAGE").split(
							":");
					strPath = paths[0];
				} else {
					strPath = System.getenv("EXTERNAL_STORAGE2");
				}
			} else if ("PANTECH".equalsIgnoreCase(strMaker)) {
				strPath = System.getenv("SECONDARY_STORAGE");
			} else if ("lge".equalsIgnoreCase(strMaker)) {
				strPath = System.getenv("EXTERNAL_ADD_STORAGE");
			}
			else if ("KTTech".equalsIgnoreCase(strMaker)) {
				strPath = System.getenv("EXTERNAL_STORAGE_EXT");
			}

			// No vendor variable: look for a writable vold mount in /proc/mounts.
			if (strPath == null || strPath.length() < 1) {
				String strMainSdcardPath = Environment
						.getExternalStorageDirectory().getAbsolutePath();

				BufferedReader bufferedreader = null;
				InputStreamReader inputstreamreader = null;
				FileInputStream fileinputstream = null;
				try {
					// Each line of /proc/mounts reads "device mountpoint fstype options ...".
					// Splitting on spaces and commas puts the first mount option in fields[3].
					fileinputstream = new FileInputStream("/proc/mounts");
					inputstreamreader = new InputStreamReader(fileinputstream);
					bufferedreader = new BufferedReader(inputstreamreader);

					String line = "";
					String[] fields;
					while ((line = bufferedreader.readLine()) != null) {
						// Example: "/dev/block/vold/1:2 /mnt/ext vfat rw,dirsync 0 0" gives
						// fields[1] "/mnt/ext", fields[2] "vfat" and fields[3] "rw". /mnt/ext is
						// chosen unless it equals the primary storage path, is "/mnt", or contains
						// asec or secure.
						fields = line.split(" |,");

						if (fields[2].equals("tmpfs"))
							continue;
						// Only vold-managed block devices qualify, with either a single or a
						// doubled slash before vold, and they must be mounted read-write.
						if (fields[0].contains("/dev/block/vold")
								|| fields[0].contains("/dev/block//vold"))
							if (fields[3].equals("rw")) {
								if (fields[1].equals(strMainSdcardPath)) {
									continue;
								} else {
									if (fields[1].equals("/mnt")) {
										continue;
									} else {
										if (fields[1].contains("asec")) {
											continue;
										} else {
											if (fields[1].contains("secure")) {
												continue;
											} else {
												strPath = fields[1];
												// The break keeps the first qualifying mount in file
												// order.
												break;
											}
										}
									}
								}
							}
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Readers are closed innermost wrapper first; closing the BufferedReader
					// already closes the streams it wraps.
					try {
						if (bufferedreader != null)
							bufferedreader.close();
						if (inputstreamreader != null)
							inputstreamreader.close();
						if (fileinputstream != null)
							fileinputstream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		} else {
			strPath = Environment.getExternalStorageDirectory().getPath();
		}

		LOG.info("-- return( strPath = %s )", strPath);
		return strPath;
	}

	/**
	 * Logs the string SDK field but returns the integer SDK_INT.
	 */
	public static int getApiLevel() {
		LOG.verbose(">> getAPILevel() = " + Build.VERSION.SDK);

		return Build.VERSION.SDK_INT;
	}

	/**
	 * On KitKat and later this returns false without touching storage. On earlier versions with
	 * sub memory, an SD card counts only when its path exists and its free bytes differ from those
	 * of the primary external storage; equal figures are taken as one volume seen twice. Two UA
	 * codes need only SD free space above zero. Without sub memory, a mounted primary external
	 * storage counts as the card. Any exception gives false.
	 */
	public static boolean isSupportExternalMemory2(Context context) {

		LOG.verbose(">> isSupportExternalMemory()");

		boolean bRetVal = false;
		if (isSdkKitKatOrLater())
		{
			bRetVal = false;
		}
		else {
			try {

				if (isSupportSubMemory2(context)) {
					File path = Environment.getExternalStorageDirectory();
					LOG.info("++ path.getPath()=" + path.getPath());
					String strSDPath = getExternalMemoryPath2(context);

					if (TextUtils.isEmpty(strSDPath)) {
						LOG.info("-- getExternalMemoryPath() is null");
						return bRetVal;
					} else {
						LOG.info("++ strSDPath=" + strSDPath);
						File pathSD = new File(strSDPath + "/");

						try {
							if (!pathSD.exists()) {
								LOG.info("-- "
										+ "DeviceWrapper.isSupportExternalMemory(false)");
								
								return bRetVal;
							}
						} catch (Exception e) {
							LOG.error(e);
							
							return bRetVal;
						}

						StatFs internalFs = new StatFs(path.getPath());
						StatFs externalFs = new StatFs(strSDPath);

						long lBlockSize, lAvailableBlocks, lRetVal, lSDBlockSize, lSDAvailableBlocks, lRetValSD;

						lBlockSize = internalFs.getBlockSize();
						lAvailableBlocks = internalFs.getAvailableBlocks();

						// Block size and available blocks are held in long variables, so the
						// product is computed in long arithmetic and large volumes do not wrap.
						lRetVal = lBlockSize * lAvailableBlocks;
						LOG.info(
								"++ lBlockSize = %d, lAvailableBlocks = %d",
								lBlockSize, lAvailableBlocks);
						lSDBlockSize = externalFs.getBlockSize();
						lSDAvailableBlocks = externalFs.getAvailableBlocks();

						lRetValSD = lSDBlockSize * lSDAvailableBlocks;
						LOG.info("++ lSDBlockSize = %d, lAvailableBlocks = %d",
								lSDBlockSize, lSDAvailableBlocks);
						LOG.info("++ lRetVal = %d, lRetValSD = %d", lRetVal,
								lRetValSD);

						if (getUACode2(context).equals("MT58")
								|| (getUACode2(context).equals("MT62"))) {
							LOG.info("++ lRetValSD = " + lRetValSD);
							if (lRetValSD > 0) {
								bRetVal = true;
							}
							else {
								bRetVal = false;
							}

						} else {

							// Zero free SD space, or the same free space as the primary external
							// storage, counts as no separate card.
							if ((lRetValSD == 0) ||
									(lRetVal == lRetValSD)) {
								bRetVal = false;
							}
							else {
								LOG.info("++ lRetVal != lRetValSD");
								bRetVal = true;
							}
						}
					}
				} else {
					LOG.info("++ It's not support a sub memory.");

					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						bRetVal = true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				bRetVal = false;

			}
			LOG.info("-- return( bRetVal = %d )", bRetVal);
		}

		return bRetVal;
	}

	/**
	 * Returns false only for the UA codes listed, and true for any other code, including "" when
	 * no profile is known. getAvailableSubMemorySize2 measures the primary external storage only
	 * when this returns true.
	 */
	public static boolean isSupportSubMemory2(Context context) {
		boolean bRetVal = true;
		LOG.verbose(">> isSupportSubMemory()");

		String strUACode = getUACode2(context);

		if (TextUtil.isEmpty(strUACode)) {
			return true;
		} else {
			if ((strUACode.equals("MT49")) ||
					(strUACode.equals("SSMD")) ||
					(strUACode.equals("SK97")) ||
					(strUACode.equals("LGDE")) ||
					(strUACode.equals("SKB1")) ||
					(strUACode.equals("MT51")) ||
					(strUACode.equals("XXC3")) ||
					(strUACode.equals("SKB2")) ||
					(strUACode.equals("LGED"))
					||
					(strUACode.equals("SKB3")) ||
					(strUACode.equals("SSNP")) ||
					(strUACode.equals("SKB6")) ||
					(strUACode.equals("XXC7")) ||
					(strUACode.equals("SSNR")) ||
					(strUACode.equals("HT17"))
					|| (strUACode.equals("HT14")) ||
					(strUACode.equals("MT55")) ||
					(strUACode.equals("SE02")) ||
					(strUACode.equals("HT11"))
					|| (strUACode.equals("MT57")) ||
					(strUACode.equals("MT56")) ||
					(strUACode.equals("SE06")) ||
					(strUACode.equals("SE07")) ||
					(strUACode.equals("KTW1"))
					|| (strUACode.equals("KPWB"))
					|| (strUACode.equals("KSWS"))
					|| (strUACode.equals("ZZAJ"))
					|| (strUACode.equals("SKX1"))
					|| (strUACode.equals("LGEM"))
					|| (strUACode.equals("SKX0"))
					|| (strUACode.equals("LGEN"))
					|| (strUACode.equals("SP04"))
					|| (strUACode.equals("SKX2"))
					|| (strUACode.equals("KTW4"))
					|| (strUACode.equals("ZZAW"))
					|| (strUACode.equals("LGFB"))
					|| (strUACode.equals("LGFC"))
					|| (strUACode.equals("SKY0"))
					|| (strUACode.equals("SKY1"))
					|| (strUACode.equals("KTW5"))
					|| (strUACode.equals("HT21"))
					|| (strUACode.equals("LGEP"))
					|| (strUACode.equals("LGFD"))
					|| (strUACode.equals("T009"))
					|| (strUACode.equals("T008"))
					|| (strUACode.equals("T003"))

			) {
				bRetVal = false;
			}
			else {
				bRetVal = true;
			}

			LOG.info("-- return( bRetVal=%b )",bRetVal);

			return bRetVal;
		}

	}

	/**
	 * Returns only the names of the process environment variables, not their values.
	 */
	public static Object[] getEnvironmentValues() {
		Map<String, String> envin = System.getenv();

		return envin.keySet().toArray();
	}

	/**
	 * Free bytes on the data partition minus the 10 MB reserve, clamped at zero. For example, 8 MB
	 * free gives 0 and 30 MB free gives 20 MB.
	 */
	public static long getAvailableInternalMemorySize2() {
		LOG.verbose(">> getAvailableInternalMemorySize()");

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		long lRetVal = (long) blockSize * (long) availableBlocks;

		// Keep 10 MB in reserve.
		lRetVal = lRetVal - 10485760L;

		if (lRetVal < 0) {
			lRetVal = 0;
		}

		LOG.info("-- return( lRetVal=%l )",lRetVal);

		return lRetVal;
	}

	/**
	 * Free bytes of the primary external storage. Returns -1 when sub memory is unsupported or
	 * when StatFs throws.
	 */
	public static long getAvailableSubMemorySize2(Context context) {

		LOG.verbose(">> getAvailableSubMemorySize()");
		long lRetVal = -1;
		try {
			if (isSupportSubMemory2(context)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				lRetVal = (long) blockSize * (long) availableBlocks;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LOG.info("-- return( available sub memory size. lRetVal=%l )",lRetVal);

		return lRetVal;
	}

	/**
	 * Free bytes at the path from getExternalMemoryPath2 when isSupportExternalMemory2 is true,
	 * and -1 otherwise. The path lookup runs again here, separately from the support check.
	 */
	public static long getAvailableExternalMemorySize2(Context context) {
		LOG.verbose(">> getAvailableExternalMemorySize()");

		long lRetVal = -1;

		if (isSupportExternalMemory2(context) == true) {
			String strPath = getExternalMemoryPath2(context);

			StatFs stat = new StatFs(strPath);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			lRetVal = (long) blockSize * (long) availableBlocks;
		}

		LOG.info("-- return( available external memory size. lRetVal=%l )",
				lRetVal);

		return lRetVal;
	}

	public static boolean isSdkKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	/**
	 * In debug mode a configured token is returned and the device is not examined. Otherwise
	 * Build.MODEL is tested against substrings in a fixed order, and the first hit supplies a
	 * built-in 25-character profile. An unmatched model reads the first line of a system UA file.
	 * If that still yields nothing, a static getUAField method on TelephonyManager is invoked by
	 * reflection. "" means every source failed.
	 */
	public static String getUAProfileData2(Context context) {

		LOG.verbose(">> getUAProfileData()");

		String strUAProfile = "";

		// strUAProfile is always "" at this point, so only the debug flag decides this branch.
		if (DebugConfig.isDebugMode && strUAProfile.equals(""))
		{
			strUAProfile = ServiceConstants.ssmfToken;
		} else {
			String strModelName = Build.MODEL;
			LOG.info("++ strModelName=" + strModelName);

			// The tests use indexOf, so order matters. A model string containing an earlier
			// substring takes that earlier profile even if a later entry also matches.
			if (strModelName.indexOf("Desire") != -1) {
				if (strModelName.lastIndexOf("HD") != -1) {
					strUAProfile = "0106CKTW45009480800447716";
				} else {
					strUAProfile = "0106CHT145009480800447716";
				}
			} else if (strModelName.indexOf("A853") != -1) {
				strUAProfile = "0106CMT555009480800447716";
			} else if (strModelName.indexOf("XT720") != -1) {
				strUAProfile = "01062MT494511480854221124";
			} else if (strModelName.indexOf("SU310") != -1) {
				strUAProfile = "0108CLGEC4511320480483316";
			} else if (strModelName.indexOf("MB525") != -1) {
				strUAProfile = "01062MT574511480854221124";
			} else if (strModelName.indexOf("X10i") != -1) {
				strUAProfile = "0106CSE0245AD480800447716";
			} else if (strModelName.indexOf("MB501") != -1) {
				strUAProfile = "01067MT5645AD320480221124";
			} else if (strModelName.indexOf("SU370") != -1) {
				strUAProfile = "01083LGED4511320480483316";
			} else if (strModelName.indexOf("Nexus S") != -1) {
				// For two model families, the profile also depends on whether isOtherCarrier2 is
				// true.
				if (isOtherCarrier2(context)) {
					strUAProfile = "0108CSSNU50AD480800230016";
				} else {
					strUAProfile = "0108CSSNL50AD480800230016";
				}
			} else if (strModelName.indexOf("LT15i") != -1) {
				strUAProfile = "0108CSE0650AD480854230016";
			} else if (strModelName.indexOf("Sensation") != -1) {
				strUAProfile = "0108CHT1750AD540960230016";
			} else if (strModelName.indexOf("Nexus One") != -1) {
				if (isOtherCarrier2(context)) {
					strUAProfile = "0106CKTW124AD480800220016";
				} else {
					strUAProfile = "0106CHT1124AD480800220016";
				}
			} else if (strModelName.indexOf("A630K") != -1) {
				strUAProfile = "0106CKPWB24AD480800210016";
			} else if (strModelName.indexOf("M130K") != -1) {
				strUAProfile = "0106CKSWS24AD480800220016";
			} else if (strModelName.indexOf("M130L") != -1) {
				strUAProfile = "0106CZZAJ24AD480800210016";
			} else if (strModelName.indexOf("M180L") != -1) {
				strUAProfile = "0106CZZAL27AD600986220016";
			} else if (strModelName.indexOf("M250K") != -1) {
				strUAProfile = "0106CSP014611480754442216";
			} else if (strModelName.indexOf("A710K") != -1) {
				strUAProfile = "0106CSKX14611480754442216";
			} else if (strModelName.indexOf("KU3700") != -1) {
				strUAProfile = "01083LGEM4511320480483316";
			} else if (strModelName.indexOf("M250L") != -1) {
				strUAProfile = "0106CSP024611480754442216";
			} else if (strModelName.indexOf("A720L") != -1) {
				strUAProfile = "0106CSKX04611480754442216";
			} else if (strModelName.indexOf("LU3700") != -1) {
				strUAProfile = "01083LGEN4511320480483316";
			} else if (strModelName.indexOf("HTC Raider") != -1) {
				strUAProfile = "0106CHT1824AD480800220016";
			} else if (strModelName.indexOf("ST18i") != -1) {
				strUAProfile = "01083SE074511320480483316";
			} else if (strModelName.indexOf("MB861") != -1) {
				strUAProfile = "0106CMT604611480854221124";
			} else if (strModelName.indexOf("KU5900") != -1) {
				strUAProfile = "0108CLGEY4511320480483316";
			} else if (strModelName.indexOf("LU6800") != -1) {
				strUAProfile = "0108CLGEZ4511320480483316";
			} else if (strModelName.indexOf("LU3000") != -1) {
				strUAProfile = "0108CLGFB4511320480483316";
			} else if (strModelName.indexOf("A780L") != -1) {
				strUAProfile = "0106CSKY24611480754442216";
			} else if (strModelName.indexOf("A725L") != -1) {
				strUAProfile = "0106CSKY14611480754442216";
			} else if (strModelName.indexOf("A770K") != -1) {
				strUAProfile = "0106CSKX34611480754442216";
			} else if (strModelName.indexOf("A750K") != -1) {
				strUAProfile = "0106CSKX24611480754442216";
			} else if (strModelName.indexOf("M290K") != -1) {
				strUAProfile = "01083SP044511320480483316";
			} else if (strModelName.indexOf("M220L") != -1) {
				strUAProfile = "0106CZZAW24AD480800220016";
			} else if (strModelName.indexOf("LU3100") != -1) {
				strUAProfile = "01083LGFC4511320480483316";
			} else if (strModelName.indexOf("A690L") != -1) {
				strUAProfile = "01083SKY04511320480483316";
			} else if (strModelName.indexOf("Galaxy Nexus") != -1) {
				strUAProfile = "0108CSSO050AD720280230016";
			} else if (strModelName.indexOf("Nexus 5") != -1) {
				strUAProfile = "01062000450AD720280230016";
			} else if (strModelName.indexOf("Nexus 4") != -1) {
				strUAProfile = "01062000350AD720280230016";
			} else if (strModelName.indexOf("SM-N900K") != -1) {
				strUAProfile = "01062SP0I50AD720280230016";
			} else if (strModelName.indexOf("SM-N900L") != -1) {
				strUAProfile = "01062SP0H50AD720280230016";
			} else if (strModelName.indexOf("LG-F350K") != -1) {
				strUAProfile = "01062LGG950AD720280230016";
			} else if (strModelName.indexOf("LG-F350L") != -1) {
				strUAProfile = "01062LGGA50AD720280230016";
			} else if (strModelName.indexOf("LG-F200K") != -1) {
				strUAProfile = "01062LGFT50AD720280230016";
			} else if (strModelName.indexOf("LG-F200L") != -1) {
				strUAProfile = "01062T02250AD720280230016";
			} else if (strModelName.indexOf("SHV-E210K") != -1) {
				strUAProfile = "01062SP0A50AD720280230016";
			} else if (strModelName.indexOf("SHV-E210L") != -1) {
				strUAProfile = "01062T01850AD720280230016";
			} else if (strModelName.indexOf("SHV-E300K") != -1) {
				strUAProfile = "01062SP0E50AD720280230016";
			} else if (strModelName.indexOf("SHV-E300L") != -1) {
				strUAProfile = "01062T03150AD720280230016";
			} else if (strModelName.indexOf("SHV-E330K") != -1) {
				strUAProfile = "01062SP0F50AD720280230016";
			} else if (strModelName.indexOf("SHV-E330L") != -1) {
				strUAProfile = "01062T03550AD720280230016";
			} else if (strModelName.indexOf("M280S") != -1) {
				strUAProfile = "0108CSSNV50AD480800230016";
			} else if (strModelName.indexOf("SU690") != -1) {
				strUAProfile = "01083LGEF4511480800483316";
			} else if (strModelName.indexOf("MZ601") != -1) {
				strUAProfile = "01062MT594511480854221124";
			} else {
				strUAProfile = "";

				// This branch is reached only when no model substring matched.
				File fileFF = new File("/system/skt/ua/uafield.dat");

				if (fileFF != null) {
					FileReader fr = null;

					try {
						fr = new FileReader(fileFF);
						if (fr != null) {
							BufferedReader br = new BufferedReader(fr);

							if (br != null) {
								String strLine = br.readLine();
								// Only the first 25 characters of the first line are kept. A
								// shorter line, or an empty file, throws inside the try; the
								// profile stays "" and the reflective lookup below runs.
								strLine = strLine.substring(0, 25);

								strUAProfile = strLine;
								br.close();
								fr.close();
							}
						}
					} catch (FileNotFoundException e) {
						LOG.error(e);
					} catch (IOException e) {
						LOG.error(e);
					} catch (Exception e) {
						LOG.error(e);
					}
				}
			}

			if (strUAProfile == null || strUAProfile.length() == 0) {
				try {
					Class<?> builtIn = TelephonyManager.class;
					Method method = builtIn.getMethod("getUAField");
					// invoke(null) works only for a static method. If the method is absent on this
					// platform build, the exception is logged and the profile is reset to "".
					strUAProfile = (String) method.invoke(null);
				} catch (Exception e) {
					LOG.error(e);
					strUAProfile = "";
				}
			}

			LOG.info("-- return ( strUAProfile : " + strUAProfile + " )");

		}

		return strUAProfile;
	}

	/**
	 * Exact match of the whole model string, ignoring case, against specialModels.
	 */
	public static boolean isSpecialModel() {
		boolean bREt=false;
		String model = Build.MODEL;
		String[] arrModelCode = specialModels;
		for (String c : arrModelCode) {
			if (c.equalsIgnoreCase(model)) {
				bREt=true;
				break;
			}
		}
		return bREt;
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * Builds a semicolon-separated profile from getUAProfileData2, the MIN and the current cell.
	 * The first part is the 3-character MIN prefix, characters 3 to 24 of the profile data, then
	 * the last 8 MIN digits and ";", 34 characters in all. Without a MIN, "000" and "00000000"
	 * fill those places. Cell fields then follow by phone type, and roaming and Wi-Fi rewrite
	 * fixed positions. Empty profile data gives "".
	 */
	public static String getUAProfile2(Context context) {
		LOG.verbose(">> getUAProfile()");

		String strUAProfile = "";

		String strUAProfileFileData = getUAProfileData2(context);

		LOG.info("++ strUAProfileFileData : " + strUAProfileFileData);
		if ((strUAProfileFileData != null)
				&& !strUAProfileFileData.equals("")) {
			String strMIN = getMin(context);
			LOG.info("++ strMIN : " + strMIN);

			if ((strMIN != null) && !strMIN.equals("")) {
				// Assumes the 11-character MIN that getMin produces. For example, MIN
				// "01012345678" with data D gives "010" + D.substring(3) + "12345678;".
				strUAProfile = strMIN.substring(0, 3)
						+ strUAProfileFileData.substring(3)
						+ strMIN.substring(3) + ";";
			} else {
				strUAProfile = "000" + strUAProfileFileData.substring(3)
						+ "00000000;";
			}
			LOG.info("++ strUAProfile_1 : " + strUAProfile);

			TelephonyManager telephonyManager = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE));
			String strPhoneType = "";
			if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)
			{
				LOG.info("++ PHONE TYPE = GSM");
				String strNetworkOperator = telephonyManager
						.getNetworkOperator();
				LOG.info("++ strNetworkOperator : " + strNetworkOperator);
				// Operators of three characters or fewer are replaced by five zeros, so the
				// substring calls below always find a three-character prefix and a two-character
				// rest.
				if (strNetworkOperator.length() < 1) {
					LOG.info("++ networkOperator is empty!");
					strNetworkOperator = "00000";
				} else if (strNetworkOperator.length() <= 3) {
					LOG.info("++ networkOperator is invaild(length <= 3)! networkOperator size = "
							+ strNetworkOperator.length());
					strNetworkOperator = "00000";
				}

				GsmCellLocation location = (GsmCellLocation) telephonyManager
						.getCellLocation();

				// Without a GSM cell location the whole profile is dropped and "" is returned.
				if (location == null) {
					LOG.error("-- return ( GsmCellLocation is null )");
					return "";
				}

				int nCid = location.getCid();
				LOG.info("++ nCid : " + nCid);
				byte byCid1, byCid2, byCid3;

				// Three pieces of the cell id are taken: bits 8 to 15, bits 16 to 20 and bits 21
				// to 27. The byte cast makes bits 8 to 15 signed, so a value of 200 there prints
				// as -56.
				byCid1 = (byte) ((nCid >> 8) & 0xFF);
				byCid2 = (byte) ((nCid >> 16) & 0x1F);
				byCid3 = (byte) ((nCid >> 21) & 0x7F);

				LOG.info("++ strMNC : " + strNetworkOperator.substring(3));
				LOG.info("++ strMCC : " + strNetworkOperator.substring(0, 3));

				// Cell id parts are written as decimal numbers.
				strUAProfile = strUAProfile + byCid1 + ";";
				// Example: cid 0x00012345 gives 35, 1 and 0. Operator "12345" then appends "45;"
				// and "0123", so the tail is "35;1;0;45;0123".
				strUAProfile = strUAProfile + byCid2 + ";";
				strUAProfile = strUAProfile + byCid3 + ";";
				strUAProfile = strUAProfile + strNetworkOperator.substring(3)
						+ ";";

				strUAProfile = strUAProfile + '0'
						+ strNetworkOperator.substring(0, 3);
			} else if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)
			{
				LOG.info("++ PHONE TYPE = CDMA");

				int nNetworkType = telephonyManager.getNetworkType();
				LOG.info("++ nNetworkType : " + nNetworkType);
				// Index 3 of the profile is replaced by a digit for three kinds of CDMA network.
				// Any other network type keeps the character already taken from the profile data.
				switch (nNetworkType) {
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					strPhoneType = "5";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					strPhoneType = "4";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					strPhoneType = "1";
					break;
				default:
					strPhoneType = strUAProfile.substring(3, 4);
					break;
				}

				strUAProfile = strUAProfile.substring(0, 3) + strPhoneType
						+ strUAProfile.substring(4);

				{
					CdmaCellLocation location = (CdmaCellLocation) telephonyManager
							.getCellLocation();
					// Without a CDMA cell location this branch returns null, while the GSM branch
					// returns "" in the same case.
					if (location == null) {
						LOG.error("-- return ( GsmCellLocation is null )");
						return null;
					}

					int nCid = location.getNetworkId();
					int nLac = location.getBaseStationId();
					int nSid = location.getSystemId();

					// Appends the network id, 0, the base station id, 0 and the system id. For
					// example, ids 10, 20 and 30 give "10;0;20;0;30".
					strUAProfile = strUAProfile + nCid + ";";
					strUAProfile = strUAProfile + 0 + ";";
					strUAProfile = strUAProfile + nLac + ";";
					strUAProfile = strUAProfile + 0 + ";";
					strUAProfile = strUAProfile + nSid;
				}
			}

			LOG.info("++ strUAProfile_2 : " + strUAProfile);

			// While roaming, two MDN digits select an entry of uaCodeTable. The default of eleven
			// zeros is used when phoneStateCode is 3 or the line number is shorter than five
			// characters, which gives index 0.
			if (isRoaming2(context)) {
				String strMdn = "00000000000";

				if (phoneStateCode != 3) {
					String strLineMdn = getMdn(context);
					if (strLineMdn != null && strLineMdn.length() >= 5) {
						strMdn = strLineMdn;
					}
				}

				// Uses the digits at indexes 3 and 4: "01012345678" gives "12", so entry 12.
				int uaCodeIdx = Integer.valueOf(strMdn.substring(3, 5));

				// uaCodeTable has 100 entries, so only indexes 0 to 99 (0x63) are used. Anything
				// else leaves the profile unchanged.
				if (uaCodeIdx < 0x00 || 0x63 < uaCodeIdx)
					;
				else {
					// Writes 'I' at index 0, the entry's first two characters at indexes 1 and 2,
					// and its last two at indexes 25 and 26. Indexes 25 and 26 hold the first two
					// of the eight trailing MIN digits.
					byte[] uaCode = strUAProfile.getBytes();
					byte[] alpha = uaCodeTable[uaCodeIdx].getBytes();

					uaCode[0] = 'I';
					uaCode[1] = alpha[0];
					uaCode[2] = alpha[1];
					uaCode[25] = alpha[2];
					uaCode[26] = alpha[3];

					strUAProfile = new String(uaCode);
				}
			}

			// The Wi-Fi marker replaces index 3 and overrides any CDMA digit written there
			// earlier.
			if (isWifiEnabled(context)) {
				strUAProfile = strUAProfile.substring(0, 3) + "D"
						+ strUAProfile.substring(4);
			}

			LOG.info("-- return ( strUAProfile : " + strUAProfile + " )");

		} else {
			strUAProfile = "";
		}

		return strUAProfile;
	}

	/**
	 * In debug mode a configured code is used. Otherwise the code is the four characters at
	 * indexes 5 to 8 of the profile data, e.g. "ABCDEFGHIJ..." gives "FGHI". Data shorter than
	 * nine characters is logged and leaves "".
	 */
	public static String getUACode2(Context context) {
		LOG.verbose(">> getUACode()");

		String strUACD = "";

		if (DebugConfig.isDebugMode) {
			strUACD = ServiceConstants.ssnzCode;
		} else {
			String strUAProfileFileData = getUAProfileData2(context);
			if ((strUAProfileFileData != null)
					&& (strUAProfileFileData.length() > 0)) {
				try {
					strUACD = strUAProfileFileData.substring(5, 9);
				} catch (Exception e) {
					LOG.error(e);
				}
			}
		}

		LOG.info("-- return( strUACode = %s )",strUACD);

		return strUACD;
	}

	/**
	 * Tests only that the system UA file exists, not that it can be read.
	 */
	public static boolean hasUaFieldFile() {

		boolean result = true;
		File fileFF = new File("/system/skt/ua/uafield.dat");
		if (fileFF == null || !fileFF.exists()) {
			result = false;
		}
		return result;
	}

	/**
	 * In debug mode a configured number is returned. Otherwise the TelephonyManager line number is
	 * used, with "+82" replaced by "0" and outer whitespace trimmed, e.g. "+821012345678" becomes
	 * "01012345678". The result is null for UA code MT62 with no SIM, and null whenever the
	 * platform reports no line number.
	 */
	public static String getMdn(Context context) {
		LOG.verbose(">> getMDN()");

		String strMDN = "";
		if (DebugConfig.isDebugMode) {
			strMDN = ServiceConstants.phoneNumber;
		} else {
			strMDN = "";

			if (context != null) {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					int nSimState = telephonyManager.getSimState();
					// Calling getUACode2 here runs the full profile lookup every time getMdn runs.
					if (getUACode2(context).equals("MT62")
							&& (nSimState == TelephonyManager.SIM_STATE_ABSENT)) {
						LOG.info("-- return( null, simState=%d )",nSimState);
						return null;
					} else {
						strMDN = telephonyManager.getLine1Number();
						LOG.info("++ strMDN = %s",strMDN);
						if (strMDN != null && strMDN.length() > 0) {
							strMDN = strMDN.replace("+82", "0");
						}
					}
				}
			}
		}

		if (strMDN != null && strMDN.length() > 0) {
			strMDN = strMDN.trim();
		}

		LOG.info("-- return( strMDN=%s )",strMDN);
		return strMDN;
	}

	public static boolean isApiLevel12OrLater() {
		return (getApiLevel() >= Build.VERSION_CODES.HONEYCOMB_MR1);
	}

	/**
	 * Normalizes the line number to 11 characters. An 11-character number is kept, and a
	 * 10-character number gets a '0' inserted after its third character, e.g. "0101234567" becomes
	 * "01001234567". Any other length, a null, or phone state 3 gives "".
	 */
	public static String getMin(Context context) {
		LOG.verbose(">> getMIN()");

		String strMIN = "";
		String strLineNumber = getMdn(context);
		LOG.info("++ strLineNumber : " + strLineNumber);

		// No MIN while the device is powered off (state 3).
		if (getPhoneStateCode() == 3)
			strMIN = "";
		else {
			if (strLineNumber != null) {
				if (strLineNumber.length() == 11) {
					strMIN = strLineNumber;
				} else if (strLineNumber.length() == 10) {
					strMIN = strLineNumber.substring(0, 3) + '0'
							+ strLineNumber.substring(3);
				} else {
					strMIN = "";
				}
			} else {
				strMIN = "";
			}
		}

		LOG.info("-- return ( strMIN : " + strMIN + " )");
		return strMIN;

	}

	/**
	 * True from KitKat onward, or on a build whose codename matches, ignoring case.
	 */
	public static boolean isKitKatOrKeyLimePie() {
		return getApiLevel() >= Build.VERSION_CODES.KITKAT
				|| Build.VERSION.CODENAME.equalsIgnoreCase("keylimepie");
	}

	/**
	 * Classifies the SIM operator by searching for two-digit substrings anywhere in it, in the
	 * order shown. A code containing "05" always gets the first label even if it also contains
	 * "02", e.g. "10502". In debug mode a non-empty configured carrier code is returned instead.
	 * No match gives "".
	 */
	public static String getCarrierName(Context context) {
		LOG.verbose(">> getCarrier()");

		String strRetVal = "";
		
		if ( DebugConfig.isDebugMode && !TextUtil.isEmpty(ServiceConstants.carrierCode) )
		{
			strRetVal = ServiceConstants.carrierCode;
			LOG.info("-- return ( %s )", strRetVal);
		}
		else
		{
			if (context != null) {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyManager != null) {
					String strNetworkOperator = telephonyManager.getSimOperator();
					LOG.info("++ strNetworkOperator = %s", strNetworkOperator);
					if (!TextUtil.isEmpty(strNetworkOperator)) {
						if (strNetworkOperator.indexOf("05") != -1) {
							strRetVal = "SKT";
						} else if ((strNetworkOperator.indexOf("02") != -1) ||
								   (strNetworkOperator.indexOf("04") != -1) ||
								   (strNetworkOperator.indexOf("08") != -1) ) {
							strRetVal = "KTF";
						} else if (strNetworkOperator.indexOf("06") != -1) {
							strRetVal = "LGT";
						}
					}
				}
			}
			LOG.info("-- return ( %s )", strRetVal);
		}
		return strRetVal;
	}

	/**
	 * True only when getCarrierName returns the second or third label it can produce.
	 */
	public static boolean isOtherCarrier2(Context context) {
		LOG.verbose(">> isOtherCarrier()");

		boolean bRet = false;
		String strCarrier = getCarrierName(context);
		LOG.info("++ strCarrier = %s", strCarrier);

		if (strCarrier != null ? strCarrier
				.equals("KTF") : false) {
			bRet = true;
		} else if (strCarrier != null ? strCarrier
				.equals("LGT") : false) {
			bRet = true;
		}
		else {
			bRet = false;
		}

		LOG.info("-- return ( " + bRet + " )");
		return bRet;
	}

	/**
	 * Reports whether the mobile NetworkInfo is connected or still connecting; Wi-Fi is not
	 * considered.
	 */
	public static boolean isUsingMobileNetwork(Context context)
	{
		LOG.verbose(">> isUsingMobile()");
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		boolean isUsingMobile = connectivity.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		
		LOG.info("-- return( isUsingMobile=%b )  : ", isUsingMobile);
		return isUsingMobile;
	}
	
	/**
	 * Requires the Wi-Fi radio to be on and the current connection info to report a non-null SSID;
	 * nothing else about the connection is checked.
	 */
	public static boolean isWifiEnabled(Context context) {

		LOG.verbose(">> isEnableWifi()");

		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wi = wm.getConnectionInfo();

		boolean bIsEnabled = (wm.isWifiEnabled() && (wi.getSSID() != null));

		LOG.info("-- return( bEnabled=" + bIsEnabled + " )");

		return bIsEnabled;
	}

	/**
	 * Compares the raw network type code with lteNetworkType, so only that exact code counts as
	 * LTE.
	 */
	public static boolean isLteNetwork(Context context) {
		LOG.debug(">> CSUtility::isEnableLTE");
		boolean bRetVal = true;

		int nType = getNetworkTypeCode(context);

		LOG.debug("++ nType = " + nType);

		if (nType == lteNetworkType) {
			LOG.debug("-- return ( true )");

		} else {
			LOG.debug("-- return ( false )");
			bRetVal = false;
		}

		return bRetVal;
	}

	public static int getNetworkTypeCode(Context context) {
		LOG.debug(">> CSUtility::findNetworkType()");

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		int nNetworkTypeCode = telephonyManager.getNetworkType();

		return nNetworkTypeCode;
	}

	/**
	 * Defaults to true whenever information is missing: a null context, no ConnectivityManager, or
	 * a null or empty network list. Otherwise it returns true if any entry reports roaming and
	 * false if none do. The do-while(false) block lets each failure break out to the single
	 * return.
	 */
	public static boolean isRoaming2(Context context) {

		LOG.verbose(">> isRoaming()");
		boolean bReVal = true;

		do {

			if (context == null) {
				bReVal = true;
				LOG.info("-- return ( true, context is null )");
				break;
			}

			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				bReVal = true;
				LOG.info("-- return ( true, fail to get a current connect mgr. )");
				break;
			}

			NetworkInfo[] anetworkinfo = cm.getAllNetworkInfo();

			if (anetworkinfo == null) {
				bReVal = true;
				LOG.info("-- return ( true, fail to get current network's info. )");
				break;
			}

			int nNetInfoCount = anetworkinfo.length;

			LOG.info("++ nNetInfoCount = %d", nNetInfoCount);

			if (nNetInfoCount >= 1) {
				for (int nCount = 0; nCount < nNetInfoCount; nCount++) {
					if (anetworkinfo[nCount] != null) {
						if (anetworkinfo[nCount].isRoaming()) {
							LOG.info("-- return ( true, all nework is Roaming state. )");
							return true;
						}
					}
				}

				LOG.info("-- return ( false )");
				bReVal = false;
			} else {
				bReVal = true;
				LOG.info("-- return ( true, current network's info count is less than 1. )");
				break;

			}

		} while (false);

		return bReVal;
	}

	/**
	 * True only for three UA codes, compared ignoring case. A null code is logged and gives false.
	 */
	public static boolean hasInvalidSdCardPath(Context context) {
		boolean result = false;
		LOG.verbose(">> hasInvalidSDCardPath()");
		String strUACD = DeviceUtility.getUACode2(context);

		if (strUACD == null) {
			LOG.error("strUACD is null");
		} else if (strUACD.equalsIgnoreCase("SKBA")
				|| strUACD.equalsIgnoreCase("HT18")
				|| strUACD.equalsIgnoreCase("SSR7")) {
			result = true;
		}

		return result;
	}

	/**
	 * Reads the MAC address from the current Wi-Fi connection info.
	 */
	public static String getWifiMacAddress(Context context) {
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
	}

	/**
	 * Pixel size of the default display as "width*height", e.g. "720*1280".
	 */
	public static String getScreenResolution(Context context) {
		LOG.verbose(">> getResolution()");
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * Density in dpi of the default display, read from a freshly filled DisplayMetrics.
	 */
	public static int getScreenDpi(Context context) {
		LOG.verbose(">> getDpi()");
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);

		return dm.densityDpi;
	}

	/**
	 * Same slash format as getSimOperatorCode, but taken from the registered network operator
	 * instead of the SIM, e.g. "12345" becomes "123/45".
	 */
	public static String getNetworkOperatorName(Context context) {
		LOG.verbose(">> getOperator()");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String netWork_Operator = telephonyManager.getNetworkOperator();
		String result = "unknown";

		if (netWork_Operator != null && netWork_Operator.length() >= 3) {
			result = netWork_Operator.substring(0, 3) + "/"
					+ netWork_Operator.substring(3, netWork_Operator.length());
		}
		LOG.info("++ NetStateManager.getOperator() = [%s]", result);
		return result;
	}

}
