/*
 * Installs downloaded APKs one at a time through the Seed service, queuing requests and binding to
 * Seed on demand. requestInstallNotify enqueues an InstallItem and then either calls bindSeed or,
 * if already bound and idle, calls installItem2; the connection object sets bound and starts the
 * queue once connected. selectBindSeedType2 picks the newer interface (101) or the older one (100)
 * from the installed Seed version, and installItem2 either posts a delayed message to
 * InstallMessageHandler or calls the old service directly. Failures broadcast an error, drop the
 * top item and move on, unbinding once both the install and download queues are idle.
 */
package com.skt.tgiftcore.installer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.seed.RemoteService;
import com.skt.seed.RemoteServiceEx;
import com.skt.seed.ServiceCallback;
import com.skt.seed.ServiceCallbackEx;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppInfo;
import com.skt.tgiftcore.downloader.DownloaderQueue;
import com.skt.tgiftcore.downloader.DownloadManager;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.ErrorMessages;

import java.io.File;

/**
 * 다운로드 완료된 콘텐츠를 설치하기 위한 클래스
 * PackageInstaller는  SeedApp을 바인딩하고, 설치 기능을 갖고 있다.
 * SeedApp API와 결합될 경우 단일 바인딩 구조로 되어 있기 때문에 동시 한개의 설치만
 * 처리가 가능하다.
 */
public class PackageInstaller
{
	/** 다운로드 컴포넌트 구조의 컨텍스트 획득*/
	Context context = null;

	/** 서비스 연결*/
	ServiceConnection serviceConnection = null;
	
	/** 설치 지연 메시지 핸들러*/
	private Handler installMsgHandler = null;

	// ===========================================================================
	// SKT IRemoteService
	// ===========================================================================
	/** SEED Component*/
	public static final ComponentName seedComponent = new ComponentName("com.skt.skaf.Z0000TSEED", "com.skt.skaf.Z0000TSEED.SeedService");
	
	/**
	 * Shared with NewSeedConnection; the top item is the one being installed and stays there until
	 * something pops it.
	 */
	final InstallQueue queue = new InstallQueue();
	
	/** 이전 리모트 서비스*/
	RemoteService oldRemoteService = null;
	
	/** 신규 리모트 서비스*/
	RemoteServiceEx newRemoteService = null;
	
	/**
	 * Set true by NewSeedConnection when the service connects, not by bindService itself, and
	 * cleared on unbind or disconnect.
	 */
	boolean bound = false;
	
	/**
	 * True once installItem2 dispatches an item and until a failure path or unbind clears it;
	 * while it is true, new requests are only queued.
	 */
	boolean running = false;
	
	/**
	 * Set when installItem2 finds the queue empty and on unbind, and cleared by each new request
	 * and each new connection.
	 */
	boolean finished = false;
	
	/** 설치된 Seed 버전에 따라 선택된 바인딩 타입 (101: 신규, 100: 구)*/
	int seedType = -1;
	
	/** Handler의 식별자. */
	private final int msgInstall = 0;
	/**
	 * Message kind whose arg1 holds the boolean flag as 1 or 0; msgInstall messages carry only the
	 * URI.
	 */
	private final int msgInstallApk3 = 1;
	
	/** 지연시간 2초.*/
	private final int delayMillis = 2000;

	/** SEED의 콜백 명세 */
	ServiceCallback oldCallback = null;
	
	/**
	 * Created lazily on first connection and kept afterwards.
	 */
	ServiceCallbackEx newCallback = null;
	/**
	 * 패키지 인스톨러 생성자
	 * 
	 * @param context
	 * 주어진 문맥의 애플리케이션 컨텍스트를 사용한다.
	 */
	public PackageInstaller(final Context context)
	{
		// The application context keeps the Seed binding from being tied to a short-lived caller
		// such as an Activity.
		this.context = context.getApplicationContext();
	}
	
	/** 설치된 Seed 버전을 2.06과 비교하여 바인딩 타입을 결정한다. */
	private int selectBindSeedType2(final Context context) {
		LOG.verbose(">> selectBindSeedType()");

		// The installed version must contain a dot with integer text on both sides, since both
		// parts are parsed with Integer.valueOf.
		final String strOldVersion = AppUtils.getApplicationVersion2(context, "com.skt.skaf.Z0000TSEED");
		
		LOG.debug("++ strOldVersion=" + strOldVersion);

		int dotPos = strOldVersion.indexOf('.');
		int nOldFront = Integer.valueOf(strOldVersion.substring(0, dotPos));
		int nOldRear = Integer.valueOf(strOldVersion.substring(dotPos + 1, strOldVersion.length()));

		LOG.debug("++ nOldFront=" + nOldFront);
		LOG.debug("++ nOldRear=" + nOldRear);

		final String strNewVersion = "2.06";
		dotPos = strNewVersion.indexOf('.');
		int nNewFront = Integer.valueOf(strNewVersion.substring(0, dotPos));
		int nNewRear = Integer.valueOf(strNewVersion.substring(dotPos + 1, strNewVersion.length()));

		LOG.debug("++ nNewFront=" + nNewFront);
		LOG.debug("++ nNewRear=" + nNewRear);

		int nRetVal = 100;
		// Numeric comparison against 2.06: installed 2.10 splits into 2 and 10, and 10 >= 6, so
		// 101; 2.5 gives 5 < 6, so 100; 3.0 wins on the front part alone.
		if (nOldFront > nNewFront || nOldFront == nNewFront && nOldRear >= nNewRear)
			nRetVal = 101;

		LOG.debug("-- return ( nRetVal=%d )", nRetVal);
		return nRetVal;
	}

	/** 설치 요청 메시지를 지연시간 후 핸들러로 전달한다. */
	private void sendInstallDelayMessage2(final int what, final Uri uri,
			boolean flag) {
		LOG.verbose(">> sendInstallDelayMessage()");

		// Created lazily and reused, so every delayed install message goes through one handler.
		if (installMsgHandler == null)
			installMsgHandler = new InstallMessageHandler(PackageInstaller.this);

		Message msg = installMsgHandler.obtainMessage();

		if (msg == null)
			msg = new Message();

		msg.what = what;
		msg.obj = uri;

		// Only these two kinds are posted, each after delayMillis (2000 ms); any other what value
		// builds a message that is never sent.
		if (what == msgInstall) {
			installMsgHandler.sendMessageDelayed(msg, delayMillis);
		} else if (what == msgInstallApk3) {
			if (flag)
				msg.arg1 = 1;
			else
				msg.arg1 = 0;
			
			installMsgHandler.sendMessageDelayed(msg, delayMillis);
		}
	}
	
	/**
	 * Broadcasts the ERROR action with pid, state 7 and the given type, code and message;
	 * FLAG_INCLUDE_STOPPED_PACKAGES is added when DeviceUtility.isUpperOsVersion("3.1") holds, so
	 * stopped apps can receive it.
	 */
	void onErrorNotify2(String pid, int errorType, int errorCode, String errorMessage) {
		Intent oIntent = new Intent();
		oIntent.setAction("com.skt.tgiftcore.downloader.ERROR");
		oIntent.putExtra("pid", pid);
		oIntent.putExtra("state", 7);

		oIntent.putExtra("errorType", errorType);

		oIntent.putExtra("errorCode", errorCode);
		oIntent.putExtra("errorMessage", errorMessage);

		if (DeviceUtility.isUpperOsVersion("3.1"))
			oIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

		DownloadEnvironment.sendBroadcastWithLog(context, oIntent);
		LOG.debug("REPORT : BROADCAST_ACTION_ERROR (" + errorMessage + ")");
	}

	/** 설치된 Seed가 Install API3(2.12 이상)를 지원하는지 검사한다. */
	private static boolean isApk3Usable(Context context)
	{
		LOG.verbose(">> isUseableInstallApk3()");

		/* 장비에 설치된 구 Seed의 버전 객체 생성하기 */
		final String oldVersionName = AppUtils.getApplicationVersion2(context,
				"com.skt.skaf.Z0000TSEED");

		LOG.debug("++ strOldVersion=" + oldVersionName);

		/* 구 Seed의 버전이 Install API3를 지원하는지 검사하기 */
		int dotPos = oldVersionName.indexOf('.');
		// Same integer split as selectBindSeedType2, compared against 2.12: installed 2.09 gives 9
		// < 12 and so false, even though 2.09 still binds the newer interface; 2.12 or 3.0 gives
		// true.
		int nOldFront = Integer.valueOf(oldVersionName.substring(0, dotPos));
		int nOldRear = Integer.valueOf(oldVersionName.substring(dotPos + 1, oldVersionName.length()));

		LOG.debug("++ nOldFront=" + nOldFront);
		LOG.debug("++ nOldRear=" + nOldRear);

		/* 새로운 버전과 주어진 버전 서로 비교하기 */
		int nNewFront = 2;
		LOG.debug("++ nNewFront=" + nNewFront);

		int nNewRear = 12;
		LOG.debug("++ nNewRear=" + nNewRear);

		boolean bRetVal = false;
		if (nOldFront > nNewFront || nOldFront == nNewFront && nOldRear >= nNewRear)
			bRetVal = true;
		
		LOG.debug("-- return ( bRetVal=%b )", bRetVal);
		return bRetVal;
	}		
	
	/**
	 * A new connection object is built on every bind and kept in serviceConnection, which
	 * unbindService later receives.
	 */
	private ServiceConnection createNewServiceConn2() {
		LOG.verbose(">> createNewServiceConn()");
		return new NewSeedConnection(this);
	}

	private ServiceConnection createOldServiceConn2() {
		LOG.verbose(">> createOldServiceConn()");
		return new SeedServiceConnection(this);
	}

	final ServiceCallbackEx createNewCallback2() {
		LOG.verbose(">> createNewCallback() ");
		return new InstallCallback(this);
	}

	final ServiceCallback createOldCallback2() {
		LOG.verbose(">> createOldCallback() ");
		return new InstallEventListener(this);
	}
	
	/**
	 * Binds seed
	 * @return successful bind
	 */
	private boolean bindNewSeed2()
	{
		LOG.verbose(">> bindNewSeed()");
		
		boolean bRetVal = true;
		// Binds only while no remote service is held; otherwise it returns true without a new
		// bind.
		if (newRemoteService == null) {
			try {
				Intent oIntent = new Intent();
				oIntent.setComponent(seedComponent);
				oIntent.setAction("com.skt.TStoreSeedInterface.IRemoteInstallServiceEx");
				serviceConnection = createNewServiceConn2();

				LOG.debug("++ binding... new Seed");
				LOG.debug("++ m_oConnSeed=" + serviceConnection);
				
				// True means the bind request was accepted; the service itself arrives later in
				// onServiceConnected, which is what sets bound.
				bRetVal = context.bindService(oIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception except) {
				LOG.error(except);
			}
		}
		
		LOG.debug("-- return ( " + bRetVal + " )");
		return bRetVal;
	}
	
	/**
	 * Binds seed
	 * @return successful bind
	 */
	private boolean bindOldSeed2()
	{
		LOG.verbose(">> bindOldSeed()");
		
		boolean bRetVal = true;
		if (oldRemoteService == null) {
			try
			{
				Intent oIntent = new Intent();
				oIntent.setComponent(seedComponent);
				oIntent.setAction("com.skt.TStoreSeedInterface.IRemoteService");
				serviceConnection = createOldServiceConn2();
	
				LOG.debug("++ binding...old Seed");
				LOG.debug("++ m_oConnSeed=" + serviceConnection);
				bRetVal = context.bindService(oIntent, serviceConnection, Context.BIND_AUTO_CREATE);
			}
			catch (Exception except)
			{
				LOG.error(except);
			}
		}
		
		LOG.debug("-- return ( " + bRetVal + " )");
		return bRetVal;
	}
	
	private void unbindNewSeed()
	{
		LOG.verbose(">> unBindNewSeed()");

		// Acts only when a new-interface service is held; the callback is unregistered before
		// unbinding so Seed stops calling into it.
		if (newRemoteService != null) {
			LOG.debug("++ unbinding...new seed");
			try {
				newRemoteService.unregisterCallback(newCallback);
				context.unbindService(serviceConnection);

			} catch (Exception except) {
				LOG.error(except);
			}

			// State is reset even if unregister or unbind threw; finished is set, but the install
			// queue is left as it is.
			newRemoteService = null;
			bound = false;
			running = false;
			finished = true;
			seedType = -1;

		} else
			LOG.debug("++ m_iNewRemoteService=" + newRemoteService);
	}
	
	private void unbindOldSeed()
	{
		LOG.verbose(">> unBindOldSeed()");

		if (oldRemoteService != null) {
			LOG.debug("++ unbinding... old seed");
			try {
				oldRemoteService.unregisterCallback(oldCallback);
				context.unbindService(serviceConnection);

			} catch (Exception except) {
				LOG.error(except);
			}

			oldRemoteService = null;
			bound = false;
			running = false;
			finished = true;
			seedType = -1;

		} else
			LOG.debug("++ m_iOldRemoteService=" + oldRemoteService);
	}	
	
	/** 실행 중인 다운로드가 없고 다운로드 큐가 비어 있는지 확인한다. */
	final boolean isDownloadWaiting() {
		// True only when no download is running and the download queue exists and is empty; a null
		// queue counts as false.
		DownloadManager mDlMgr = DownloadManager.getInstance();
		
		DownloadState runningItem = mDlMgr.getRunningItem();
		DownloaderQueue downloadQueue = mDlMgr.getQueue();
		
		if (downloadQueue != null) {
			if (runningItem == null && downloadQueue.isEmpty()) {
				LOG.debug("5");
				return true;
			}
		}
		return false;
	}	
	

	// 
	// ==========================================================================
	// PUBLIC FUNCTION SECTION
	// ==========================================================================

	/** 설치되지 않은 항목을 다시 요청하기 위해 가장 최 상단 목록을 반환 */
	public InstallItem peekInstallItem()
	{
		return queue.getTop2();
	}
	
	// ---------------------------------------------------------------------------
	// NAME : requestInstall3
	/**
	 * SeedApp서비스 설치 요청
	 */
	public void requestInstall3(String strFilePath, final String strPid, final String strApplicationIdentifier, final int nContentType)
	{
		requestInstallNotify(strFilePath, strPid, strApplicationIdentifier, nContentType, true);
	}
	
	/**
	 * SeedApp서비스 설치 요청<br/>
	 * 
	 * @param bNotifyResult 설치 시작 및 오류를 브로드캐스트로 알릴지에 대한 여부.<br/><br/>
	 */
	public void requestInstallNotify(String strFilePath, final String strPid, final String strApplicationIdentifier, final int nContentType, boolean bNotifyResult) {

		LOG.info(">> requestInstall() - " + strFilePath);

		// A repeated PID drops its first queued entry, so the new request goes to the tail instead
		// of installing twice.
		if (queue.hasItem2(strPid)) {
			LOG.info(">>>> file has already requested.");
			queue.removeItem2(strPid);
		}
		finished = false;
		InstallItem installItem = new InstallItem();
		installItem.filePath = strFilePath;
		installItem.pid = strPid;
		installItem.contentType = nContentType;
		installItem.contentId = strApplicationIdentifier;
		installItem.showResult = bNotifyResult;

		queue.enqueue(installItem);

		LOG.verbose(">>requestInstall - " + strFilePath + " is added to queue.");

		LOG.info("++ m_bBinded : " + bound);
		LOG.info("++ m_bRunning : " + running);

		// When unbound, a bind starts and the connection later starts the queue, though if Seed is
		// not installed the item just stays queued; when bound and idle, the top item installs
		// now; when bound and running, it waits for a later installItem2 call.
		if (!bound) {
			// seed가 아직 binding안된 상태이므로 바인딩 요청 실행.
			bindSeed(installItem);
			LOG.info("-- return m_bBinded false");
		} else if (!running && bound) {
			// bind된 상황이고 현재 아무것도 실행되지 않은 상태이면.
			// 큐의 top 아이템을 가져와 seed서비스를 통해 설치 요청.
			installItem2();
		}
	}

	/** seed를 binding하는 함수.*/
	public boolean bindSeed(final InstallItem item) {
		
		LOG.verbose(">> bind()");
		boolean bResult = false;
		if (bound) {
			
			bResult = true;
			
			LOG.debug("-- return ( already binded )");
		} 
		else
		{
			if (!AppUtils.isInstallApp2(context, "com.skt.skaf.Z0000TSEED")) {
				LOG.debug("-- return ( NOT INSTALLED SEED )");
				return false;
			}	
					
			// The type is fixed per binding and reset to -1 on unbind or disconnect, so an
			// upgraded Seed is picked up at the next bind.
			seedType = selectBindSeedType2(context);
			LOG.debug("++ m_nUtilityType : " + seedType);
			
			running = false;
			
			if (seedType == 101) {
				bResult = bindNewSeed2();
			} 
			else
			{
				bResult = bindOldSeed2();
			}
			
			LOG.debug("-- return ( m_bRequestBind : " + bResult + ")");			
					
		}
		return bResult;
	}

	/** Checks whether the InstallItem Queue has the given PID*/
	public final boolean hasQueuedItem(final String strPID)
	{
		return queue.hasItem2(strPID);
	}

	/** Clear InstallItem Array List*/
	public final void clearQueue()
	{
		queue.clearQueue2();
	}

	/** Removes the top item of the InstallItem Queue and returns whether it is empty*/
	public boolean popAndCheckEmpty() {
		LOG.verbose(">> isPopedEmpty()");

		boolean bResult = false;
		// popTop removes the top item if there is one and reports whether the queue is now empty,
		// so an already empty queue also yields true.
		if (queue.popTop())
			bResult = true;

		LOG.debug("-- return ( " + bResult + " )");
		return bResult;
	}
	
	/** 설치를 Finish앱이 완료되었는가?*/
	public boolean isFinished()
	{
		// Needs an empty queue as well, because unbind sets finished while items may remain.
		return finished && queue.isEmpty2();
	}

	/** binding중이거나 설치가 동작중인가? Seed Status*/
	public boolean isBusy() {
		return bound || running;
	}

	/** Unbind seed */
	public void unbind2() {
		LOG.verbose(">> unbind()");

		// Any seedType other than 101, including -1 after a disconnect, takes the old-interface
		// path, which does nothing unless oldRemoteService is held.
		if (seedType == 101) {
			unbindNewSeed();
		} else
		{
			unbindOldSeed();
		}
	}

	/**
	 * 큐의 맨 위 항목부터 순차적으로 설치한다.
	 */
	public void installItem2()
	{
		LOG.verbose(">> installItem()");
		
		// The failure paths below also end here after popping the last item.
		if (queue.isEmpty2()) {
			LOG.debug("-- return ( install queue is empty )");
			finished = true;
			return;
		}
		
		final InstallItem installItem = queue.getTop2();
		LOG.verbose(">>installItem - " + installItem.filePath);
		
		final File installItemFile = new File(installItem.filePath);
		if (installItemFile.exists()) {
			
			running = true;
	
			try {
				
				boolean bRet = false;
				
				/* 신규 Seed 사용하는 경우 */
				if (seedType == 101) {
					
					final int contentType = installItem.contentType;
					
					LOG.debug("++ nContentType : " + contentType);

					final Uri content = Uri.fromFile(new File(installItem.filePath));
					
					LOG.debug("++ content : " + content);
					
					/* 설치하고자 하는 컨텐츠가 앱인 경우이고 Install API3 기능이 Enable되었는가? */
					if (contentType == 7 && isApk3Usable(context)) {
						
						/* 설치하고자 하는 앱의 Identifier가 접속하고자 하는 App 식별자와 일치하는가?*/
						if (AppInfo.appId.equals(installItem.contentId)) {
							
							LOG.debug("++ request installApk3( true )");
							// The flag is true when the item's contentId equals AppInfo.appId;
							// either way Seed is reached through the delayed handler, not called
							// here.
							sendInstallDelayMessage2(msgInstallApk3, content, true);
							
						} else {
						
							LOG.debug("++ request installApk3( false )");
							sendInstallDelayMessage2(msgInstallApk3, content, false);
						}
						
					} else {
						LOG.debug("++ request installApk()");
						// A content type other than 7, or Seed older than 2.12, uses the plain
						// install message; the flag argument is not used for this kind.
						sendInstallDelayMessage2(msgInstall, content, true);
					}
				
				/* 구 버전 Seed 사용하는 경우*/					
				} else 
				{
					// The older interface is called directly with the path, and a false result is
					// handled as a failed install.
					bRet = oldRemoteService.install(installItem.filePath);
					
					if (!bRet) {
						
						running = false;
						
						if (installItem.showResult) 
						{						
							// Each failure path has its own code: 58375 here, 58417 for
							// RemoteException, 58418 for other exceptions and 58403 for a missing
							// file.
							onErrorNotify2(installItem.pid, 4, 58375,
									ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_install_fail));
						}

						LOG.debug("installItem = " + installItem.filePath+"is not exist.");
						
						// 현재 항목이 설치 불가능하므로 큐에서 제거하고 나머지항목에 대해 설치 시작.
						if (queue.popTop() && isDownloadWaiting()) {
							// Example: with queue [A, B], A fails, popTop returns false, and the
							// recursive call installs B. With queue [A] and a download still
							// running, popTop returns true but isDownloadWaiting is false, so the
							// recursive call finds the queue empty, sets finished and keeps the
							// binding.
							unbind2();
						} else {
							installItem2();
						}
						return;
					}
				}
				
			} catch (RemoteException e) {
				
				LOG.error(e);
				
				if (installItem.showResult) {

					onErrorNotify2(installItem.pid, 4, 58417,
							ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_install_fail));

					LOG.error("installItem - SKT Seed service API invoking fail.");
				}
				
				running = false;
				if (queue.popTop() && isDownloadWaiting()) {
					unbind2();
				} else {
					installItem2();
				}
				return;
			} catch (Exception except) {
				
				// Any other exception, such as one raised while posting the delayed message, takes
				// the same pop-and-continue path.
				LOG.error(except);
				
				if (installItem.showResult) {

					onErrorNotify2(installItem.pid, 4, 58418,
							ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_install_fail));

					LOG.error("installItem - SKT Seed service API invoking fail.");
				}
				
				running = false;
				if (queue.popTop() && isDownloadWaiting()) {
					unbind2();
				} else {
					installItem2();
				}
				return;
			}
			
			
			// Reached only after a successful dispatch; for the newer interface this is sent
			// before the delayed message has been handled.
			if (installItem.showResult) {
				Intent intent = new Intent();
				intent.setAction("com.skt.tgiftcore.downloader.INSTALL_START");
				intent.putExtra("pid", installItem.pid);
				intent.putExtra("state", 5);

				if (DeviceUtility.isUpperOsVersion("3.1"))
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

				DownloadEnvironment.sendBroadcastWithLog(context, intent);

				LOG.debug("REPORT : BROADCAST_ACTION_INSTALL_START");	
			}
						
		} else {	
			// Unlike the other failure paths, this error is broadcast even when showResult is
			// false.
			onErrorNotify2(installItem.pid, 4, 58403,
					ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_not_exist));
			// 파일을 발견하지 못한 경우. 큐에서 제거하고 나머지항목에 대해 설치 시작.
			if (queue.popTop() && isDownloadWaiting()) {
				unbind2();
			} else {
				installItem2();
			}
		}		
	}
}
