/*
 * Static helpers for an external player app identified by one package name. They check that the
 * app is installed, compare its installed versionCode with a required code, launch its player
 * activity with stream data, and open one fixed product page through TstoreLauncher. No state is
 * kept between calls.
 */
package com.skt.tgiftcore.download2;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.skt.common.utility.AppUtils;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.util.TstoreLauncher;

public class TsportsHelper {

	/**
	 * Tsports 실행.
	 */
	
	public static void launchTsportsPlayer(Context context, String videoUri, String videoUri_2m, String msg, String vod_id) {
		// All five values are required; a null context or any null or empty string returns without
		// launching.
		if(context == null || TextUtils.isEmpty(videoUri) || TextUtils.isEmpty(videoUri_2m) || TextUtils.isEmpty(msg) || TextUtils.isEmpty(vod_id)) {
			return;
		}
		
        Intent playerIntent = new Intent();
        playerIntent.setAction("kr.co.skplanet.tsports.PLAYER");
        
        playerIntent.putExtra("videoUri", videoUri);
        playerIntent.putExtra("videoUri_2m", videoUri_2m);
        playerIntent.putExtra("msg", msg);
        playerIntent.putExtra("vod_id",vod_id);
        // NEW_TASK lets a non-Activity context start the activity; CLEAR_TOP brings back an
        // existing player instance instead of stacking another.
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
		PackageManager pm = context.getPackageManager();
		// The package lookup only feeds the debug toast. A missing package is printed, and the
		// launch is still tried below.
		try {
			PackageInfo info = pm.getPackageInfo("kr.co.skplanet.tsports", 0);
			if(AppConfig.debugEnabled) { 
				Toast.makeText(context, "Version = " + info.versionName, Toast.LENGTH_SHORT).show(); 
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		// Checking for a handler first avoids ActivityNotFoundException. MATCH_DEFAULT_ONLY keeps
		// only activities that accept CATEGORY_DEFAULT, which startActivity adds.
		List<ResolveInfo> activities = pm.queryIntentActivities(playerIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if(activities.size()>0 && context  != null) {
			context.startActivity(playerIntent);
		}
	}
	
	/**
	 * Tsports 설치 유무 체크
	 * 
	 * @return true : 설치 / false : 미설치
	 */
	public static boolean isTsportsInstalled(Context context){
		return AppUtils.isInstallApp2(context, "kr.co.skplanet.tsports");
	}
	
	/**
	 * 설치된 Tsports 버전 체크
	 * 
	 * @return true : 이전버전 설치 / false : 최신버전 설치
	 */
	public static boolean isTsportsVersionOlder(Context context, String latestVersionCode) { 
		// A null context throws instead of returning false.
		if(context == null) throw new IllegalArgumentException("Context is null....");
		
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("kr.co.skplanet.tsports", 0);
			if(AppConfig.debugEnabled) { Toast.makeText(context, "Version = " + info.versionName, Toast.LENGTH_SHORT).show(); }
			
			// 기준 버전 코드가 없으면 "1" 을 사용한다.
			String currVersionCode = null;     
			// A null or empty required code becomes "1". A non-numeric code makes Integer.parseInt
			// throw NumberFormatException, which is not caught here.
			if(latestVersionCode == null || "".equals(latestVersionCode)) {
				currVersionCode = "1";
			} else {
				currVersionCode = latestVersionCode;
			}
			
			// The result comes from compareVersion2 on the installed versionCode and the parsed
			// code; a missing package leaves it false.
			if(XmlUtil.compareVersion2(info.versionCode, Integer.parseInt(currVersionCode))) {
				result = true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public static void sendUsageCode(Context context) {
		// A null context does nothing; both build types open the same product id.
		if(context != null) {
			if(AppConfig.releaseBuild) {

				TstoreLauncher.goProductViewPage(context.getApplicationContext(), "0000657063");
			} else {

				TstoreLauncher.goProductViewPage(context.getApplicationContext(), "0000657063");
			}
		}
	}
}
