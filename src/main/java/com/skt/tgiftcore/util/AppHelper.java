/*
 * Holds process-wide static values that the application sets at start: user age, T store version,
 * app code, notification icon ids, the cached card list and a count. It also offers helpers that
 * use these values or the device: version check, store page, exit, product grade and type tests,
 * and date, age and birthday conversions. All state is static, so it lasts until the process ends,
 * which exitApp causes, and it then starts again from the defaults declared here. The age helpers
 * chain: changeToAge2 gives an age, and computeGradeFromAge turns that age into a grade.
 */
package com.skt.tgiftcore.util;

import java.util.ArrayList;
import java.util.Calendar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.ServerUrls;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftui.model.DigitKeypad;

/**
 * Application-wide values set once at start (T store version, icons, user age, app code) and
 * helpers shared by the screens: version check, exit, grade and date texts.
 */
public class AppHelper
{
	/**
	 * This stays 0 until setUserAge is called; this class never derives it by itself.
	 */
	private static int						userAge			= 0;

	private static int						tstoreVersion	= 0;

	/**
	 * "TF" is used until setAppCode replaces it, and setAppCode stores whatever it is given, null
	 * included.
	 */
	private static String					appCode			= "TF";

	private static int						menuId			= 0;

	private static String					lastMessage		= null;

	// icons (drawable ids) set by the application
	private static int						billingStatus	= 0;

	/**
	 * Despite its name, this holds a drawable id, stored by setUserGrade and returned by
	 * getUserGrade2.
	 */
	private static int						userGrade		= 0;

	private static int						contentType		= 0;

	private static int						ratingLimit		= 0;

	private static int						couponStatus	= 0;

	// main card list, read by the side menu
	private static ArrayList<DigitKeypad>	cachedItems		= null;

	// unread notice count, read by the side menu badge
	private static int						selectedTab		= 0;

	//==/////////////////////////////////////////////////////////////////////////////////////////////
	//== values

	public static void setUserAge(int nUserAge)
	{
		userAge = nUserAge;
	}

	public static int getUserAge()
	{
		return userAge;
	}

	public static void setTstoreVersion(int nVersion)
	{
		tstoreVersion = nVersion;
	}

	public static int getTstoreVersion()
	{
		return tstoreVersion;
	}

	public static void setAppCode(String strAppCode)
	{
		LOG.verbose(">> setAppCode( strAppCode = %s )", strAppCode);
		appCode = strAppCode;
	}

	public static String getAppCode()
	{
		return appCode;
	}

	public static void setMenuId(int nMenuId)
	{
		menuId = nMenuId;
	}

	/**
	 * Minimum version of the sports player; null until set, which the version check reads as
	 * "1.0".
	 */
	public static String getLastMessage()
	{
		return lastMessage;
	}

	public static void setBillingStatus(int nIconResId)
	{
		billingStatus = nIconResId;
	}

	/**
	 * Notification icon of the app.
	 */
	public static void setUserGrade(int nIconResId)
	{
		userGrade = nIconResId;
	}

	public static int getUserGrade2()
	{
		return userGrade;
	}

	/**
	 * Icon of the video box install notification.
	 */
	public static void setContentType(int nIconResId)
	{
		contentType = nIconResId;
	}

	public static int getContentType()
	{
		return contentType;
	}

	/**
	 * Icon of the book viewer install notification.
	 */
	public static void setRatingLimit(int nIconResId)
	{
		ratingLimit = nIconResId;
	}

	public static int getRatingLimit()
	{
		return ratingLimit;
	}

	/**
	 * Icon of the launcher install notification.
	 */
	public static void setCouponStatus(int nIconResId)
	{
		couponStatus = nIconResId;
	}

	public static int getCouponStatus()
	{
		return couponStatus;
	}

	/**
	 * Card list of the main page.
	 */
	public static void setCachedItems(ArrayList<DigitKeypad> alItems)
	{
		// The list reference is stored, not copied, so later changes by the caller are seen
		// through getCachedItems.
		cachedItems = alItems;
	}

	public static ArrayList<DigitKeypad> getCachedItems()
	{
		return cachedItems;
	}

	/**
	 * Unread notice count.
	 */
	public static void setCachedItems(int nCount)
	{
		// This overload shares its name with the list setter, and Java picks between them by
		// argument type. An int is stored in selectedTab, which getSelectedTab returns. The log
		// line names it setNewNoticeCount.
		LOG.verbose(">> setNewNoticeCount( nCount = %d )", nCount);
		selectedTab = nCount;
	}

	public static int getSelectedTab()
	{
		return selectedTab;
	}

	//==/////////////////////////////////////////////////////////////////////////////////////////////
	//== version and exit

	/**
	 * True when the version code given by the server is newer than the installed one. A version
	 * that is no number needs no upgrade.
	 */
	public static boolean checkVersion(Context context, String strVersionCode)
	{
		LOG.verbose(">> checkVersion( strVersionCode = %s )", strVersionCode);

		// A value that does not parse falls back to -1. So "abc" returns false, and so does any
		// negative number such as "-3"; "0" passes on to the comparison.
		int nServerVersion = TextUtil.parseIntOr(strVersionCode, -1);
		if (nServerVersion < 0) {
			LOG.info("-- return( false, strVersionCode is not a number )");
			return false;
		}

		int nAppVersion = DeviceUtility.getAppVersionCode(context, context.getPackageName());
		// The installed version is the first argument and the server version the second, and the
		// result is whatever compareVersion2 returns for that order.
		return XmlUtil.compareVersion2(nAppVersion, nServerVersion);
	}

	/**
	 * Opens the store page of this app.
	 */
	public static void openUpgradePage(Activity activity)
	{
		LOG.verbose(">> openUpgradePage()");

		if (activity == null) {
			LOG.info("-- return( activity is null )");
			return;
		}

		// The store link is built from the calling activity's own package name.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		// The new-task flag is added so the store opens as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If no app handles the market scheme, the failure is only logged and nothing opens.
			LOG.error(e);
		}
	}

	/**
	 * Ends the app: finishes the activity given and the process.
	 */
	public static void exitApp(Context context)
	{
		LOG.verbose(">> exitApp()");

		// The flag is cleared first, because nothing after killProcess runs.
		FeatureFlags.setFeature(FeatureType.RUNNING_APP, false);
		// A context that is not an Activity skips finish, and only the process is ended.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void finishActivity2(Activity activity)
	{
		LOG.verbose(">> finishActivity()");

		if (activity == null) {
			LOG.info("-- return( activity is null )");
			return;
		}
		activity.finish();
	}

	/**
	 * Called when the main activity is destroyed: the navigator and its fragment mapping start
	 * again with the next activity.
	 */
	public static void cleanUp(Activity activity)
	{
		LOG.verbose(">> cleanUp()");

		// dumpFragmentStack2 can return null, and then there is nothing to reset.
		FragmentNavigator navigator = FragmentNavigator.dumpFragmentStack2();
		if (navigator != null) {
			navigator.initialize();
		}
	}

	//==/////////////////////////////////////////////////////////////////////////////////////////////
	//== products

	/**
	 * Grade 4 is for adults (19 and over).
	 */
	public static boolean isAdultProduct2(int nGrade)
	{
		// Only grade 4 matches, so grade 3 from computeGradeFromAge (under 19) is not adult here.
		return nGrade == 4;
	}

	public static boolean isAdultGrade(int nGrade)
	{
		return isAdultProduct2(nGrade);
	}

	/**
	 * A product sold by series (a VOD with episodes, a comic): its action opens the detail page.
	 */
	public static boolean isRestrictedProduct(int nCode, Object oProduct)
	{
		LOG.verbose(">> isRestrictedProduct( nCode = %d )", nCode);

		// A VOD with a series count of 0 is false; any count above 0 makes it true.
		if (oProduct instanceof VodProduct) {
			return ((VodProduct) oProduct).getSeriesTotalCount() > 0;
		}
		if (oProduct instanceof EBookComicProduct) {
			// Every comic category other than "EBOOK" counts.
			return !TextUtil.contentEquals(((EBookComicProduct) oProduct).getCategoryType(), "EBOOK");
		}
		// Any other type gives false, and so does null, because instanceof is false for null.
		return false;
	}

	/**
	 * Product type 0 (an app) is installed after download.
	 */
	public static boolean isInstallContent2(int nProductType)
	{
		// Only 0 qualifies; every other type code gives false.
		return nProductType == 0;
	}

	public static String convertGradeToString2(Context context, int nGrade)
	{
		LOG.verbose(">> convertGradeToString( nGrade = %d )", nGrade);

		int nResId;
		// Grade 3 and unknown grades fall to grade_none, so grade 3 from computeGradeFromAge is
		// shown with the grade_none text.
		switch (nGrade) {
		case 0:
			nResId = ResourceIds.grade_all;
			break;
		case 1:
			nResId = ResourceIds.grade_over_12;
			break;
		case 2:
			nResId = ResourceIds.grade_over_15;
			break;
		case 4:
			nResId = ResourceIds.grade_over_19;
			break;
		default:
			nResId = ResourceIds.grade_none;
			break;
		}
		return context.getString(nResId);
	}

	/**
	 * "yyyyMMdd" dates as "yyyy.MM.dd ~ yyyy.MM.dd"; an empty start gives "".
	 */
	public static String convertDisplayPeriod2(Context context, String strStartDate, String strEndDate)
	{
		LOG.verbose(">> convertDisplayPeriod( %s, %s )", strStartDate, strEndDate);

		// The separator placed between year, month and day comes from the symbol_dot string
		// resource.
		String strToken = context.getString(ResourceIds.symbol_dot);
		String strStart = FormatUtils.convertDateWithToken(strStartDate, strToken);
		if (strStart == null) {
			LOG.info("-- return( start date is empty )");
			return "";
		}
		String strEnd = FormatUtils.convertDateWithToken(strEndDate, strToken);
		// When only the end date is missing, the result is the start followed by " ~ " and nothing
		// after it.
		return strStart + " ~ " + (strEnd == null ? "" : strEnd);
	}

	//==/////////////////////////////////////////////////////////////////////////////////////////////
	//== user

	/**
	 * Full age from a "yyyyMMdd" birth date or from the 7-character form "yyMMddG" (G is the
	 * century and gender digit of the registration number); -1 when it cannot be read.
	 */
	public static int changeToAge2(String strBirthDate)
	{
		LOG.verbose(">> changeToAge( strBirthDate = %s )", strBirthDate);

		// Null, empty and strings shorter than 7 give -1. Strings of 8 or more characters are read
		// from their first 8 characters only.
		if (TextUtil.isEmpty(strBirthDate) || strBirthDate.length() < 7) {
			LOG.info("-- return( -1 )");
			return -1;
		}

		int nYear;
		int nMonthDay;
		try {
			if (strBirthDate.length() == 7) {
				int nCenturyDigit = Integer.parseInt(strBirthDate.substring(6, 7));
				// The century digit gives 1800 for 9 or 0, 1900 for 1, 2, 5 or 6, and 2000 for the
				// rest. For example, yy "05" with digit 3 gives the year 2005.
				int nCentury = (nCenturyDigit == 9 || nCenturyDigit == 0) ? 1800
						: (nCenturyDigit <= 2 || nCenturyDigit == 5 || nCenturyDigit == 6) ? 1900 : 2000;
				nYear = nCentury + Integer.parseInt(strBirthDate.substring(0, 2));
				// Month and day become one number: "1230" gives 1230.
				nMonthDay = Integer.parseInt(strBirthDate.substring(2, 6));
			} else {
				nYear = Integer.parseInt(strBirthDate.substring(0, 4));
				nMonthDay = Integer.parseInt(strBirthDate.substring(4, 8));
			}
		} catch (NumberFormatException e) {
			// Any non-digit character in the parsed parts gives -1 rather than an exception.
			LOG.info("-- return( -1, %s )", e.getMessage());
			return -1;
		}

		Calendar today = Calendar.getInstance();
		int nAge = today.get(Calendar.YEAR) - nYear;
		// Today becomes a number in the same MMdd form, for example 307 for March 7. Since 307 is
		// less than 1230, that birthday has not come yet this year, and one year is taken off.
		int nToday = (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DAY_OF_MONTH);
		if (nToday < nMonthDay) {
			nAge--;
		}
		return nAge;
	}

	/**
	 * User grade: 0 under 12, 1 under 14, 2 under 15, 3 under 19, 4 adult, -1 unknown age.
	 * Grades 0 and 1 need a guardian's consent.
	 */
	public static int computeGradeFromAge(int nAge)
	{
		LOG.verbose(">> computeGradeFromAge( nAge = %d )", nAge);

		// The boundaries work out as follows: 11 gives 0, 13 gives 1, 14 gives 2, 18 gives 3 and
		// 19 gives 4.
		if (nAge < 0)
			return -1;
		if (nAge < 12)
			return 0;
		if (nAge < 14)
			return 1;
		if (nAge < 15)
			return 2;
		if (nAge < 19)
			return 3;
		return 4;
	}

	/**
	 * The store's older login keeps the birth date as "yyMMddG": "yyyyMMdd" becomes its last six
	 * digits and the registration number digit for century and gender (1/2 for 1900s, 3/4 for
	 * 2000s; 5 to 8 for foreigners).
	 */
	public static String changeBirthdayForTstoreVer22(String strBirthday, int nUserType, int nGender)
	{
		LOG.verbose(">> changeBirthdayForTstoreVer2( strBirthday = %s )", strBirthday);

		// Anything that is not exactly 8 characters comes back unchanged, null included.
		if (TextUtil.isEmpty(strBirthday) || strBirthday.length() != 8) {
			LOG.info("-- return( strBirthday is not yyyyMMdd )");
			return strBirthday;
		}

		// A year starting "19" gives a base of 1 and any other year gives 3, and nGender 1 adds 1.
		// With user type 1, 4 more is added: a "19" year, gender 1 and type 1 give 6, which is
		// appended after the last six digits.
		int nDigit = (strBirthday.startsWith("19") ? 1 : 3) + (nGender == 1 ? 1 : 0);
		if (nUserType == 1) {
			nDigit += 4;
		}
		return strBirthday.substring(2) + nDigit;
	}

	public static String changeBirthdayForTstoreVer22(String strBirthday, int nUserType, boolean bFemale)
	{
		// bFemale true is passed on as gender 1, which makes the digit even.
		return changeBirthdayForTstoreVer22(strBirthday, nUserType, bFemale ? 1 : 0);
	}

	/**
	 * 0: service terms page, 1: guide page.
	 */
	public static String getGuideBrowsingURL(int nType)
	{
		LOG.verbose(">> getGuideBrowsingURL( nType = %d )", nType);

		// AppConfig.useTestServer switches between the test base address and the live base
		// address.
		String strServer = AppConfig.useTestServer ? ServerUrls.guideTestServerUrl : ServerUrls.guideServerUrl;
		// Only 0 selects the terms page; every other value, negatives included, gives the guide
		// page.
		if (nType == 0) {
			return strServer + "tfree/condition.html";
		}
		return strServer + "tfree/guide.html";
	}
}
