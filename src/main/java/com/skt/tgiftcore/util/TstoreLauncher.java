/*
 * Launches one external package's activity with action "COLLAB_ACTION" and passes a
 * slash-separated command ("KIND/arg/arg...") as bytes in the "com.skt.skaf.COL.URI" extra. Each
 * go* method first builds its command from product identifiers. When isCollabVersionSupported
 * reports an installed version of at least 4.00, the command is wrapped as
 * "tstoreclient/request?cmd=<command>&ref=...". The method then pins the explicit component and
 * starts the activity, so wrapping must follow command building. getCategoryType2 is a standalone
 * code-to-number mapping.
 */
package com.skt.tgiftcore.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;

/**
 * 
 * TStore와 관련된 헬퍼클래스 <br/>
 * 
 */

public class TstoreLauncher {
	
	/**
	 * @param strCategoryType
	 * @return
	 */
	public static int getCategoryType2(String strCategoryType)
	{
		LOG.verbose(">> getCategoryType()");
		LOG.debug("++ strCategoryType: " + strCategoryType);
		
		// Unlisted codes give 0; for example "DP13" gives 3. A null argument throws
		// NullPointerException because equals is called on it.
		int nRetCategoryType = 0;
		if(strCategoryType.equals("DP09") || strCategoryType.equals("DP17") || strCategoryType.equals("DP18")) {
			nRetCategoryType = 1;
		} else if(strCategoryType.equals("DP13")) {
			nRetCategoryType = 3;
		} else if(strCategoryType.equals("DP14")) {
			nRetCategoryType = 4;
		}
		
		LOG.debug("-- RetCategoryType: " + nRetCategoryType);
		return nRetCategoryType;
	}

	/**
	 * 상품상세페이지로 이동
	 * @param context
	 * @param strProdID
	 */
	public static void goProductViewPage(Context context, String strProdID) {
		// Command is PRODUCT_VIEW/<id>/0, with a fixed trailing segment.
		String strStrategy = "PRODUCT_VIEW" 	//
		+ "/" + strProdID 									//
		+ "/" + "0";
		
		// With product id P and a supported version, the command becomes
		// "tstoreclient/request?cmd=PRODUCT_VIEW/P/0&ref=...".
		if (TstoreLauncher.isCollabVersionSupported(context)) {													
			strStrategy = "tstoreclient/request" 				//
			+ "?cmd=" + strStrategy 						//
			+ "&ref=com.skt.tgift/6";
		}
		
		
		// Unlike the other go* methods, this builds a bare Intent instead of asking
		// PackageManager. A launch is attempted even when the package is absent, and the catch
		// below absorbs the failure.
		Intent intent = new Intent();

		if (intent != null) {
			// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a non-Activity Context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The explicit component fixes the target regardless of how the intent was obtained.
			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
			
			intent.setAction("COLLAB_ACTION");

			// String.getBytes uses the platform default charset, which is UTF-8 on Android.
			intent.putExtra("com.skt.skaf.COL.URI", strStrategy.getBytes());
			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");


			try {		
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * @param context
	 * @param strPID
	 * @param nGrade
	 */
	public static void goEBookTstoreDetailPage(Context context, String strPID, int nGrade, String strCategoryNum, String strMetaCode, String strBookCode) {
	    LOG.verbose(">> goEBookTstoreDetailPage");
	    LOG.info("++ strPID: " + strPID);
	    LOG.info("++ nGrade: " + nGrade);
	    LOG.info("++ strCategoryNum: " + strCategoryNum);
	    LOG.info("++ strMetaCode: " + strMetaCode);
	    LOG.info("++ strBookCode: " + strBookCode);
	    
	    PackageManager pm = context.getPackageManager();
	    // Null when the package is not installed, which makes the whole method a silent no-op.
	    Intent intent = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");

	    if (intent != null) {
	    	String strStrategy = "";
	    	
	    	// The "CT20" series path ignores nGrade and strCategoryNum and always sends 0/0 for
	    	// those positions.
	    	boolean isEbookSeries = "CT20".equals(strMetaCode);
	    	
	    	if (isEbookSeries) {
	    		
	    		String strSubType = "";
	    		
	    		// Sub type 0 only for "DP004302"; any other code, including null, gives 1.
	    		if ("DP004302".equals(strBookCode)) {
	    			strSubType = "0";
	    		} else {
	    			strSubType = "1";
	    		}
	    		strStrategy = "PRODUCT_EBOOK_SERIES_VIEW"	//
	    				+ "/" + strPID 							//
	    				+ "/" + "0" 					//
	    				+ "/" + "0" 					//
	    				+ "/" + strSubType;
	    	} else {
		    	strStrategy = "PRODUCT_EBOOK_VIEW"					//
		                + "/" + strPID          			//
		                + "/" + nGrade          			//
		                + "/" + strCategoryNum;
	    	}

	        if (TstoreLauncher.isCollabVersionSupported(context)) {                                                                 
	        	strStrategy = "tstoreclient/request"              //
	                    + "?cmd=" + strStrategy                     //
	                    + "&ref=com.skt.tgift/6";
	         }

	        // No catch here, so an ActivityNotFoundException from startActivity propagates to the
	        // caller.
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");

	        intent.setAction("COLLAB_ACTION");

	        intent.putExtra("com.skt.skaf.COL.URI", strStrategy.getBytes());
	        intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");

	        context.startActivity(intent);
	    }
	}
	
	/**
	 * @param context
	 * @param strKeyword
	 * @param strProdType
	 */
	public static void goSearchPage(Context context, String strKeyword, String strProdType ) {

		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");

		if (intent != null) {
			// The keyword is inserted raw, so a slash inside it adds an extra command segment.
			String strStrategy = "SEARCH_ACTION"                                                                                      
				    + "/" + strKeyword                                          
				    + "/" + strProdType;  
			if (TstoreLauncher.isCollabVersionSupported(context)) {                                                                 
				strStrategy = "tstoreclient/request"              //
	                    + "?cmd=" + strStrategy                     //
	                    + "&ref=com.skt.tgift/6";
			}

			// SINGLE_TOP is set here instead of the NEW_TASK used by goProductViewPage and the
			// e-book launcher.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");

			intent.setAction("COLLAB_ACTION");

			intent.putExtra("com.skt.skaf.COL.URI", strStrategy.getBytes());
			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");

			context.startActivity(intent);
		}
	}    
	
	
	/**
	 * @param context
	 * @param strPID
	 * @param strSeriesID
	 * @param nGrade
	 */
	public static void goVODTstoreDetailPage(Context context, String strPID, String strSeriesID, int nGrade, String strCategoryNum) {
		LOG.verbose(">> goVODTstoreDetailPage");
		LOG.info("++ strPID: " + strPID);
		LOG.info("++ strSeriesID: " + strSeriesID);
		LOG.info("++ nGrade: " + nGrade);
		LOG.info("++ strCategoryNum: " + strCategoryNum);
		
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");

		if (intent != null) {
			// Five segments: PRODUCT_VOD_VIEW/pid/series/grade/category.
			String strStrategy = "PRODUCT_VOD_VIEW"                   //
								+ "/" + strPID              //
								+ "/" + strSeriesID         //
								+ "/" + nGrade              //
								+ "/" + strCategoryNum;

			if (TstoreLauncher.isCollabVersionSupported(context)) {															
				strStrategy = "tstoreclient/request" 				//
				+ "?cmd=" + strStrategy 						//
				+ "&ref=com.skt.tgift/6";
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");

			intent.setAction("COLLAB_ACTION");

			intent.putExtra("com.skt.skaf.COL.URI", strStrategy.getBytes());
			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");

			context.startActivity(intent);
		}
	}
	
	/**
	 * @param context
	 * @param strPID
	 * @param strSeriesID
	 * @param nGrade
	 */
	public static void goComicTstoreDetailPage(Context context, String strPID, String strSeriesID, int nGrade, String strCategoryNum, String strMetaCode, String strBookCode) {
		LOG.verbose(">> goComicTstoreDetailPage");
		LOG.info("++ strPID: " + strPID);
		LOG.info("++ strSeriesID: " + strSeriesID);
		LOG.info("++ nGrade: " + nGrade);
		LOG.info("++ strCategoryNum: " + strCategoryNum);
		LOG.info("++ strMetaCD : " + strMetaCode);
		LOG.info("++ strBookCode : " + strBookCode);
		
		PackageManager pm = context.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");
		String strBookType = "0";

		if (intent != null) {
			
			// CT21 with DP004301 gives 1, CT21 with DP004302 gives 0, CT22 gives 2, and every
			// other combination keeps the default "0".
			if("CT21".equals(strMetaCode) && "DP004301".equals(strBookCode)) {
				strBookType = "1";
			} else if("CT21".equals(strMetaCode) && "DP004302".equals(strBookCode)) {
				strBookType = "0";
			} else if("CT22".equals(strMetaCode)) {
				strBookType = "2";
			}
			
			String strStrategy = "PRODUCT_COMIC_SERIES_VIEW"	//
								+ "/" + strPID 							//
								+ "/" + strSeriesID 					//
								+ "/" + "0" 							//
								+ "/" + strBookType;

			if (TstoreLauncher.isCollabVersionSupported(context)) {
				strStrategy = "tstoreclient/request" 				//
				+ "?cmd=" + strStrategy 						//
				+ "&ref=com.skt.tgift/6";
			}


			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");

			intent.setAction("COLLAB_ACTION");

			intent.putExtra("com.skt.skaf.COL.URI", strStrategy.getBytes());
			intent.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");

			context.startActivity(intent);
		}
	}

	
	/**
	 * @param context
	 * @return
	 */
	public static boolean isCollabVersionSupported(Context context) {
		// 단말에 설치된 플랫폼 버전이 콜랩을 지원하지 않는 3.x 버전 체크.
		final String collabVersionRef = "4.00";

		boolean ret = false;
		// A null or empty version, as when the package is absent, returns false.
		String version = AppUtils.getApplicationVersion2(context, "com.skt.skaf.A000Z00040");
		if (version != null && !version.equals("")) {
			String[] versions = version.split("[.]");
			String[] collabVersions = collabVersionRef.split("[.]");
			int major, minor, refMajor, refMinor;
			// The version needs at least two dot-separated numeric parts; "4.1.2" gives major 4
			// and minor 1, and later parts are ignored.
			major = Integer.parseInt(versions[0]);
			minor = Integer.parseInt(versions[1]);
			refMajor = Integer.parseInt(collabVersions[0]);
			refMinor = Integer.parseInt(collabVersions[1]);

			// Minors compare as integers against 4.00, so "4.1" passes (1 ≥ 0), "3.99" fails on
			// major, and "5.0" passes.
			if (!((major < refMajor) || (major == refMajor && minor < refMinor))) {
				ret = true;
			} 

		}
		return ret;
	}
}
