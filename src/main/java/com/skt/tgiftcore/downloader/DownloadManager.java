/*
 * Queues content download requests, runs them one at a time on a single worker thread, and reports
 * every state change through broadcast intents. Request methods build a DownloadState, put it in a
 * lazily created DownloaderQueue, and either start the worker at once or, when FeatureFlags is
 * enabled, first send a login or MAC request; onReceivedMacDataFromTstore2 is the path here that
 * later starts the worker. The worker in run pops items, picks a storage area, retries each
 * download through ContentDownloader up to StatusMessages.maxRetryCount times, and hands finished
 * app packages to an installer. runningItem, queue and downloadThread are shared between caller
 * threads and the worker. Most request methods hold the instance lock, and setContext must be
 * called before anything that uses the context.
 */
package com.skt.tgiftcore.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.StatusMessages;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.installer.InstallerReceiver;
import com.skt.tgiftcore.installer.PackageInstaller;
import com.skt.tgiftcore.network.InterfaceManager;
import com.skt.tgiftcore.purchase.DownloadInfo;
import com.skt.tgiftcore.purchase.Picture;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.ErrorMessages;
import com.skt.tgiftcore.util.ResultCodes;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Singleton that is also its own Runnable, so each worker thread runs this instance's run method.
 * At most one worker is referenced at a time through downloadThread.
 */
public class DownloadManager extends DownloaderStub implements Runnable {
	/**
	 * Created on first use by getInstance and kept for the life of the process.
	 */
	private static DownloadManager instance = null;

	/**
	 * Application context stored by setContext; processErrorForIds2 and the storage initializers
	 * check it for null, while most other methods use it directly.
	 */
	private Context context = null;
	private int appIconResId = 0;

	/**
	 * Both overrides are set by registerTask; while null, getTaskId falls back to the MDN and
	 * getUrl falls back to Build.MODEL.
	 */
	private String subscriberIdOverride = null;
	private String deviceNameOverride = null;
	/**
	 * uid and sessionKey are filled by updateTask; getFileName and getSavePath return "0" while
	 * they are null.
	 */
	private String uid = null;
	private String sessionKey = null;

	/**
	 * Cached by getMdn on first use; a null lookup result is retried on the next call.
	 */
	private String wildMdn;
	private String deviceModel;
	/**
	 * Set through setPaused; while true, installFileWithReport and the worker refuse to install
	 * and report error code -1100 instead.
	 */
	private boolean anotherBinding = false;

	/**
	 * Non-null while a worker thread is alive. It is cleared only in finishIfQueueEmpty, and every
	 * starter tests it for null so a second worker is never created beside a live one.
	 */
	private Thread downloadThread = null;
	/**
	 * Created lazily by the first request method that needs it; run and copyDownloadItemToQueue
	 * assume it already exists.
	 */
	private DownloaderQueue queue = null;
	/**
	 * Created on the first install that goes through the installer service, then reused.
	 */
	private PackageInstaller seedServiceInstaller = null;

	/**
	 * -1 means not read yet. The first value goes through setPriority and getProgress, the second
	 * through setSpeedLimit and getStatus, and initFirstStorage and initSecondStorage fill them.
	 */
	private int firstStorageState = -1;
	private int secondStorageState = -1;
	/**
	 * Item the worker is downloading, or null when idle. Request methods compare its url with the
	 * incoming pid to reject or replace duplicates.
	 */
	private DownloadState runningItem = null;

	/**
	 * Maps a failure reason to an error code and message resource, then reports it with errorType
	 * 2. For example reason 257 gives code 58625 and the download-error message. Any reason
	 * outside 256 to 259 keeps code 57345 and passes resource id -1 to
	 * ErrorMessages.getResourceString.
	 */
	void processErrorForIds2(DownloadState downloadItem, int reason, int transportStatus) {
		LOG.verbose(">> processErrorForIds()");

		// Without a context no message can be looked up, so the error is dropped with only a log
		// line.
		if (context == null) {
			LOG.info("-- processErrorForIds() m_oContext is null");
			return;
		}

		String errMsg = "";
		int errorCode = 57345;
		int errorId = -1;
		switch (reason) {
		case 256:
			errorCode = 58624;
			errorId = ResourceIds.error_toast_message_error_tstore_login;
			break;
		case 257:
			errorCode = 58625;
			errorId = ResourceIds.error_toast_message_error_for_download;
			break;
		case 258:
			errorCode = 58626;
			errorId = ResourceIds.error_toast_message_error_seedapp_download;
			break;
		case 259:
			errorCode = 58627;
			errorId = ResourceIds.error_toast_message_unknown_mac_data;
			break;
		}

		errMsg = ErrorMessages.getResourceString(context, errorId);
		// The item's url carries the pid; reportErrorWithState always sends state 7.
		reportErrorWithState(downloadItem.url, 2, errorCode, errMsg, "");
	}

	/**
	 * Handles the reply to a MAC request. Each validation failure (no queue, empty pid, pid not
	 * queued) reports reason 259 against the item passed in and does not start the worker.
	 */
	void onReceivedMacDataFromTstore2(DownloadState paramDownloadItem, String pid, String scid, ArrayList<Picture> laPicture, DownloadInfo dinfo) {
		LOG.verbose(">> onReceivedMacDataFromTstore()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SCID         = [%s]", scid);

		if (queue == null) {
			LOG.info("-- onReceivedMacDataFromTstore() m_oQueue is null");
			processErrorForIds2(paramDownloadItem, 259, -999);
			return;
		}

		if (TextUtils.isEmpty(pid)) {
			LOG.info("-- onReceivedMacDataFromTstore() strPid is null");
			processErrorForIds2(paramDownloadItem, 259, -999);
			return;
		}

		// The title is written to the queued item found by pid, not to the item passed in, so the
		// update is seen when the worker pops it.
		DownloadState m_item = queue.findByPid(pid);

		if (m_item == null) {
			LOG.info("-- onReceivedMacDataFromTstore() oDownloadItem is null");
			processErrorForIds2(paramDownloadItem, 259, -999);
			return;
		}

		// For content types 6 and 1 the SCID is picked from the picture list by quality; every
		// other type takes the scid argument as its title.
		if (6 == m_item.totalBlocks || 1 == m_item.totalBlocks) {
			// The picture search runs only when no title was supplied with the request and a
			// quality is set; a title given with the request is kept.
			if (TextUtils.isEmpty(m_item.title) && !TextUtils.isEmpty(m_item.extra) && (laPicture != null)) {
				Iterator<Picture> m_itPicture = laPicture.iterator();

				while (m_itPicture.hasNext()) {
					Picture m_picture = m_itPicture.next();

					LOG.info("Server화질: %s, SCID: %s", m_picture.getType(), pid);
					LOG.info("Download화질: %s", m_item.extra);
					// Each matching picture overwrites the title, so the last match in the list
					// wins; with no match the title stays empty.
					if (m_picture.getType().equalsIgnoreCase(
						ResultCodes.getPictureQuality(m_item.extra))) {
						m_item.title = m_picture.getScid();
					}
				}
			}
		} else {
			m_item.title = scid;
		}

		// The item's errorMessage field serves as the thread name here. If a worker is already
		// running nothing new is started, and the existing worker reaches the item from the queue.
		startDownloadThread2(m_item.errorMessage);
	}
	
	/**
	 * Reports state 7 with an empty message and path, for errors that need only a type and a code.
	 */
	private void reportSimpleError(String pid, int errorType, int errorCode) {
		reportError3(pid, 7, errorType, errorCode, "", "");
	}

	/**
	 * Installs a downloaded package. isReport false makes a missing file a silent return; the
	 * other failures are reported either way.
	 */
	private void installFileWithReport(String pid, String path, String packageName, int type, boolean isReport) {
		LOG.verbose(">> install()");

		if (anotherBinding) {
			LOG.debug("++ Tstore has been binded to SEED SERVICE.");
			reportSimpleError(pid, 4, -1100);
		}
		else {
			File m_oFile = new File(path);

			// With isReport false a missing file ends the call without any broadcast.
			if (!m_oFile.exists()) {
				if (isReport) {
					reportErrorWithState(pid, 4, 58401, context.getString(ResourceIds.error_toast_message_file_is_not_exist), "");
				}
			} else {
				// 0644 is an octal literal (rw-r--r--). A failed permission change is only
				// printed, and the install goes ahead.
				try {
					setFilePermissions(m_oFile, 0644);
				} catch (Exception e) {
					e.printStackTrace();
				}

				LOG.debug("++ DownloaderConstant.SKT_SEED_SERVICE_INSTALLED : " + DownloadEnvironment.isInstalledSeedMissing(context));
				// When the installer service can be used, the request goes to a PackageInstaller
				// created once and kept in seedServiceInstaller; otherwise the package installer
				// app is launched directly.
				if (DownloadEnvironment.isAbleToInstall2(context)) {
					if (seedServiceInstaller == null) {
						seedServiceInstaller = new PackageInstaller(this.context);
					}

					seedServiceInstaller.requestInstallNotify(path, pid, packageName, type, isReport);
				}
				else {
					File pathfile = new File(path);

					// The static InstallerReceiver fields are set before the installer is
					// launched, with content type 0 on this path.
					InstallerReceiver.setContentFilePath(path);
					InstallerReceiver.setPid(pid);
					InstallerReceiver.setContentType(0);

					if ("tstore".equals("tstore")) {
						AppUtils.executeSKTInstaller2(context, path);
					}
					else {
						AppUtils.executeInstaller2(context, path);
					}
				}
			}
		}
	}

	/**
	 * Returns true when a Dolby variant of the title already exists. The extension is taken from
	 * contentPath, and the name checked is the sanitized title, then the quality, then "Dolby",
	 * then that extension.
	 */
	private boolean hasExistFilenameForDolby2(String contentPath, String title, String extra) {
		LOG.verbose(">> hasExistFilenameForDolby()");

		boolean hasFile = false;

		if (!TextUtil.isEmpty(title)) {
			try {
				String fileExt = "";

				// An extension is looked for only when the lower-cased path contains "dcf" or
				// "mp4" anywhere; otherwise fileExt stays empty.
				if (contentPath.toLowerCase(Locale.US).indexOf("dcf") != -1  || contentPath.toLowerCase(Locale.US).indexOf("mp4") != -1) {
					final int extLimit = 5;
					int index;
					int last = contentPath.length();

					// Scans back over at most the last five characters for a dot. For "clip.mp4"
					// (length 8) it checks indexes 7 down to 3, finds the dot at 4 and takes
					// "mp4".
					for (index = last - 1; index >= 0 && index >= last - extLimit; --index) {
						if (contentPath.charAt(index) == '.') {
							fileExt = contentPath.substring(index + 1);
							break;
						}
					}
				}

				// Archive extensions never count as a Dolby file, so the method returns false for
				// them.
				if (("tar").equalsIgnoreCase(fileExt) ||
					("zip").equalsIgnoreCase(fileExt) ||
					("alz").equalsIgnoreCase(fileExt) ||
					("rar").equalsIgnoreCase(fileExt) ||
					("jar").equalsIgnoreCase(fileExt)) {
					/* no-operation */
				}
				else {
					// Replaces / : * ? " < > | with underscores. Title "Ep:1", quality "HD" and
					// extension "mp4" give "Ep_1.HD.Dolby.mp4", which is handed to
					// FileUtil.isExist2.
					String filePath = title.replaceAll("[\\/:*?\"<>|]", "_");
					filePath += "." + extra + "." + "Dolby" + "." + fileExt;
					hasFile = FileUtil.isExist2(filePath);
				}
			} catch (Exception e) { /* no-operation */ }
		}

		return hasFile;
	}

	/**
	 * Fills an item that lacks a title or category from the product stored in DownloadDatabase2
	 * under the same url. It changes the item in place and returns the same object.
	 */
	private DownloadState fixWrongDownloadItem(DownloadState downloadItem) {
		LOG.debug(">> fixedWrongDownloadItem()");

		if (downloadItem != null && (TextUtils.isEmpty(downloadItem.title) || TextUtils.isEmpty(downloadItem.category))) {
			DownloadDatabase2 downloadDatabase = DownloadDatabase2.getInstance(context);
			DownloadState productItem = downloadDatabase.findProduct(downloadItem.url);

			// With no stored product the item is returned unchanged, empty fields included.
			if (productItem != null) {
				downloadItem.title = productItem.title;
				downloadItem.description = productItem.description;
				downloadItem.category = productItem.category;
				downloadItem.totalBlocks = productItem.totalBlocks;
				downloadItem.contentType = productItem.contentType;
				downloadItem.maxThreads = productItem.maxThreads;
			}
		}

		return downloadItem;
	}

	/**
	 * Starts the install of a downloaded single content file. A missing file is reported with code
	 * 58402; otherwise the static InstallerReceiver fields are set, INSTALL_START with state 5 is
	 * broadcast, and then the installer is launched.
	 */
	private void installSingleContent2(String pid, String contentPath, int type) {
		LOG.debug(">> installSingleContent()");
		LOG.debug("++ INSTALL PATH : " + contentPath);
		LOG.debug("++ INSTALL nContentType : " + type);

		File m_oTempFile = new File(contentPath);

		if (!m_oTempFile.exists()) {
			reportErrorWithState(pid, 4, 58402, context.getString(ResourceIds.error_toast_message_file_is_not_exist), "");
		}
		else {
			InstallerReceiver.setContentFilePath(contentPath);
			InstallerReceiver.setPid(pid);
			InstallerReceiver.setContentType(type);

			Intent intent = new Intent();
			intent.setAction("com.skt.tgiftcore.downloader.INSTALL_START");
			intent.putExtra("pid", pid);
			intent.putExtra("state", 5);

			// 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, which exists from Android 3.1.
			// sendBroadcastIntent applies the same flag again before sending.
			if (DeviceUtility.isUpperOsVersion("3.1")) {
				intent.setFlags(32);
			}

			this.sendBroadcastIntent(intent);

			LOG.debug("REPORT : BROADCAST_ACTION_INSTALL_START");
			AppUtils.executeSKTInstaller2(context, contentPath);
		}
	}

	/**
	 * With the feature flag on, the worker is not started here; a login or MAC request is sent
	 * first. With the flag off the worker starts at once, named by the item's errorMessage.
	 */
	private void performDownloadThread(DownloadState paramDownloadItem) {
		LOG.verbose(">> perforDownloadThread() ThreadName: " + paramDownloadItem.errorMessage);
		if (FeatureFlags.isEnabled()) {
			dispatchDownload(paramDownloadItem);
		}
		else {
			startDownloadThread2(paramDownloadItem.errorMessage);
		}
	}

	/**
	 * Holds the instance lock, so the null test and the assignment of downloadThread cannot race
	 * with finishIfQueueEmpty. The name is applied only to a newly created thread.
	 */
	private synchronized void startDownloadThread2(String runinTitle) {
		LOG.verbose(">> startDownloadThread()");
		if (this.downloadThread == null) {
			this.downloadThread = new Thread(this);
			this.downloadThread.setName(runinTitle);
			this.downloadThread.start();
		}
	}

	/**
	 * With no download listener registered, a login is posted first; otherwise the MAC request for
	 * the item is posted directly.
	 */
	private void dispatchDownload(DownloadState paramDownloadItem) {
		ListenerRegistry registry = ListenerRegistry.getInstance();
		if (registry.getDownloadListener() == null) {
			requestTstoreLogin3(paramDownloadItem);
		}
		else {
			requestGetDownloadMacValueWithIds2(paramDownloadItem);
		}
	}

	/**
	 * Deletes the content file and its sibling files named after the pid in the same directory.
	 * For "/d/x/123.dat" and pid 123 these are "/d/x/123.xml", "/d/x/123.cov" and "/d/x/123.prog".
	 */
	private void deleteDownloadFiles(String pid, String strPath) {
		LOG.debug("++ strPid : " + pid);
		LOG.debug("++ strPath : " + strPath);

		String strParentPath = new File(strPath).getParent();
		LOG.debug("++ strParentPath : " + strParentPath);

		File metaFile = new File(strParentPath + "/" + pid + ".xml");
		File imgFile = new File(strParentPath + "/" + pid + ".cov");
		File progFile = new File(strParentPath + "/" + pid + ".prog");
		File ebookFile = new File(strPath);

		// Each failed delete is only logged and the next file is still tried; the result of
		// deleting the .xml file is not checked.
		try {
			if (metaFile.exists()) {
				LOG.debug("++ metaFile is Exist");
				metaFile.delete();
			}

			if (imgFile.exists()) {
				LOG.debug("++ imgFile is Exist");
				if (!imgFile.delete()) {
					LOG.info("removed Failed..!! Path = [%s]", imgFile.getPath());
				}
			}

			if (ebookFile.exists()) {
				LOG.debug("++ ebookFile is Exist");
				if (!ebookFile.delete()) {
					LOG.info("removed Failed..!! Path = [%s]", ebookFile.getPath());
				}
			}

			if (progFile.exists()) {
				LOG.debug("++ progressFile is Exist");
				if (!progFile.delete()) {
					LOG.info("removed Failed..!! Path = [%s]", progFile.getPath());
				}
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * Posts a login whose DownloadObserver holds this manager and the item, so the download can
	 * continue once the reply arrives.
	 */
	private void requestTstoreLogin3(DownloadState paramDownloadItem) {
		LOG.verbose(">> requestTstoreLogin()");

		InterfaceManager interfaceManager = InterfaceManager.getInstance(context);
		DownloadObserver downloadObserver = new DownloadObserver(this, paramDownloadItem);
		interfaceManager.postLogin(downloadObserver);
	}

	/**
	 * Picks the request protocol from the item's totalBlocks: 1 and 6 use the VOD request, 0, 5
	 * and 100 the app request, 3 the ebook request, 4 and 101 the comic request, and 7 the seed
	 * app request. For example totalBlocks 5 posts the app request with the pid as url.
	 */
	final void requestGetDownloadMacValueWithIds2(DownloadState paramDownloadItem) {
		LOG.verbose(">> requestGetDownloadMacValueWithIds()");

		InterfaceManager interfaceManager = InterfaceManager.getInstance(context);

		DownloadResponseListener downloadResponseListener = new DownloadResponseListener(this);
		downloadResponseListener.setDownloadItem(paramDownloadItem);

		switch (paramDownloadItem.totalBlocks) {
		case 1:
		case 6:
			interfaceManager.postForDownloadVodTSProtocolVer3(paramDownloadItem.url, true, downloadResponseListener);
			break;
		case 0:
		case 5:
		case 100:
			interfaceManager.postForDownloadAppTSProtocolVer3(paramDownloadItem.url, downloadResponseListener);
			break;
		case 3:
			interfaceManager.postForDownloadEbookTSProtocolVer3(paramDownloadItem.url, true, downloadResponseListener);
			break;
		case 4:
		case 101:
			interfaceManager.postForDownloadComicTSProtocolVer3(paramDownloadItem.url, downloadResponseListener);
			break;
		case 7:
			interfaceManager.postSeedAppDownloadInfoProtocolVer3(paramDownloadItem.url, downloadResponseListener);
			break;
		// An unknown type posts nothing and reports no error, so nothing on this path starts the
		// worker for that item.
		default:
			/* oItem.nContentType is unknown type */
			LOG.info("-- postGetDownloadMacValueWithIds() oItem.nContentType is unkown type");
			break;
		}
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create a single instance.
	 */
	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}

		return instance;
	}

	/**
	 * Reads the app storage state from the other DownloadManager only while the cached value is -1
	 * and a context exists. A -1 result is not cached as known, so it is read again on the next
	 * call; addSegment and run treat -1 as no usable storage.
	 */
	private int initFirstStorage() {
		if ((getProgress() == -1) && (context != null)) {
			int state = com.skt.tgiftcore.download2.DownloadManager.getInstance(context).getAppStorage();
			setPriority(state);
		}

		return getProgress();
	}

	/**
	 * Same lazy read as initFirstStorage, for the multimedia storage, stored through
	 * setSpeedLimit.
	 */
	private int initSecondStorage() {
		if ((getStatus() == -1) && (context != null)) {
			int state = com.skt.tgiftcore.download2.DownloadManager.getInstance(context).getMultimediaStorage();
			setSpeedLimit(state);
		}

		return getStatus();
	}

	/**
	 * Caches the MDN after the first non-null lookup.
	 */
	private String getMdn() {
		if (wildMdn == null) {
			wildMdn = DeviceUtility.getMdn(context);
			LOG.info("Wild MDN : " + wildMdn);
		}
		return wildMdn;
	}

	private String getDeviceModel() {
		if (deviceModel == null) {
			deviceModel = Build.MODEL;
		}

		return deviceModel;
	}

	/**
	 * Calls android.os.FileUtils.setPermissions(path, mode, uid, gid) by reflection with -1 for
	 * uid and gid, and returns the int it yields. A missing class or method, or a failure inside,
	 * is thrown to the caller.
	 */
	public int setFilePermissions(File file, int mode) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
	{
		Class fileUtils = Class.forName("android.os.FileUtils");
		Method setPermissions = fileUtils.getMethod("setPermissions", new Class[] {String.class, int.class, int.class, int.class});

		int result = (Integer) setPermissions.invoke(null, file.getAbsolutePath(), mode, -1, -1);
		return result;
	}

	// override DownloaderStub

	@Override
	public String getTaskId() {
		// Returns the subscriber id given to registerTask, or the device MDN when none was given.
		return subscriberIdOverride == null ? getMdn() : subscriberIdOverride;
	}

	@Override
	public void setPriority(int state) {
		// Stores the first storage state; getProgress and initFirstStorage read it.
		this.firstStorageState = state;
	}

	/**
	 * Broadcasts an ERROR_MESSAGE intent carrying only a code and a message, without a pid.
	 */
	public void broadcastErrorMessage(int errorCode, String errorMessage) {
		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ERROR_MESSAGE");
		intent.putExtra("errorCode", errorCode);
		intent.putExtra("errorMessage", errorMessage);

		this.sendBroadcastIntent(intent);
	}

	/**
	 * Any exception, including an interruption, is logged and swallowed; an InterruptedException
	 * from Thread.sleep also clears the thread's interrupt status.
	 */
	public void sleepQuietly(long period) {
		try {
			Thread.sleep(period);
			Thread.yield();
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * Keeps the application context instead of the one passed in, so the long-lived singleton does
	 * not hold a caller's Activity. A null argument throws.
	 */
	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Every broadcast from this class passes through here. setFlags replaces any flags set earlier
	 * with 32 on Android 3.1 and later, before DownloadEnvironment sends the intent and logs it.
	 */
	public void sendBroadcastIntent(Intent intent) {
		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		DownloadEnvironment.sendBroadcastWithLog(context, intent);
	}

	/**
	 * Puts a copy of an item at the head of the queue through pushTop2. Fields not listed, such as
	 * completedBlocks, retryCount, paused, contentType and errorMessage, are not carried over. The
	 * queue must already exist.
	 */
	public void copyDownloadItemToQueue(DownloadState paramDownloadItem) {
		DownloadState copiedItem = new DownloadState();
		copiedItem.url = paramDownloadItem.url;
		copiedItem.title = paramDownloadItem.title;
		copiedItem.description = paramDownloadItem.description;
		copiedItem.category = paramDownloadItem.category;
		copiedItem.totalBlocks = paramDownloadItem.totalBlocks;
		copiedItem.iconUrl = paramDownloadItem.iconUrl;
		copiedItem.maxThreads = paramDownloadItem.maxThreads;
		copiedItem.extra = paramDownloadItem.extra;
		copiedItem.cancelled = paramDownloadItem.cancelled;
		copiedItem.packageName = paramDownloadItem.packageName;
		copiedItem.savePath = paramDownloadItem.savePath;
		copiedItem.version = paramDownloadItem.version;
		copiedItem.thumbnailUrl = paramDownloadItem.thumbnailUrl;
		copiedItem.statusText = paramDownloadItem.statusText;
		copiedItem.totalBytes = paramDownloadItem.totalBytes;
		copiedItem.productId = paramDownloadItem.productId;
		copiedItem.productName = paramDownloadItem.productName;
		copiedItem.author = paramDownloadItem.author;
		copiedItem.mimeType = paramDownloadItem.mimeType;
		copiedItem.fileHash = paramDownloadItem.fileHash;
		copiedItem.stateCode = paramDownloadItem.stateCode;
		copiedItem.request = paramDownloadItem.request;
		copiedItem.installPackage = paramDownloadItem.installPackage;

		queue.pushTop2(copiedItem);
	}

	// override DownloaderStub

	@Override
	public void removeTask(String instanceId) {
		// Hands the pid to a new ServiceableChecker, gives it this manager and starts it. The
		// queue is not changed here.
		ServiceableChecker m_oServiceableChecker = new ServiceableChecker(this);
		m_oServiceableChecker.setPid(instanceId);
		m_oServiceableChecker.start();
	}

	public void reportError3(String pid, int state, int errorType, int errorCode, String errorMessage, String path) {
		LOG.verbose(">> reportError()");

		// an item that will be retried reports no error yet
		if (runningItem != null && runningItem.paused && runningItem.retryCount < StatusMessages.maxRetryCount) {
			LOG.info("-- return");
			return;
		}

		// The contentType extra comes from the running item's totalBlocks, whatever pid is
		// reported, and is 0 when idle. Because the retry check above looks only at runningItem,
		// every report is dropped while a retry of the running item is still pending.
		int contentType = runningItem != null ? runningItem.totalBlocks : 0;

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ERROR");
		intent.putExtra("pid", pid);
		intent.putExtra("path", path);
		intent.putExtra("state", state);
		intent.putExtra("contentType", contentType);
		intent.putExtra("errorType", errorType);
		intent.putExtra("errorCode", errorCode);
		intent.putExtra("errorMessage", errorMessage);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ERROR (" + errorMessage + ")");
	}

	/**
	 * Same as reportError3 with the state fixed at 7.
	 */
	public void reportErrorWithState(String pid, int errorType, int errorCode, String errorMessage, String path) {
		reportError3(pid, 7, errorType, errorCode, errorMessage, path);
	}

	/**
	 * Stores the overrides used by getTaskId and getUrl and records the app icon id. setContext
	 * must already have been called.
	 */
	@Override
	public void registerTask(String subscriberId, String deviceName) {
		this.subscriberIdOverride = subscriberId;
		this.deviceNameOverride = deviceName;
		this.appIconResId = context.getApplicationInfo().icon;

		return;
	}

	/**
	 * Removes a download. A running item matching the pid is stopped and its files deleted;
	 * otherwise the item is dropped from the queue. DELETED is broadcast in every case, even for
	 * an unknown pid.
	 */
	@Override
	public void startTask(String pid, String contentPath, int type) {
		LOG.debug(">> delete()");
		LOG.debug("++ strPid : " + pid);
		LOG.debug("++ strPath : " + contentPath);

		// Types 6 and 1 have a world-readable pid.prog marker, written by run while they download,
		// which is removed here.
		if (type == 6 || type == 1) {
			String fname = pid + ".prog";
			FileUtil.removeWorldReadableFile2(context, fname);
		}

		// The running item's contentType field holds its file path. deleteTask stops it first; the
		// 800 ms sleep comes before the files are deleted.
		if ((runningItem != null) && (pid.equals(runningItem.url))) {
			LOG.debug("++ running item is not null");
			String tempPath = runningItem.contentType;
			deleteTask(pid, tempPath);

			try {
				sleepQuietly(800);
				if (DownloadEnvironment.isEbookOrComicType(type)) {
					deleteDownloadFiles(pid, contentPath);
				}
				else {
					FileUtil.removeFile2(context, tempPath);
				}
			} catch (Exception e) {
				LOG.error(e);
			}
		} else if (queue != null) {
			LOG.debug("++ running item is null");
			if (DownloadEnvironment.isEbookOrComicType(type)) {
				deleteDownloadFiles(pid, contentPath);
			}

			queue.deleteWithFile(pid, contentPath);
		}

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.DELETED");
		intent.putExtra("pid", pid);
		intent.putExtra("path", contentPath);
		intent.putExtra("contentType", type);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_DELETED");
	}

	/**
	 * type -1 turns off the missing-file report, and -1 is still passed on as the install type.
	 */
	@Override
	public void createTaskWithRetry(String pid, String contentPath, String packageName, int type) {
		LOG.debug(">> install()");
		LOG.debug("++ file strPid         = [%s] ", pid);
		LOG.debug("++ file strPath        = [%s] ", contentPath);
		LOG.debug("++ file strPackageName = [%s] ", packageName);
		LOG.debug("++ file nContentType   = [%d] ", type);

		boolean isReport = true;

		if (type == -1) {
			isReport = false;
		}

		LOG.debug("++ file isReport       = [%s] ", isReport);
		installFileWithReport(pid, contentPath, packageName, type, isReport);
	}

	/**
	 * Puts an item at the head of the queue and stops the running one, so the new item jumps
	 * ahead. The worker is started directly, without the feature-flag network step. A pid that is
	 * already running is ignored, and a queued copy of it is replaced.
	 */
	@Override
	public synchronized void beginDownload(String pid, String title, String billKey, int statusFirstStorage, int type, String quality, long totalByte,
			boolean isAdd) {
		LOG.debug(">> startBellDownload()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ BILL_KEY     = [%s]", billKey);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", totalByte);
		LOG.info("++ BELL_SETTING = [%d]", isAdd);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			LOG.debug("-- return ( request MP3 Product is already exist! )");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.savePath = billKey;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.totalBytes = totalByte;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		// The running item is stopped only after the new item is queued, so the worker finds the
		// new item when it next pops.
		if (runningItem != null) {
			deleteTask(runningItem.url, runningItem.contentType);
		}

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("title", downloadItem.iconUrl);
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		// The new thread's name is set only when no worker is alive; an existing worker reaches
		// the item from the queue.
		if (downloadThread == null) {
			downloadThread = new Thread(this);
			downloadThread.setName("startBellThread");
			downloadThread.start();
		}
	}

	/**
	 * Queues a single download with content type fixed at 5, ahead of everything. A running
	 * download is copied back onto the queue first and then stopped, so it stays queued behind the
	 * new item.
	 */
	@Override
	public synchronized void createTask(String cid, String pid, String billKey, String billType) {
		LOG.debug(">> requestSingleDownload()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ BILL_KEY     = [%d]", billKey);
		LOG.info("++ BILL_TYPE    = [%d]", billType);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			return;
		}

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (this.runningItem != null) {
			// The copy is pushed to the head before the new item is pushed to the head, which
			// leaves the new item in front of it.
			copyDownloadItemToQueue(this.runningItem);
		}

		DownloadState downloadItem = new DownloadState();
		downloadItem.url = pid;
		downloadItem.packageName = cid;
		downloadItem.savePath = billKey;
		downloadItem.version = billType;
		downloadItem.totalBlocks = 5;

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("scid", "");
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		// Unlike beginDownload, the running item is stopped after the ADDED broadcast.
		if (this.runningItem != null) {
			deleteTask(this.runningItem.url, this.runningItem.contentType);
		}

		downloadItem.errorMessage = "requestSingleDownloadThread";
		performDownloadThread(downloadItem);
	}

	/**
	 * Queues an app download at the head and stops the running item. A pid that is already running
	 * or already waiting in the installer service is ignored. When the first storage cannot be
	 * read, error 58373 is reported and nothing is queued.
	 */
	@Override
	public synchronized void addSegment(String cid, String pid, String billKey, String billType, int type) {
		LOG.debug(">> start()");
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ BILL_KEY     = [%s]", billKey);
		LOG.info("++ BILL_TYPE    = [%s]", billType);
		LOG.info("++ CONTENT_TYPE = [%d]", type);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			LOG.debug("-- return ( request Product is already exist! )");
			return;
		}

		if (DownloadEnvironment.isAbleToInstall2(context)) {
			if ((seedServiceInstaller != null) && (seedServiceInstaller.hasQueuedItem(pid))) {
				return;
			}
		}

		// initFirstStorage returns -1 when no context is set or the storage reports -1.
		if (initFirstStorage() == -1) {
			String errMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_file_not_support_sd_card);
			reportErrorWithState(pid, 2, 58373, errMsg, "");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.packageName = cid;
		downloadItem.savePath = billKey;
		downloadItem.version = billType;
		downloadItem.totalBlocks = type;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		if (this.runningItem != null) {
			deleteTask(this.runningItem.url, this.runningItem.contentType);
		}

		downloadItem.errorMessage = "startThread";
		performDownloadThread(downloadItem);
	}

	/**
	 * Works out the Dolby flag and passes everything to rescheduleTask.
	 */
	@Override
	public synchronized void scheduleTask(String pid, String scid, String cid, String seriesVersion, String title, int statusFirstStorage, int type,
			String quality, String rating, long total) {
		LOG.debug(">> startBTV()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ REQUEST_TYPE = [%s]", rating);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);

		// The title is used as both the path and the title; "Y" means the Dolby file was found and
		// "N" covers every other case, including errors.
		String dolby = this.hasExistFilenameForDolby2(title, title, quality) ? "Y" : "N";

		this.rescheduleTask(pid, scid, cid, seriesVersion, title, statusFirstStorage, type, quality, rating, total, dolby);
	}

	/**
	 * Writes the static StatusMessages.logEnabled flag, which is shared across the process.
	 */
	@Override
	public void setWifiOnly(boolean state) {
		LOG.debug(">> setSessionState");
		LOG.debug("++ bSessionState : " + state);

		StatusMessages.logEnabled = state;
	}

	/**
	 * Queues nothing and makes no request. It broadcasts ADDED and then COMPLETE with state 4
	 * right away and always returns true, so listeners see the download finish at once.
	 */
	@Override
	public synchronized boolean hasFile(String pid, int contentType) {
		LOG.debug(">> requestCouponDownload()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ CONTENT_TYPE = [%d]", contentType);

		Intent addedIntent = new Intent();
		addedIntent.setAction("com.skt.tgiftcore.downloader.ADDED");
		addedIntent.putExtra("pid", pid);
		addedIntent.putExtra("scid", "");
		addedIntent.putExtra("contentType", contentType);
		addedIntent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			addedIntent.setFlags(32);
		}

		this.sendBroadcastIntent(addedIntent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		Intent completedIntent = new Intent();
		completedIntent.setAction("com.skt.tgiftcore.downloader.COMPLETE");
		completedIntent.putExtra("pid", pid);
		completedIntent.putExtra("scid", "");
		completedIntent.putExtra("state", 4);
		completedIntent.putExtra("contentType", contentType);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			completedIntent.setFlags(32);
		}

		this.sendBroadcastIntent(completedIntent);

		LOG.debug("REPORT : BROADCAST_ACTION_COMPLETE");

		return true;
	}

	/**
	 * Unlike retryTask, a pid that is running or already queued is refused with false rather than
	 * replaced. The item is added with push2 and the running download is not stopped.
	 */
	@Override
	public synchronized boolean verifyChunk(String pid, String title, int statusFirstStorage, int type, String quality, long total) {
		boolean result = false;

		LOG.verbose(">> requestMP3Download()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			return false;
		}

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			return false;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.totalBytes = total;

		queue.push2(downloadItem);

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("title", downloadItem.iconUrl);
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		if (downloadThread == null) {
			downloadThread = new Thread(this);
			downloadThread.setName("requestMP3DownloadThread");
			downloadThread.start();
		}

		result = true;

		return result;
	}

	/**
	 * Same rules as verifyChunk without a total size: duplicates return false, the item is added
	 * with push2, and the running item keeps going.
	 */
	@Override
	public synchronized boolean checkDownload(String pid, String title, String billKey, int statusFirstStorage, int type, String quality, boolean isAdd) {
		boolean result = false;

		LOG.debug(">> requestBellDownload()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ BILL_KEY     = [%s]", billKey);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ BELL_SETTING = [%s]", isAdd);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			return false;
		}

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			return false;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.savePath = billKey;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;

		queue.push2(downloadItem);

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("title", downloadItem.iconUrl);
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		if (downloadThread == null) {
			downloadThread = new Thread(this);
			downloadThread.setName("requestBellDownloadThread");
			downloadThread.start();
		}

		result = true;

		return result;
	}

	/**
	 * Refuses duplicates like verifyChunk, adds the item with push2 and goes through
	 * performDownloadThread, so the feature flag decides whether the worker starts now.
	 */
	@Override
	public synchronized boolean resumeTask(String pid, String scid, String seriesVersion, String title, int statusFirstStorage, int type, String quality) {
		boolean result = false;

		LOG.verbose(">> requestRmDownload()");
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			return false;
		}

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			return false;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.title = scid;
		downloadItem.category = seriesVersion;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;

		queue.push2(downloadItem);

		Intent intent = new Intent();

		if (DownloadEnvironment.isEbookOrComicType(type)) {
			// Ebook and comic items get a pid.prog file in the ebook content path for
			// secondStorageState as it stands, which is not initialized here. Its path is sent in
			// the ADDED intent.
			String progressPath = DownloadEnvironment.getEBookContentPath2(context, secondStorageState, type) + pid + ".prog";

			LOG.info("++ create progress file path : " + progressPath);
			FileUtil.writeStringByChangeMode2(progressPath, "prog");
			intent.putExtra("progFilePath", progressPath);
		}

		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("scid", scid);
		intent.putExtra("title", downloadItem.iconUrl);
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		downloadItem.errorMessage = "requestRmDownloadThread";
		performDownloadThread(downloadItem);

		result = true;

		return result;
	}

	/**
	 * Queues an app download with push2 after the duplicate checks, including the installer
	 * service queue. The download package name goes into thumbnailUrl, which run later passes to
	 * createTaskWithRetry as the package name.
	 */
	@Override
	public synchronized boolean isValidTask(String cid, String pid, String billKey, String billType, String dlPackageName, int type) {
		boolean result = false;

		LOG.verbose(">> requestDownload()");
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ BILL_KEY     = [%s]", billKey);
		LOG.info("++ BILL_TYPE    = [%s]", billType);
		LOG.info("++ PACKAGE_NAME = [%s]", dlPackageName);
		LOG.info("++ CONTENT_TYPE = [%d]", type);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			return false;
		}

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			return false;
		}

		if (DownloadEnvironment.isAbleToInstall2(context)) {
			if ((seedServiceInstaller != null) && (seedServiceInstaller.hasQueuedItem(pid))) {
				return false;
			}
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.packageName = cid;
		downloadItem.savePath = billKey;
		downloadItem.version = billType;
		downloadItem.thumbnailUrl = dlPackageName;
		downloadItem.maxThreads = 1;
		downloadItem.totalBlocks = type;

		queue.push2(downloadItem);

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("scid", "");
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		downloadItem.errorMessage = "requestDownloadThread";
		performDownloadThread(downloadItem);

		result = true;

		return result;
	}

	/**
	 * Adds a VOD item carrying every request field with push2. A pid that is running or already
	 * queued is refused with false, and the running download is not stopped.
	 */
	@Override
	public synchronized boolean enqueueTask(String pid, String scid, String cid, String seriesVersion, String title, int statusFirstStorage, int type,
			String quality, String rating, long total, String dolby) {
		boolean result = false;

		LOG.verbose(">> requestBTVDownload()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ REQUEST_TYPE = [%s]", rating);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);
		LOG.info("++ DOLBY        = [%s]", dolby);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			return false;
		}

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			return false;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.title = scid;
		downloadItem.description = cid;
		downloadItem.category = seriesVersion;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.statusText = rating;
		downloadItem.totalBytes = total;
		downloadItem.stateCode = dolby;

		queue.push2(downloadItem);

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.ADDED");
		intent.putExtra("pid", pid);
		intent.putExtra("scid", scid);
		intent.putExtra("cid", cid);
		intent.putExtra("title", downloadItem.iconUrl);
		intent.putExtra("contentType", downloadItem.totalBlocks);
		intent.putExtra("state", 0);

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			intent.setFlags(32);
		}

		this.sendBroadcastIntent(intent);

		LOG.debug("REPORT : BROADCAST_ACTION_ADDED");

		downloadItem.errorMessage = "requestBTVDownloadThread";
		performDownloadThread(downloadItem);

		result = true;

		return result;
	}

	/**
	 * Returns the device name given to registerTask, or Build.MODEL when none was given.
	 */
	@Override
	public String getUrl() {
		return deviceNameOverride == null ? getDeviceModel() : deviceNameOverride;
	}

	/**
	 * Takes a comma-separated pid list and returns the completedBlocks value of each pid found, in
	 * input order. Unknown pids are skipped, so for "p1, p2" with only p2 known the list holds one
	 * value. A null argument gives an empty list.
	 */
	@Override
	public List getTasksByGroup(String value) {
		LOG.debug(">> checkState()");

		List<Integer> m_laPercent = new ArrayList<Integer>();

		if (value != null) {
			for (String name : value.split(",")) {
				if (!TextUtil.isEmpty(name)) {
					String pidName = name.trim();
					// The queue is searched first and the running item second, so a pid present in
					// both reports the queued entry.
					DownloadState m_oItem = queue != null ? queue.findByPid(pidName) : null;
					if (m_oItem == null && runningItem != null && pidName.equals(runningItem.url)) {
						m_oItem = runningItem;
					}
					if (m_oItem != null) {
						m_laPercent.add(m_oItem.completedBlocks);
					}
				}
			}
		}

		return m_laPercent;
	}

	/**
	 * Stores the second storage state; getStatus and initSecondStorage read it.
	 */
	@Override
	public void setSpeedLimit(int status) {
		this.secondStorageState = status;
	}

	/**
	 * Only whether the session key is null is logged, never its value.
	 */
	@Override
	public void updateTask(String sessionKey, String uid) {
		LOG.verbose(">> sessionKey( sessionKey = %s, uid = %s )", sessionKey == null ? null : "****", uid);
		this.sessionKey = sessionKey;
		this.uid = uid;
	}

	/**
	 * Same as beginDownload without the bill key or the ADDED broadcast: the item is put at the
	 * head, the running item is stopped and the worker is started directly.
	 */
	@Override
	public synchronized void retryTask(String pid, String title, int statusFirstStorage, int type, String quality, long total) {
		LOG.debug(">> startMP3()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			LOG.debug("-- return ( request MP3 Product is already exist! )");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.totalBytes = total;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		if (runningItem != null) {
			deleteTask(runningItem.url, runningItem.contentType);
		}

		if (downloadThread == null) {
			downloadThread = new Thread(this);
			downloadThread.setName("startMP3Thread");
			downloadThread.start();
		}
	}

	/**
	 * Puts a VOD item at the head and stops the running item. The storage check applies only to
	 * standard and ebook or comic types; a failure there reports 58404 and queues nothing.
	 */
	@Override
	public synchronized void updateSegment(String pid, String scid, String seriesVersion, String title, int statusFirstStorage, int type, String quality) {
		LOG.debug(">> startRm()");
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			LOG.debug("-- return ( request VOD Product is already exist! )");
			return;
		}

		if ((DownloadEnvironment.isStandardContentType(type) || DownloadEnvironment.isEbookOrComicType(type)) && (initSecondStorage() == -1)) {
			String errMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_file_not_support_sd_card);
			reportErrorWithState(pid, 2, 58404, errMsg, "");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.title = scid;
		downloadItem.category = seriesVersion;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		if (this.runningItem != null) {
			deleteTask(this.runningItem.url, this.runningItem.contentType);
		}

		downloadItem.errorMessage = "startRmThread";
		performDownloadThread(downloadItem);
	}

	/**
	 * Like updateSegment but with all request fields, and the second storage is checked for every
	 * type (error 58405). Before queueing, fixWrongDownloadItem fills a missing title or category
	 * from the database.
	 */
	@Override
	public synchronized void rescheduleTask(String pid, String scid, String cid, String seriesVersion, String title, int statusFirstStorage, int type,
			String quality, String rating, long total, String dolby) {
		LOG.debug(">> startBTVAdv()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ REQUEST_TYPE = [%s]", rating);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);
		LOG.info("++ DOLBY        = [%s]", dolby);

		if ((this.runningItem != null) && this.runningItem.url.equals(pid)) {
			LOG.debug("-- return ( request VOD Product is already exist! )");
			return;
		}

		if (initSecondStorage() == -1) {
			String errMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_file_not_support_sd_card);
			reportErrorWithState(pid, 2, 58405, errMsg, "");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.title = scid;
		downloadItem.description = cid;
		downloadItem.category = seriesVersion;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.statusText = rating;
		downloadItem.totalBytes = total;
		downloadItem.stateCode = dolby;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		// The object that fixWrongDownloadItem returns is the same object, possibly with fields
		// filled in.
		DownloadState downloadItemFixed = fixWrongDownloadItem(downloadItem);

		queue.pushTop2(downloadItemFixed);

		if (this.runningItem != null) {
			deleteTask(this.runningItem.url, this.runningItem.contentType);
		}

		downloadItemFixed.errorMessage = "startBTVAdvThread";

		performDownloadThread(downloadItemFixed);
	}

	/**
	 * Sets anotherBinding, which blocks installs with code -1100.
	 */
	@Override
	public void setPaused(boolean state) {
		LOG.debug(">> setAnotherBinding()");
		LOG.debug("++ isBinded = " + state);
		this.anotherBinding = state;
	}

	@Override
	public String getSavePath() {
		return sessionKey == null ? "0" : sessionKey;
	}

	/**
	 * Stops a download and broadcasts STOPPED where that applies. The pid "WHOLE_STOP" clears all
	 * queued work instead. The running item is never cleared here; the worker keeps ownership of
	 * runningItem.
	 */
	@Override
	public void deleteTask(String pid, String contentPath) {
		LOG.debug(">> stop()");
		LOG.debug("++ strPid : " + pid);
		LOG.debug("++ strPath : " + contentPath);

		if (pid.equals("WHOLE_STOP")) {
			if (queue != null) {
				queue.clear();
			}

			if (DownloadEnvironment.isAbleToInstall2(context)) {
				if (seedServiceInstaller != null) {
					seedServiceInstaller.clearQueue();
				}
			}

			// Raising DOWNLOAD_INTERRUPT and clearing writeReady are the only signals sent to the
			// running item here. run sets them back for the next item it pops.
			FeatureFlags.setFeature(FeatureType.DOWNLOAD_INTERRUPT, true);
			FileManager.writeReady = false;

			return;
		}

		// When idle, STOPPED is still sent with state 3 and zero progress, so the caller gets an
		// answer.
		if (runningItem == null) {
			LOG.debug(">> stop() - m_runningItem is null.");
			Intent intent = new Intent();
			intent.setAction("com.skt.tgiftcore.downloader.STOPPED");
			intent.putExtra("pid", pid);
			intent.putExtra("state", 3);
			intent.putExtra("contentType", 0);
			intent.putExtra("percent", 0);
			intent.putExtra("total", 0);
			intent.putExtra("current", 0);
			intent.putExtra("path", contentPath);
			intent.putExtra("time", System.currentTimeMillis());

			if (DeviceUtility.isUpperOsVersion("3.1")) {
				intent.setFlags(32);
			}

			this.sendBroadcastIntent(intent);

			LOG.debug("REPORT : BROADCAST_ACTION_STOPPED");
		} else if (runningItem.completedBlocks == 4
				|| runningItem.completedBlocks == 5
				|| runningItem.completedBlocks == 6) {
			// Items in states 4, 5 or 6 are left alone and nothing is broadcast.
			LOG.debug("REPORT : runningItem has already completed.");
		} else if (runningItem.downloadedBytes == 100) {
			// A downloadedBytes value of exactly 100 is likewise left alone with no broadcast.
			LOG.debug("REPORT : runningItem percent is 100");
		} else if (!runningItem.url.equals(pid)) {
			// A pid that is not running gets STOPPED and is removed from the queue; the running
			// item is not touched.
			LOG.debug(">> stop() - wrong pid. the item is not running now.");
			Intent intent = new Intent();
			intent.setAction("com.skt.tgiftcore.downloader.STOPPED");
			intent.putExtra("pid", pid);
			intent.putExtra("state", 3);
			intent.putExtra("contentType", 0);
			intent.putExtra("percent", 0);
			intent.putExtra("total", 0L);
			intent.putExtra("current", 0L);
			intent.putExtra("path", contentPath);
			intent.putExtra("time", System.currentTimeMillis());

			if (DeviceUtility.isUpperOsVersion("3.1")) {
				intent.setFlags(32);
			}

			this.sendBroadcastIntent(intent);

			if (queue != null) {
				queue.removeByPid(pid);
			}

			LOG.debug("REPORT : BROADCAST_ACTION_STOPPED");
		} else {
			// The stopped state is 2 for content type 0 or when elapsedTime is not positive, and 3
			// otherwise.
			if (runningItem.totalBlocks == 0) {
				runningItem.completedBlocks = 2;
			} else if (runningItem.elapsedTime <= 0) {
				runningItem.completedBlocks = 2;
			} else {
				runningItem.completedBlocks = 3;
			}

			runningItem.resetStartTime();

			Intent intent = new Intent();
			intent.setAction("com.skt.tgiftcore.downloader.STOPPED");
			intent.putExtra("pid", pid);
			intent.putExtra("state", runningItem.completedBlocks);
			intent.putExtra("contentType", runningItem.totalBlocks);

			// The percent is downloadedBytes * 100 / lastUpdateBytes; 300 and 1200 give 25. With
			// no total size it is -1 for standard types and 0 for the rest. A non-positive
			// lastUpdateBytes gives 0, which also avoids a division by zero.
			if (runningItem.totalBytes <= 0) {
				if (DownloadEnvironment.isStandardContentType(runningItem.totalBlocks)) {
					intent.putExtra("percent", -1);
				} else {
					intent.putExtra("percent", 0);
				}
			} else if (runningItem.lastUpdateBytes <= 0) {
				intent.putExtra("percent", 0);
			} else {
				intent.putExtra("percent", (int) (runningItem.downloadedBytes * 100 / runningItem.lastUpdateBytes));
			}
			intent.putExtra("total", runningItem.totalBytes);
			intent.putExtra("current", runningItem.elapsedTime);
			// The running item's own path is sent when it has one; otherwise the path argument is
			// used.
			if (runningItem.contentType == null || runningItem.contentType.equals("")) {
				intent.putExtra("path", contentPath);
			} else {
				intent.putExtra("path", runningItem.contentType);
			}
			intent.putExtra("time", runningItem.startTime);

			if (DeviceUtility.isUpperOsVersion("3.1")) {
				intent.setFlags(32);
			}

			this.sendBroadcastIntent(intent);

			FeatureFlags.setFeature(FeatureType.DOWNLOAD_INTERRUPT, true);

			LOG.debug("REPORT : BROADCAST_ACTION_STOPPED");
		}
	}

	/**
	 * Same as retryTask but with no check on the running pid, so calling it for the running pid
	 * queues it again at the head and stops the current run.
	 */
	@Override
	public synchronized void appendChunk(String mp3Pid, String title, int statusFirstStorage, int type, String quality, long total) {
		LOG.debug(">> retryStartMP3()");
		LOG.info("++ PID          = [%s]", mp3Pid);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = mp3Pid;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.totalBytes = total;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(mp3Pid) != null) {
			queue.removeByPid(mp3Pid);
		}

		queue.pushTop2(downloadItem);

		if (runningItem != null) {
			deleteTask(runningItem.url, runningItem.contentType);
		}

		if (downloadThread == null) {
			downloadThread = new Thread(this);
			downloadThread.setName("retryStartMP3");
			downloadThread.start();
		}
	}

	/**
	 * Like updateSegment without the running-pid check, and the second storage is checked for
	 * every type, with error 58406.
	 */
	@Override
	public synchronized void mergeSegment(String pid, String scid, String seriesVersion, String rmTitle, int statusFirstStorage, int type, String quality) {
		LOG.debug(">> retryStartRm()");
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", rmTitle);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ CONTENT_TYPE = [%d]", type);

		if (initSecondStorage() == -1) {
			String errMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_file_not_support_sd_card);
			reportErrorWithState(pid, 2, 58406, errMsg, "");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.title = scid;
		downloadItem.category = seriesVersion;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = rmTitle;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		if (this.runningItem != null) {
			deleteTask(this.runningItem.url, this.runningItem.contentType);
		}

		downloadItem.errorMessage = "retryStartRmThread";
		performDownloadThread(downloadItem);
	}

	/**
	 * Like rescheduleTask without the running-pid check or the database fix-up; a storage failure
	 * reports 58407.
	 */
	@Override
	public synchronized void finishTask(String pid, String scid, String cid, String seriesVersion, String title, int statusFirstStorage, int type,
			String quality, String rating, long total, String dolby) {
		LOG.debug(">> retryStartBTV()");
		LOG.info("++ PID          = [%s]", pid);
		LOG.info("++ SCID         = [%s]", scid);
		LOG.info("++ CID          = [%s]", cid);
		LOG.info("++ SERIES_VER   = [%s]", seriesVersion);
		LOG.info("++ TITLE        = [%s]", title);
		LOG.info("++ 3GSTATE      = [%d]", statusFirstStorage);
		LOG.info("++ QUALITY      = [%s]", quality);
		LOG.info("++ REQUEST_TYPE = [%s]", rating);
		LOG.info("++ CONTENT_TYPE = [%d]", type);
		LOG.info("++ TOTAL_SIZE   = [%l]", total);
		LOG.info("++ DOLBY        = [%s]", dolby);

		if (initSecondStorage() == -1) {
			String errMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_file_not_support_sd_card);
			reportErrorWithState(pid, 2, 58407, errMsg, "");
			return;
		}

		DownloadState downloadItem = new DownloadState();

		downloadItem.url = pid;
		downloadItem.title = scid;
		downloadItem.description = cid;
		downloadItem.category = seriesVersion;
		downloadItem.totalBlocks = type;
		downloadItem.iconUrl = title;
		downloadItem.maxThreads = statusFirstStorage;
		downloadItem.extra = quality;
		downloadItem.statusText = rating;
		downloadItem.totalBytes = total;
		downloadItem.stateCode = dolby;

		if (queue == null) {
			queue = new DownloaderQueue();
		}

		if (queue.findByPid(pid) != null) {
			queue.removeByPid(pid);
		}

		queue.pushTop2(downloadItem);

		if (this.runningItem != null) {
			deleteTask(this.runningItem.url, this.runningItem.contentType);
		}

		downloadItem.errorMessage = "retryStartBTVThread";
		performDownloadThread(downloadItem);
	}

	@Override
	public String getFileName() {
		return uid == null ? "0" : uid;
	}

	/**
	 * Returns the first storage state, -1 until it is read.
	 */
	@Override
	public int getProgress() {
		return firstStorageState;
	}

	@Override
	public int getStatus() {
		return secondStorageState;
	}

	@Override
	public void cancel() {
	}

	/**
	 * Counts queued items plus the running one; three queued items and an active download give 4.
	 */
	@Override
	public int getErrorCode() {
		int result = 0;

		if (queue != null) {
			result += queue.size();
		}

		if (runningItem != null) {
			result += 1; // +1 if there is a running item.
		}

		return result;
	}

	/**
	 * Returns null, not an empty list, before any request has created the queue.
	 */
	@Override
	public List getTaskList() {
		return queue != null ? queue.snapshot() : null;
	}

	/**
	 * False when no installer service has been created; otherwise the installer's busy state.
	 */
	@Override
	public boolean isComplete() {
		return seedServiceInstaller == null ? false : seedServiceInstaller.isBusy();
	}

	// Getters

	public Context getContext() {
		return context;
	}

	public PackageInstaller getSeedServiceInstaller() {
		return seedServiceInstaller;
	}

	public DownloaderQueue getQueue() {
		return queue;
	}

	public DownloadState getRunningItem() {
		return runningItem;
	}

	/**
	 * Runs under the instance lock, as the request methods do. A request that queues an item under
	 * the lock is either seen by this emptiness check or finds downloadThread null and starts a
	 * new worker. The queue must not be null.
	 */
	private synchronized boolean finishIfQueueEmpty() {
		if (queue.isEmpty()) {
			runningItem = null;
			downloadThread = null;
			return true;
		}
		return false;
	}

	// Runnable.run()

	@Override
	public void run() {
		LOG.verbose(">> run() - Thread start");
		// The WiFi lock is held for the whole life of the worker and released only after the loop
		// and the installer wait end.
		DownloadEnvironment.acquireWifiLock(context);
		DownloadState previousItem = null;
		boolean result;
		// A single ContentDownloader is reused for every item this worker runs.
		ContentDownloader contentDownloader = new ContentDownloader(this);

		String previousPid = null;
		String previousPath = null;
		while (finishIfQueueEmpty() == false) {
			// pop2 is called outside the lock; finishIfQueueEmpty has just seen the queue
			// non-empty.
			runningItem = queue.pop2();
			LOG.error("Download Thead PID: %s  TITLE: %s", runningItem.url, runningItem.iconUrl);
			// A failed item leaves previousPid set. When the next popped item has a different pid,
			// runningItem is already that new item, so deleteTask takes its "wrong pid" branch.
			// That branch broadcasts STOPPED for the failed pid. If the same pid was queued
			// again, it is kept and tried again.
			if ((previousPid != null) && (!runningItem.url.equals(previousPid))
					&& (queue.findByPid(previousPid) == null)) {
				deleteTask(previousPid, previousPath);
			}

			// Items that are not in state 0 are skipped without a download, and previousPid is
			// left as it was.
			if (runningItem.completedBlocks != 0) {
				Thread.yield();
				continue;
			}

			// The storage result goes into maxRetries. App types use the first storage; type 7
			// uses DeviceUtility.findComponentStorageArea for its size; every other type uses the
			// second storage.
			if (DownloadEnvironment.isAppType(runningItem.totalBlocks)) {
				if (runningItem.totalBlocks == 7) {
					runningItem.maxRetries = DeviceUtility.findComponentStorageArea(context, runningItem.totalBytes);
				}
				else {
					runningItem.maxRetries = initFirstStorage();
				}
			} else {
				runningItem.maxRetries = initSecondStorage();
			}

			// Types 6 and 1 get a world-readable pid.prog marker while downloading; it is removed
			// below on success and by startTask on delete.
			if ((runningItem.totalBlocks == 6)
					|| (runningItem.totalBlocks == 1)) {
				String filename = runningItem.url + ".prog";
				FileUtil.writeStringWorldReadableNoException2(context, filename, "TGIFT");
			}

			// Both stop signals are reset before each item so that a stop aimed at the previous
			// item does not cancel this one.
			FeatureFlags.setFeature(FeatureType.DOWNLOAD_INTERRUPT, false);
			FileManager.writeReady = true;
			runningItem.retryCount = 0;
			result = false;

			// The attempt count restarts at 0 for each item. With maxRetryCount 3 there are at
			// most three attempts, and a further one happens only when ContentDownloader leaves
			// paused true after a failure.
			while (runningItem.retryCount < StatusMessages.maxRetryCount) {
				runningItem.paused = false;
				runningItem.retryCount++;

				result = contentDownloader.startDownload2(runningItem);

				LOG.info("++ nTryCount = " + runningItem.retryCount);
				LOG.info("++ bSuccess = " + result);
				LOG.info("++ bNeedRetry = " + runningItem.paused);

				if (result || runningItem.paused == false) {
					LOG.info("-- break");
					break; /* break when completed or NO NEED TO RETRY */
				}
			}

			if (result && ((runningItem.totalBlocks == 6)
						|| (runningItem.totalBlocks == 1))) {
				String filename = runningItem.url + ".prog";
				FileUtil.removeWorldReadableFile2(context, filename);
			}

			// After a successful download, type 5 goes to installSingleContent2 with contentType
			// as the file path. Type 7 is always installed through createTaskWithRetry. Type 0 is
			// installed only when the installer service can be used and anotherBinding is false,
			// and otherwise reports -1100. Failed downloads install nothing.
			if (runningItem != null) {
				if (result && (runningItem.totalBlocks == 5)) {
					installSingleContent2(runningItem.url, runningItem.contentType, 5);
				} else if (result && ((runningItem.totalBlocks == 0)
									|| (runningItem.totalBlocks == 7))) {
					if (runningItem.totalBlocks == 7) {
						createTaskWithRetry(runningItem.url, runningItem.contentType, runningItem.thumbnailUrl, runningItem.totalBlocks);
					} else if (DownloadEnvironment.isAbleToInstall2(context)) {
						LOG.debug("++ m_isAnotherBinding = " + anotherBinding);

						if (!anotherBinding) {
							createTaskWithRetry(runningItem.url, runningItem.contentType, runningItem.thumbnailUrl, runningItem.totalBlocks);
						} else {
							reportErrorWithState(runningItem.url, 4, -1100, "another app is binding seed", "");
						}
					}
				}
			}

			previousItem = runningItem;

			// Only a failure is remembered in previousPid and previousPath; a success clears them,
			// so no STOPPED is sent for it.
			if (!result) {
				previousPid = previousItem.url;
				previousPath = previousItem.contentType;
			} else {
				previousPid = null;
				previousPath = null;
			}

			Thread.yield();
		}

		LOG.info("-- run() - while end");
		// Both fields were cleared under the lock, when the queue was found empty, before waiting
		// on the installer. A request made during that wait sees no running item and starts a
		// fresh worker thread.

		if (DownloadEnvironment.isAbleToInstall2(context)) {
			if (seedServiceInstaller != null) {
				try {
					// Polls the installer service once a second until it finishes; any exception,
					// such as an interruption, ends the wait early.
					while (!seedServiceInstaller.isFinished()) {
						Thread.yield();
						Thread.sleep(1000);
					}
				} catch (Exception e) {
					LOG.error(e);
				}
			}
		}

		// Releases the WiFi lock taken at the start of run.
		DownloadEnvironment.releaseWifi2();
		LOG.info("-- run() - Thread end");
	}
}
