/*
 * Schedules a one-off broadcast to OldImageCacheDeleteReceiver when no image-cache delete date is
 * stored or the stored day is earlier than today. A single instance, built from the application
 * context, holds the alarm manager and a named preference store.
 */
package com.skt.tgiftcore.download2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.preference.PreferenceStore;
import com.skt.tgiftcore.receivers.OldImageCacheDeleteReceiver;
import com.skt.tgiftcore.util.DateUtil;

/**
 * 기타기능( 캐쉬 삭제) 관련 class
 *
 */
public class ImageCacheCleaner {

	private static ImageCacheCleaner instance = null;
	private Context context = null;
	private AlarmManager alarmManager = null;
	private PreferenceStore prefs = null;

	protected ImageCacheCleaner(Context context) {

		LOG.setLogTag("T freemium");
		LOG.setReleaseMode(!AppConfig.DEBUG);
		this.context = context.getApplicationContext();
		this.alarmManager = (AlarmManager) this.context
				.getSystemService(Context.ALARM_SERVICE);
		this.prefs = PreferenceStore.getNamed(
				context, "ImageDeleteDate");
	}

	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized ImageCacheCleaner getInstance(Context context) {

		if (instance == null) {
			instance = new ImageCacheCleaner(context);
		}
		return instance;
	}

	/**
	 * 이미지 캐쉬 DB 정리 스케쥴러 추가하기
	 * 
	 * 
	 */
	public void scheduleOldImageCacheDelete() {

		LOG.verbose(">> addOldImageCache()");
		String strLastDeleteDate = this.prefs
				.getString("ImageDBLastDeleteDate", null);
		String strCurrentDate = DateUtil.getCurTime2("yyyyMMdd");
		LOG.info("++ strLastDeleteDate   = [%s]", strLastDeleteDate);
		LOG.info("++ strCurrentDate      = [%s]", strCurrentDate);
		/**
		 * 저장된 날짜가 없거나, 하루가 지나면 alarm을 걸어둔다.
		 */
		if (null == strLastDeleteDate
				|| strCurrentDate.compareToIgnoreCase(strLastDeleteDate) > 0) {
			Intent intent = new Intent(this.context,
					OldImageCacheDeleteReceiver.class);
			intent.setType("ALARM_TYPE_OLD_IMAGE_CACHE_DELETE");
			PendingIntent operation = PendingIntent.getBroadcast(this.context,
					0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			long nCurrentTime = System.currentTimeMillis();
			LOG.debug(" ->> nCurrentTime    = %s", nCurrentTime);
			// Cancelling the matching pending intent (same receiver, type and request code 0)
			// before setting leaves one pending alarm, which is due one second from now.
			this.alarmManager.cancel(operation);
			this.alarmManager.set(AlarmManager.RTC_WAKEUP, nCurrentTime + 1000,
					operation);
		}
	}
}
