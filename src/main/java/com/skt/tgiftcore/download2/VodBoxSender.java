/*
 * Sends broadcasts to an external video box app: a storage area change, a play request, and a
 * metadata record for a downloaded item. Each method fills an Intent with a fixed action and the
 * key strings held in the final fields. From OS 3.1 on it adds FLAG_INCLUDE_STOPPED_PACKAGES so
 * stopped receivers are reached, then sends through DownloadEnvironment.sendBroadcastWithLog with
 * the application context. Receivers find the values only by these exact key strings and value
 * types, so renaming a key or changing the type passed to putExtra changes what they receive.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.ImageUtil;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.DownloadEnvironment;

/**
 * VODBOX Interface Class
 */
public class VodBoxSender {

	private static VodBoxSender instance = null;

	//extra 용 key
	private final String debugExtra = "Debug";
	/**
	 * Upper-case keys are the extras of the play request sent by requestPlayVodFile.
	 */
	private final String pidExtra = "PID";
	private final String spidExtra = "SPID";
	private final String scidExtra = "SCID";
	private final String titleExtra = "Title";
	private final String verExtra = "VER";
	private final String objectUriExtra = "ObjectURI";
	private final String fileSizeExtra = "FileSize";
	private final String callerAppExtra = "CallerApp";

	/**
	 * reqTypeHeader is also used as a plain extra key in requestPlayVodFile.
	 */
	private final String bcidHeader = "X-BCID";
	private final String reqTypeHeader = "X-REQ-TP";

	//vodbox용 key
	private final String pidKey = "pid";   
	private final String spidKey = "spid";
	private final String scidKey = "scid";
	private final String cidKey = "cid";
	private final String verKey = "ver";
	private final String stateKey = "state";
	private final String contentTypeKey = "content_type";
	private final String prodTypeKey = "prod_type";
	private final String reqTypeKey = "req_type";
	private final String totalSizeKey = "total_size";
	private final String totalPlayTimeKey = "total_play_time";
	private final String iconPathKey = "icon_path";
	private final String iconKey = "icon";
	private final String titleKey = "title"; 
	private final String mainTitleKey = "main_title";
	private final String mbrNoKey = "mbr_no";
	private final String gradeKey = "grade";
	private final String dpCatNoKey = "dp_cat_no";
	private final String qualityKey = "quality";
	private final String buyDateKey = "buy_date";
	private final String expirationDateKey = "expiration_date";
	private final String callerAppKey = "caller_app";
	private final String seriesYnKey = "series_yn";

	private final String chapterKey        = "chapter";
	private final String distributerKey    = "distributer";
	private final String dolbyKey          = "dolby";
	private final String hdcpKey           = "hdcp";
	private final String vodPriceKey       = "vod_price";
	private final String vodTypeKey        = "vod_type";
	private final String contentRegdateKey = "content_regdate";

	private final String drmKey = "drm";

	/*storage area */
	private final String storageAreaKey = "storage_area";
	/**
	 * Same string as callerAppKey, used by the storage area broadcast.
	 */
	private final String callerAppKeyAlt = "caller_app";

	/**
	 * Only this context is used to send, so the instance never keeps the caller's Activity.
	 */
	private Context appContext = null;

	public static VodBoxSender getInstance(Context context) {
		// Built on the first call; later calls return that instance and ignore their context.
		if(instance == null)
			instance = new VodBoxSender(context);
		return instance;
	}

	private VodBoxSender(Context context) {
		appContext = context.getApplicationContext();
	}

	public void reportChangedStorageArea2(int area) {
		LOG.verbose(">> reportChangedStorageArea()");
		LOG.info("++ AREA = [%d] ", area);

		final Intent intent = new Intent();
		intent.setAction("android.intent.action.CHANGED_STORAGE_AREA");
		// The area number is passed through unchanged as an int extra, and receivers must read it
		// as an int.
		intent.putExtra(storageAreaKey, area);
		intent.putExtra(callerAppKeyAlt, "TGIFT");
		if(DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}

		DownloadEnvironment.sendBroadcastWithLog(appContext, intent);
	}

	/**
	 * VODBOX Call
	 * 
	 * @param seriesId 구매&다운로드 시리즈 상품 ID
	 * @param title	구매&다운로드 상품 이름
	 * @param url 구매&다운로드 URL
	 * @param requestType 콘텐츠 재생 타입
	 * @param fileSize 파일 크기
	 */
	public synchronized void requestPlayVodFile(String seriesId, String title, String url, String requestType, long fileSize) {
		LOG.verbose(">> requestPlayVODFile()");
		LOG.info("++ SERIES_ID       = [%s] ", seriesId);
		LOG.info("++ TITLE           = [%s] ", title);
		LOG.info("++ URL             = [%s] ", url);
		LOG.info("++ REQUEST_TYPE    = [%s] ", requestType);
		LOG.info("++ FILESIZE        = [%l] ", fileSize);

		Intent intent = new Intent(); 
		intent.setAction("android.intent.action.SKT_VODBOX_MEDIAPLAYER");
		// The Debug extra is false in every play request.
		intent.putExtra(debugExtra, false);
		intent.putExtra(spidExtra, seriesId);
		intent.putExtra(titleExtra, title);
		intent.putExtra(objectUriExtra, url);
		// fileSize is stored as a long extra, so reading it as an int on the receiving side would
		// not find it.
		intent.putExtra(fileSizeExtra, fileSize);
		intent.putExtra(reqTypeHeader, requestType);
		intent.putExtra(callerAppExtra, "TGIFT");
		if(DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		DownloadEnvironment.sendBroadcastWithLog(appContext, intent);

	}



	public void sendDownloadDataToVodBox2(String pid,
			String spid, 
			String totalPlayTime, 
			String title, 
			String iconPath, 
			Drawable icon, 
			String dpCatNo,
			String grade,
			String buyDate, 
			String expirationDate,
			String quality,
			String prodType,
			String cid,
			String scid,
			String ver,
			int state,
			String reqType,
			long totalSize,
			String seriesYn,
			String chapter,
			String distributer,
			String dolby,
			String hdcp,
			String mainTitle,
			String vodType,
			String vodPrice,
			String regDate
			) { 

		LOG.verbose(">> sendDownloadDataToVodBox()");
		LOG.info("++ PID             = [%s] ", pid);
		LOG.info("++ SPID            = [%s] ", spid);
		LOG.info("++ PLAY TIME       = [%s] ", totalPlayTime);
		LOG.info("++ TITLE           = [%s] ", title);
		LOG.info("++ ICON PATH       = [%s] ", iconPath); 
		LOG.info("++ ICON            = [%s] ", icon); 
		LOG.info("++ BUY DATE        = [%s] ", buyDate);
		LOG.info("++ GRADE           = [%s] ", grade);
		LOG.info("++ EXPIRE DATE     = [%s] ", expirationDate);
		LOG.info("++ CATEGORY NUMBER = [%s] ", dpCatNo);
		LOG.info("++ QUALITY         = [%s] ", quality);
		LOG.info("++ PRODUCT TYPE    = [%s] ", prodType);

		LOG.info("++ CID             = [%s] ", cid);
		LOG.info("++ SCID            = [%s] ", scid);
		LOG.info("++ SeriesVer       = [%s] ", ver);
		LOG.info("++ 3gDownState     = [%s] ", state);
		LOG.info("++ ReqType         = [%s] ", reqType);
		LOG.info("++ TotalSize       = [%s] ", totalSize); 

		LOG.info("++ SeriesYN        = [%s] ", seriesYn); 

		LOG.info("++ Chapter         = [%s] ", chapter);
		LOG.info("++ strDestributer  = [%s] ", distributer); 
		LOG.info("++ strDolby        = [%s] ", dolby); 
		LOG.info("++ strHdcp         = [%s] ", hdcp); 
		LOG.info("++ strMainTitle    = [%s] ", mainTitle);

		LOG.info("++ strType         = [%s] ", vodType);  
		LOG.info("++ strTstorePrice  = [%s] ", vodPrice); 
		LOG.info("++ strRegDate      = [%s] ", regDate);

		MemberVerifyResponse oInterfaceTstoreLoginData = 
				ListenerRegistry.getInstance().getDownloadListener(); 
		// With no member data the mbr_no extra is put as null instead of being left out.
		final String mbrNo = oInterfaceTstoreLoginData != null? oInterfaceTstoreLoginData.getMemberNo():null; 

		LOG.info("++ strUID = [%s]", mbrNo);

		// The icon goes from Drawable to Bitmap to a byte array inside the Intent, so its size
		// counts toward the binder transaction limit of the broadcast.
		byte[] abyIcon = ImageUtil.bitmapToByteArray2(
				ImageUtil.drawableToBitmap2(icon));
		LOG.info("++ abyIcon = [%s] ", abyIcon);
		if(abyIcon!=null)
			LOG.info("++ abyIcon.length = [%d] ", abyIcon.length);

		Intent intent = new Intent(); 
		intent.setAction("android.intent.action.SKT_VODBOX");
		intent.putExtra(pidKey, pid);
		intent.putExtra(spidKey, spid);
		// content_type is a fixed "P" and does not depend on any argument.
		intent.putExtra(contentTypeKey, "P");
		intent.putExtra(totalPlayTimeKey, totalPlayTime);
		intent.putExtra(iconPathKey, iconPath);
		intent.putExtra(iconKey, abyIcon);
		intent.putExtra(titleKey, title); 
		intent.putExtra(mbrNoKey, mbrNo);
		intent.putExtra(gradeKey, grade);
		intent.putExtra(dpCatNoKey, dpCatNo);
		intent.putExtra(qualityKey, quality);
		intent.putExtra(buyDateKey, buyDate);
		intent.putExtra(expirationDateKey, expirationDate);
		intent.putExtra(callerAppKey, "TGIFT");

		intent.putExtra(cidKey,cid);
		intent.putExtra(scidKey,scid);
		intent.putExtra(verKey,ver);
		// state is an int and total_size a long, while every other field of this record is a
		// String.
		intent.putExtra(stateKey,state); 
		intent.putExtra(prodTypeKey,prodType);
		intent.putExtra(reqTypeKey,reqType);
		intent.putExtra(totalSizeKey, totalSize);
		intent.putExtra(seriesYnKey,seriesYn);

		intent.putExtra(chapterKey,chapter);
		intent.putExtra(distributerKey,distributer);
		intent.putExtra(dolbyKey,dolby);
		intent.putExtra(hdcpKey,hdcp);
		intent.putExtra(mainTitleKey,mainTitle);

		intent.putExtra(vodTypeKey,vodType);
		intent.putExtra(vodPriceKey,vodPrice);
		intent.putExtra(contentRegdateKey,regDate);
		// drm is a fixed "Y" on every metadata broadcast.
		intent.putExtra(drmKey, "Y"); 

		// As in the other broadcasts, the flag lets the intent reach a receiver app that is
		// stopped or has never been started.
		if(DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		DownloadEnvironment.sendBroadcastWithLog(appContext, intent);
	}
}
