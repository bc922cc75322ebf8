/*
 * Receives the downloader's broadcasts and, for each action string, passes the event either to the
 * DownloadManager singleton or, when session mode is off, to DownloadDataHandler as a
 * DetailedContentInfo command tagged with a per-action index. onReceive first stores the context
 * and refreshes dataManager, which the other methods read later. It then updates the handler's
 * stored product state before choosing a route. Completion, install and error events also produce
 * toasts or notifications, whose PendingIntents open a VOD player, an e-book viewer or the
 * installed app. A download that fails for a session reason starts a login through
 * InterfaceManager with this receiver as listener, and onChangeData or onChangeError then finish
 * the flow through handleSessionResult.
 */
package com.skt.tgiftcore.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.UiUtils;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.data.DownloadDataHandler;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.data.structs.DetailedContentInfo;
import com.skt.tgiftcore.download2.DownloadManager;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.navigation.FragmentNavigator;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.MemberSessionResponse;
import com.skt.tgiftcore.util.AppHelper;
import com.skt.tgiftcore.util.ErrorMessages;

import java.io.File;

public class DownloaderReceiver extends BroadcastReceiver implements DataChangeListener{
	
	/**
	 * Refreshed on every onReceive; handleSessionResult fetches it itself if a listener callback
	 * arrives while it is still null.
	 */
	private DownloadManager dataManager = null;
	/**
	 * Context of the most recent broadcast. getInnerPlayVodIntent and the login callbacks read
	 * this field rather than a parameter, so onReceive must have run on this instance first.
	 */
	private Context context = null;
	/**
	 * When true, most actions hand the event to DownloadManager and return before any command is
	 * queued or any notification is shown; only setSessionEnabled changes it.
	 */
	private boolean sessionEnabled = false;
	
	/**
	 * Asks the PackageManager for the package's launcher intent and adds FLAG_ACTIVITY_NEW_TASK so
	 * it can be started from a notification outside any activity; returns null when no launch
	 * intent is found.
	 */
	private Intent getLaunchIntent2(Context context, String strPackageName) {
		LOG.verbose(">> getLaunchIntent()");
	    Intent intent = null;
	    
	    try {
	        PackageManager manager = context.getPackageManager();
	        intent = manager.getLaunchIntentForPackage(strPackageName);
	        if(intent == null) {
	        	LOG.info("++ intent is null");
	        } else {
	        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        }
	    } catch (ActivityNotFoundException e) {
	    	LOG.debug("-- ActivityNotFoundException=" + e.getMessage());
	        LOG.error(e);
	    }
	    
	    return intent;
	}
	
	
	/**
	 * Builds a broadcast intent for the viewer's LAUNCH action carrying the product id as
	 * execute_pid; start_mode is 1 for types 3 and 10, 2 for type 4, and left out for every other
	 * type.
	 */
	private Intent getLaunchViewerIntent2(Context context, String strPid, int nProductType) {
		LOG.verbose(">> getLaunchViewerIntent()");
		LOG.debug("++ strPid : " + strPid);
		LOG.debug("++ nProductType : " + nProductType);
	    Intent intent = new Intent();

	     try {
	
			// Example: nProductType 4 yields start_mode 2 plus execute_pid set to strPid; type 5
			// yields only execute_pid and the action.
			if (nProductType == 3)
			{
				intent.putExtra("start_mode", 1);
			}
	        else if (nProductType == 4)
	        {
	        	intent.putExtra("start_mode", 2);
	        }
	        else if (nProductType == 10)
	        {
	        	intent.putExtra("start_mode", 1);
	        }
			
	        	intent.putExtra("execute_pid", strPid);
	        	intent.setAction("com.skt.skaf.OA00050017.LAUNCH");
	     } catch (ActivityNotFoundException e) {
	        LOG.error(e);
	     }
	    return intent;
	}
	
	/**
	 * Returns the intent built by getInnerPlayVodIntent; an ActivityNotFoundException there is
	 * logged and leaves the result null.
	 */
	private Intent getPlayVodIntent2(Context context, String strPid, String strPath, String strName) {
		LOG.verbose(">> getPlayVodIntent()");
	     Intent intent = null;
	     
	     try {	       
	       intent = getInnerPlayVodIntent(context, strPid, strPath, strName);		       		       		       
	     } catch (ActivityNotFoundException e) {
	       LOG.error(e);
	     }
		 return intent;
	}
	
	/**
	 * Wraps the VOD play intent in a one-shot activity PendingIntent and posts it with the product
	 * name as title; any exception is logged and no notification appears.
	 */
	private void showVodDownloadCompleteNoti(Context context, int nProductType, String strPid, String strPath, String strName) {
		LOG.verbose(">> showVODDownCompleteNoti()");
		LOG.debug("++ strPid : " + strPid);
		LOG.debug("++ nProductType : " + nProductType);
		LOG.debug("++ strName : " + strName);
		
		try {
			// The millisecond clock truncated to int serves as the request code, so each
			// notification gets its own PendingIntent instead of matching an earlier one built
			// from an equal intent.
			int time = (int)System.currentTimeMillis();
			PendingIntent penIntent = PendingIntent.getActivity(context, time, getPlayVodIntent2(context, strPid, strPath, strName), PendingIntent.FLAG_ONE_SHOT);		
			
			String strMsg = "다운로드 완료되었습니다.";
			sendNotification2(context, penIntent, strName, strMsg);
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	/**
	 * Posts an auto-cancelling notification with the icon chosen by AppHelper.getUserGrade2; a
	 * null PendingIntent returns before anything is built. The id is the truncated current time,
	 * so successive notifications stack rather than replace each other unless two fall in the same
	 * millisecond.
	 */
	private void sendNotification2(Context context, PendingIntent penIntent, String strTitle, String strMsg) {
		LOG.verbose(">> sendNotification()");
		if( penIntent == null ) {
			LOG.info("-- return PendingIntent is NULL..!!");
			return;
		}
		
		try {			
			NotificationCompat.Builder builder =  new NotificationCompat.Builder(context);
			builder.setSmallIcon(AppHelper.getUserGrade2());

			builder.setContentTitle(strTitle).setContentText(strMsg);
			builder.setContentIntent(penIntent);
			
			final NotificationManager nm = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
			Notification noti = builder.getNotification();
			// Assigning the field leaves FLAG_AUTO_CANCEL as the only flag, so tapping the
			// notification dismisses it.
			noti.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify((int)System.currentTimeMillis(), noti);
		} catch (Exception e) {
			LOG.error(e);
		}		
	}
	
	/**
	 * Works like the VOD variant, but the PendingIntent is a broadcast, because
	 * getLaunchViewerIntent2 names an action rather than an activity class.
	 */
	private void showEbookDownloadCompleteNoti(Context context, String strPid, int nProductType, String strName) {
		LOG.verbose(">> showEbookDownCompleteNoti()");
		LOG.debug("++ nProductType : " + nProductType);
		LOG.debug("++ strName : " + strName);
		
		try
		{
			int time = (int)System.currentTimeMillis();
			
			PendingIntent penIntent = PendingIntent.getBroadcast(context, time, getLaunchViewerIntent2(context, strPid, nProductType), PendingIntent.FLAG_ONE_SHOT);
			
			String strMsg = "다운로드 완료되었습니다.";
			
			sendNotification2(context, penIntent, strName, strMsg);
		}
		catch(Exception e)
		{
			LOG.error(e);
		}
	}
	
	/**
	 * Posts the launch notification only when DeviceUtility.isForeignDevice2 is true and a package
	 * name is present; otherwise nothing is shown.
	 */
	private void showInstallCompleteNoti2(Context context, String strPackageName, String productTitle) {
		LOG.verbose(">> showInstallCompleteNoti()");
		LOG.debug("++ strPackageName : " + strPackageName);
		
		try {
			int nTime = (int)System.currentTimeMillis();
			if (DeviceUtility.isForeignDevice2(context) == true && !TextUtil.isEmpty(strPackageName)) {
				PendingIntent penIntent = PendingIntent.getActivity(context, nTime, getLaunchIntent2(context, strPackageName), PendingIntent.FLAG_ONE_SHOT);
				
				String strMsg = "성공적으로 설치되었습니다.";				
				sendNotification2(context, penIntent, productTitle, strMsg);
			}
		} catch (Exception e) {
			LOG.error(e);
		}		
	}
	
	/**
	 * If the VOD box app is installed, the intent targets its media player page explicitly, with
	 * the product id, file path and title as extras. Otherwise it is a VIEW intent on the file
	 * with a video MIME type derived from the extension.
	 */
	private Intent getInnerPlayVodIntent(Context context, String strPid, String strPath, String strName) {
		LOG.debug(">> getInnerPlayVodIntent");
	    Intent intent = new Intent();  
	     
		 if (AppUtils.isInstallApp2(this.context, "com.skt.skaf.A000VODBOX"))
	     {			
			 intent.setClassName("com.skt.skaf.A000VODBOX", "com.skt.skaf.A000VODBOX.page.normal.VDMediaPlayerPage");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction("android.intent.action.SKT_VODBOX_MEDIAPLAYER");
				intent.putExtra("Debug", false);
				intent.putExtra("PID", strPid);
				intent.putExtra("SPID", strPid);
				intent.putExtra("ObjectURI", strPath);
				intent.putExtra("SCID", "");
				intent.putExtra("X-BCID", "");
				intent.putExtra("Title", strName);
				intent.putExtra("VER", "");
				intent.putExtra("X-REQ-TP", "D");
				intent.putExtra("CallerApp", "TGIFT");
		 }
		 else
		 {
			 // Without the VOD box app, hand the file to any video viewer
			 intent = new Intent("android.intent.action.VIEW");
		     File oDownloadFile = new File(strPath);
		     // Extension mapping: dcf in either case becomes skm, upper-case MP4 becomes mp4,
		     // anything else is used unchanged; for example a path ending in .DCF gives the type
		     // video/skm.
		     String strExt = FileUtil.extractExt2(strPath);
		     if(strExt.equals("dcf") || strExt.equals("DCF")) {
		        	 strExt = "skm";
		     } else if(strExt.equals("MP4")) {
		        	 strExt = "mp4";        	 
		     }  
		     
		     String strType = "video/" + strExt;
		     intent.setDataAndType(Uri.fromFile(oDownloadFile), strType);		      
		 }	     
	     
	     return intent;
	}
	
	/**
	 * Final step of the re-login flow. On success it asks DownloadManager to retry starting
	 * downloads. In every case it then calls convertQuality2 with an empty id and sets the session
	 * state to true.
	 */
	private void handleSessionResult(boolean isSuccess) {
		LOG.verbose(">> completedGetSessionId()");
		if(null == dataManager) {			
			dataManager = DownloadManager.getInstance(this.context);			
		}		
		
		if (isSuccess) {
			dataManager.requestRetryStart2();
		}
		
		dataManager.convertQuality2("");
		dataManager.setSessionState(true);
	}	
	
	/**
	 * Sets the flag that routes events to DownloadManager; it applies only to this receiver
	 * instance.
	 */
	public void setSessionEnabled(boolean enableSession) {
		sessionEnabled = enableSession;
	}
	
	@Override
	public void onChangeData(BaseCommand cmd, int eventID) {
		LOG.verbose(">> onChangeData()");
		
		switch(eventID) {			
		case 256 :
			LOG.info("++ ID_SESSION_LOGIN");
			handleSessionResult(true);			
			break;
		case 45058:
			LOG.info("++ ID_SESSION_LOGIN_PROTOCOL_V3");
			if(context != null) {
				InterfaceManager manager2 = InterfaceManager.getInstance(context);
				manager2.postMbrNoSessionIdTSProtocolVer3(this);
			}			
			break;
		case 49156:
			LOG.info("++ ID_MBRNO_SESSION");
			// Every branch ends in handleSessionResult(true); only a MemberSessionResponse with
			// error code 0 first stores the member number and session id in the download listener.
			if (cmd instanceof MemberSessionResponse == false) {
				handleSessionResult(true);
			} else if (cmd.getErrorCode() == 0) {
				MemberSessionResponse memberCmd = (MemberSessionResponse)cmd;
				String strMemberNo = memberCmd.getMemberNo();
				String strSessionId = memberCmd.getSessionId();
				
				ListenerRegistry.getInstance().getDownloadListener().setMemberNo(strMemberNo);
				ListenerRegistry.getInstance().getDownloadListener().setSessionId(strSessionId);
				
				LOG.info("++ onChangeData() MBRNO: %s", strMemberNo);
				LOG.info("++ onChangeData() SESSIONID: %s", strSessionId);
				
				handleSessionResult(true);
			} else {
				handleSessionResult(true);				
			}
			break;		
		}
	}

	@Override
	public void onChangeError(int eventID, int nCode) {
		LOG.verbose(">> onChangeError()");
		switch(eventID){
		case 256 :
			LOG.info("++ ID_SESSION_LOGIN");
			handleSessionResult(false);
			break;
		case 49156:
			LOG.info("++ ID_MBRNO_SESSION");
			handleSessionResult(false);
			break;
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LOG.setLogTag("T freemium");
		LOG.setReleaseMode(AppConfig.releaseMode);
		LOG.verbose(">> onReceive()");
		
		// Stored before anything else because later calls, including getInnerPlayVodIntent and the
		// login callbacks, read this field instead of the parameter.
		this.context = context;
		dataManager = DownloadManager.getInstance(context);
		
		String action = intent.getAction();
		LOG.debug("++ action : " + action);
						
		// The handler is fetched and given the current context on every broadcast; its exit flag
		// decides later whether a session error starts a new login.
		DownloadDataHandler dataHandler = DownloadDataHandler.getInstance9(context);		
		dataHandler.initContext(context);

		boolean bExit = dataHandler.isExit();
		LOG.debug("++ bExit : " + bExit);
		
		if (action.equals("com.skt.tgiftcore.downloader.PROGRESS")) {
			LOG.debug("++ ACTION_DOWN_PROGRESS");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			int nRatio = extras.getInt("percent");
			int nType = extras.getInt("contentType");
			long lTotalSize = extras.getLong("total");
			long lCurrentSize = extras.getLong("current");
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			LOG.debug("++ nType=%d",nType);
			LOG.debug("++ nRatio=%d", nRatio);
			LOG.debug("++ lTotal=%l", lTotalSize);
			LOG.debug("++ lCurrent=%l", lCurrentSize);
			
			if (dataHandler != null)
			{
				dataHandler.updateProductDownProgress2(strPid, lCurrentSize, nRatio);				
			}
			
			// Progress is always written to the handler; in session mode it is also passed to
			// DownloadManager, and otherwise nothing more happens for this action.
			if (sessionEnabled == true)
			{
				dataManager.onReceiveProgressState2(strPid, nStatus, nRatio, lTotalSize, lCurrentSize);
				LOG.debug("-- return ()");
				return;
			}
		} else if (action.equals("com.skt.tgiftcore.downloader.COMPLETE")) {
			LOG.debug("++ ACTION_DOWN_COMPLETE");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			String strPath = extras.getString("path"); 
			String strThumb = extras.getString("notify"); 
			String strTitle = extras.getString("title");
			long lCompleteTime = extras.getLong("time");			
			int nStorageArea = extras.getInt("storageArea");
			int nProductType = extras.getInt("contentType"); 
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			LOG.debug("++ strPath=%s",strPath);
			LOG.debug("++ strTitle=%s",strTitle);
			LOG.debug("++ strNotify=%s",strThumb);
			LOG.debug("++ lCompleteTime=%l", lCompleteTime);
			LOG.debug("++ nStorageArea=" + nStorageArea);
			LOG.debug("++ nProductType=" + nProductType); 
			
			if (dataHandler != null)
			{
				dataHandler.updateProductState2(strPid, nStatus);
			}
			
			// This return comes before the command, toast and notification below, so none of them
			// appear while sessionEnabled is true.
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, strPath, strThumb, lCompleteTime, 0, 0);
				LOG.debug("-- return ()");
				return;
			}
				
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(101);
			contentData.setPid(strPid);
			contentData.setInstallPath(strPath);
			contentData.setFlags(nStatus);
			contentData.setThumbnailUrl(strThumb);
			contentData.setTotalSize(lCompleteTime);
			contentData.setContentName(strTitle);
			contentData.setState(nProductType);
			dataHandler.addCommand(contentData);			
			
			// The toast needs a non-empty title. On a foreign device it shows for every type; on
			// other devices only for types that AppHelper.isInstallContent2 does not report. Type
			// 0 on a foreign device gets the longer message telling the user to install from the
			// download page.
			if ((DeviceUtility.isForeignDevice2(context) == true
				|| (DeviceUtility.isForeignDevice2(context) == false
				&& AppHelper.isInstallContent2(nProductType) == false))
				&& TextUtil.isEmpty(strTitle) == false) {
				String strMessage;
				
				if (DeviceUtility.isForeignDevice2(context) == true
					&& nProductType == 0) {
					strMessage = "\"" + strTitle + "\"" + " 상품을 다운로드 완료하였습니다. 다운로드 페이지에서 설치해 주세요.";
				} else {
					strMessage = "\"" + strTitle + "\"" + " 상품을 다운로드 완료하였습니다.";
				}
				
				LOG.debug("++ strMsg : " + strMessage);
				UiUtils.showToast(context, strMessage);
			}					
			
			// Types 1 and 6 are played as VOD; 3, 4 and 10 open in the e-book viewer
			if (nProductType == 1 || nProductType == 6)
			{
				showVodDownloadCompleteNoti(context, nProductType, strPid, strPath, strTitle);
			}
			else if (nProductType == 3
					|| nProductType == 4
					|| nProductType == 10)
			{
				showEbookDownloadCompleteNoti(context, strPid, nProductType, strTitle);
			}
		} else if (action.equals("com.skt.tgiftcore.downloader.ERROR_MESSAGE")) {			
			Bundle extras = intent.getExtras();
			
			String strErrorMsg = extras.getString("errorMessage");
			int nErrorCode = extras.getInt("errorCode");
			
			// Only error code -150 shows its message as a toast; every other code is dropped
			// without effect.
			switch(nErrorCode) {
			case -150:
				UiUtils.showToast(context, strErrorMsg);
				break;
			}
		} else if (action.equals("com.skt.tgiftcore.downloader.FILEPATH")) {
			LOG.debug("++ ACTION_FILE_PATH");
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			String strPath= extras.getString("path");
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ strPath=%s", strPath);
			
			// The file-path and total-size actions always queue a command, whatever sessionEnabled
			// holds.
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(102);			
			contentData.setPid(strPid);
			contentData.setInstallPath(strPath);				
			dataHandler.addCommand(contentData);
		} else if (action.equals("com.skt.tgiftcore.downloader.TOTALSIZE")) {
			LOG.debug("++ ACTION_TOTAL_SIZE");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			Long lTotalSize= extras.getLong("total");
			int nType = extras.getInt("contentType");
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ lTotalSize : "+ lTotalSize);
			LOG.debug("++ nType : " + nType);
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(103);			
			contentData.setPid(strPid);
			contentData.setStartTime(lTotalSize);
			dataHandler.addCommand(contentData);
		} else if (action.equals("com.skt.tgiftcore.downloader.ADDED")) {
			LOG.debug("++ ACTION_DOWN_ADDED");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			
			LOG.debug("++ strPid=%s",strPid);
			LOG.debug("++ nStatus=%d",nStatus);										
			
			if (dataHandler != null)
			{
				dataHandler.updateProductState2(strPid, nStatus);
			}
			
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, "", "", 0, 0, 0);
				LOG.debug("-- return ()");
				return;
			}			
			
			DetailedContentInfo contentData = new DetailedContentInfo();			
			contentData.setSelectedIndex(104);			
			contentData.setPid(strPid);
			contentData.setFlags(nStatus);
			// Uses addCommandFirst where every other action uses addCommand.
			dataHandler.addCommandFirst(contentData);			
		} else if (action.equals("com.skt.tgiftcore.downloader.STARTED")) {
			LOG.debug("++ ACTION_DOWN_STARTED");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			
			if (dataHandler != null)
			{
				dataHandler.updateProductState2(strPid, nStatus);
			}
			
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, "", "", 0, 0, 0);
				LOG.debug("-- return ()");
				return;
			}			
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(105);			
			contentData.setPid(strPid);
			contentData.setFlags(nStatus);
			dataHandler.addCommand(contentData);
		} else if (action.equals("com.skt.tgiftcore.downloader.STOPPED")) {
			LOG.debug("++ ACTION_DOWN_STOPED");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus = extras.getInt("state");
			int nRatio = extras.getInt("percent");
			int nType = extras.getInt("contentType");
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			LOG.debug("++ nRatio=%d", nRatio);
			LOG.debug("++ nType=%d", nType);
			
			if (dataHandler != null)
			{
				// The stored state is set to 2 whatever state the broadcast carried, while
				// DownloadManager and the queued command still receive nStatus.
				dataHandler.updateProductState2(strPid, 2);
			}
			
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, "", "", 0, 0, 0);
				LOG.debug("-- return ()");
				return;
			}	
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(106);			
			contentData.setPid(strPid);
			contentData.setFlags(nStatus);
			contentData.setState(nType);
			dataHandler.addCommand(contentData);
		} else if (action.equals("com.skt.tgiftcore.downloader.INSTALLED")) {
			LOG.debug("++ ACTION_INSTALL_COMPLETE");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			String strPackage = extras.getString("packageName"); 
			int nType = extras.getInt("contentType");
			
			LOG.debug("++ strPid=%s",strPid);
			LOG.debug("++ nStatus=%d",nStatus);
			LOG.debug("++ strPackage=%s", strPackage);
			LOG.debug("++ nProdcutType=%d",nType);					
			
			if (dataHandler != null)
			{
				dataHandler.setProductPackageName(strPid, strPackage);
				dataHandler.updateProductState2(strPid, nStatus);
			}
			
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, "", "", 0, 0, 0);
				LOG.debug("-- return ()");
				return;
			}				
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(108);			
			contentData.setPid(strPid);
			contentData.setFlags(nStatus);
			contentData.setDescription(strPackage);
			contentData.setState(nType);
			dataHandler.addCommand(contentData);
			
			// Type 7 gets no install notification. For other types the title comes from the
			// handler's stored product, and showInstallCompleteNoti2 still shows the notification
			// only on foreign devices.
			if (nType != 7)
			{
				String strTitle = dataHandler.getProductTitle(strPid);
				showInstallCompleteNoti2(context, strPackage, strTitle);
			}
		}  else if (action.equals("com.skt.tgiftcore.downloader.INSTALL_START")) {
			LOG.debug("++ ACTION_INSTALL_START");
			
			Bundle extras = intent.getExtras();
			String strPid = extras.getString("pid"); 
			int nStatus = extras.getInt("state");
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			
			// On foreign devices the install-start event is dropped entirely; unlike the other
			// actions, the handler's state is not updated first.
			if (DeviceUtility.isForeignDevice2(context) == false)
			{
				if (sessionEnabled == true)
				{
					dataManager.onReceiveState2(action, strPid, nStatus, "", "", 0, 0, 0);
					LOG.debug("-- return ()");
					return;
				}
				
				DetailedContentInfo contentData = new DetailedContentInfo();
				contentData.setSelectedIndex(107);			
				contentData.setPid(strPid);
				contentData.setFlags(nStatus);
				dataHandler.addCommand(contentData);
			}
		} else if (action.equals("com.skt.tgiftcore.downloader.DELETED")) {
			LOG.debug("++ ACTION_DELETE");
			
			Bundle extras = intent.getExtras(); 			
			String strPid = extras.getString("pid"); 
			
			LOG.debug("++ strPid=%s", strPid);
			
			if (sessionEnabled == true)
			{
				dataManager.onDeleteProduct2(strPid);
				LOG.debug("-- return ()");
				return;
			}
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(109);			
			contentData.setPid(strPid);
			dataHandler.addCommand(contentData);
		} else if(action.equals("com.skt.omp.downloader.DELETED")) {
			LOG.debug("++ ACTION_DELETE");
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid");
			String strPath = extras.getString("path");
			int nType = extras.getInt("contentType");
			
			LOG.info("++ strPid = %s",strPid);
			LOG.info("++ strPath = %s",strPath);
			LOG.info("++ nType = %d",nType);
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(109);			
			contentData.setPid(strPid);			
			dataHandler.addCommand(contentData);
		} else if (action.equals("com.skt.tgiftcore.downloader.ERROR")) {
			LOG.debug("++ ACTION_ERROR");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			int nErrType = extras.getInt("errorType");
			int nErrCode = extras.getInt("errorCode");
			
			String strMsg = "";
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			LOG.debug("++ nErrType=%d", nErrType);
			LOG.debug("++ nErrCode=%d", nErrCode);
			
			if (dataHandler != null)
			{
				// As with STOPPED, the stored state becomes 2 before routing, while nStatus goes
				// on to DownloadManager.
				dataHandler.updateProductState2(strPid, 2);
			}
			
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, "", "", 0, nErrType, nErrCode);
				LOG.debug("-- return ()");
				return;
			}			
			
			DetailedContentInfo contentData = new DetailedContentInfo();
			contentData.setSelectedIndex(110);			
			contentData.setPid(strPid);
			contentData.setLimit(nErrType);
			contentData.setInstallState(nErrCode);
			dataHandler.addCommand(contentData);
			
			// Code -1100 shows a fixed toast and returns. The session codes below may start a
			// login, and any other code shows a generic toast that includes the formatted code.
			if (nErrCode == -1100)
			{
				strMsg = "필수 구성요소를 다운로드 중에는 상품을 설치 할 수 없습니다.";
				UiUtils.showToast(context, strMsg); 
				return;
			}
			// Session errors: log in again and let the download resume
			else if (nErrCode == 57361 || nErrCode == 57473 || nErrCode == 57474)
			{				
				// When the handler reports exit, no login is attempted; the session state is reset
				// directly, as handleSessionResult would do.
				if( bExit == false )
				{
					LOG.info("++ Session Invalid...!!");
					
					// A login starts only when the navigator's fragment stack has a top fragment;
					// otherwise this error gets no login and no toast.
					if (FragmentNavigator.dumpFragmentStack2() != null)
					{
						if (FragmentNavigator.dumpFragmentStack2().getTopFragment() != null)
						{
							// Passes the failed product id to convertQuality2 before logging in;
							// handleSessionResult calls it again with an empty id once the login
							// answers.
							dataManager.convertQuality2(strPid);
							
							InterfaceManager manager2 = InterfaceManager.getInstance(this.context);
							// This receiver is the listener, so the answer arrives at onChangeData
							// or onChangeError, which rely on the context and dataManager fields
							// set in onReceive.
							manager2.postLogin(this);
							
							strMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_network_invalid_session_downloader_reciver);
							
							UiUtils.showToast(context, strMsg);
						}
					}
				}
				else
				{
					dataManager.convertQuality2("");
					dataManager.setSessionState(true);
				}
			} else {
				strMsg = "다운로드 진행 중 오류가 발생했습니다. ("+ ErrorMessages.formatErrorCode(nErrCode) +")\n잠시후 다시 시도해 주세요.";
				UiUtils.showToast(context, strMsg);
			}
		} else if (action.equals("com.skt.tgiftcore.downloader.SEED_BIND_FAILED")) {
			LOG.debug("++ ACTION_SEED_BIND_FAILED");
			
			Bundle extras = intent.getExtras(); 
			String strPid = extras.getString("pid"); 
			int nStatus= extras.getInt("state");
			int nProductType = extras.getInt("contentType"); 
			
			LOG.debug("++ strPid=%s", strPid);
			LOG.debug("++ nStatus=%d", nStatus);
			LOG.debug("++ nProductType=" + nProductType); 
			
			// The lookup happens before any state change. A product that is not found at all still
			// goes on to the state update below.
			ContentInfo oProduct = dataManager.getDownloadProductData2(strPid);
			
			// 설치중에 발생한 경우만 처리합니다.
			if (oProduct != null && oProduct.getFlags() != 5) {			
				LOG.info("-- return Download Data State is not installing...!!");
				return;
			}
			
			if (dataHandler != null)
			{
				dataHandler.updateProductState2(strPid, nStatus);
			}
			
			// In this action no command is queued when sessionEnabled is false; only the handler's
			// stored state changes.
			if (sessionEnabled == true)
			{
				dataManager.onReceiveState2(action, strPid, nStatus, null, null, 0, 0, 0);
				LOG.debug("-- return ()");
				return;
			}
		}
	}	
}
