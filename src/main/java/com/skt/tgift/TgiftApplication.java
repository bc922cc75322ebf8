/*
 * Configures process-wide settings once when the Android application starts. It loads build
 * options, sets up logging and the crash logger, registers PopupDialogs as the popup class, and
 * passes device and package-specific values to AppHelper. Its last steps start InterfaceManager
 * and apply the feature option.
 */
package com.skt.tgift;

import android.app.Application;

import com.skp.crashlogger.CrashLogger;
import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgift.popup.PopupDialogs;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.BuildOptionProvider;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.PopupUtility;

public class TgiftApplication extends Application
{
	@Override
	public void onCreate() 
	{
		// NoClassDefFoundError is caught and logged, so a build without this class still finishes
		// starting up.
		try {
			BuildOptionProvider.getInstance(getApplicationContext());
		}catch(NoClassDefFoundError e){
			LOG.error(e);
		}
		
		LOG.setLogTag("T freemium");
		// Release mode is the inverse of the debug flag, so debug builds keep verbose output.
		LOG.setReleaseMode(!AppConfig.debugMode);
		LOG.verbose(">> onCreate()");
		super.onCreate();
		
		 // CrashLogger 초기화
		CrashLogger.init(this, false, true);
		
		PopupUtility.setPopupClass(PopupDialogs.class);
		
		// 스페셜 모델 체크
		if ( DeviceUtility.isSpecialModel() ) {
			// A special model gets user age 1, any other device gets 0.
			AppHelper.setUserAge( 1 );
		} else {
			AppHelper.setUserAge( 0 );
		}
		
		// 3g 패키지 여부 체크
		if ( getApplicationInfo().packageName.contains("com.skt.tgift3g")) {
			// Any package name containing this id gets version 0 and the _3g icon pair; every
			// other package gets version 1 and the default icons.
			AppHelper.setTstoreVersion(0);
			AppHelper.setBillingStatus(R.drawable.icon_3g);
			AppHelper.setUserGrade(R.drawable.noti_icon_3g);
		} else {
			AppHelper.setTstoreVersion(1);
			AppHelper.setBillingStatus(R.drawable.icon);
			AppHelper.setUserGrade(R.drawable.noti_icon);			
		}
		
		AppHelper.setContentType(R.drawable.t_store_vod_icon_104x104);
		AppHelper.setRatingLimit(R.drawable.toon_and_book_icon);
		AppHelper.setCouponStatus(R.drawable.lunch_planet_icon);
		
		LOG.error("Start InterfaceDataManager");
		// 인터페이스 데이터 초기화	
		InterfaceManager.getInstance(this);
		
		FeatureFlags.isFeature(AppConfig.featureOption);
	}
}
