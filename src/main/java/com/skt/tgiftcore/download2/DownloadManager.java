/*
 * Singleton front end over the inherited downloader client that starts, retries and stops
 * downloads, records each requested product through a data handler, and relays service events to
 * listeners. Construction loads the product list and the saved storage choice, picks a multimedia
 * storage when none is saved, then binds the download service with both storage values. Most
 * request methods refresh the login session, call the inherited request method, then insert a
 * database row with an icon written to disk. Service events arrive through the onReceive and
 * onServiceable methods and are forwarded to one DownloadCallback and a list of
 * ServiceableListeners. exit2 tears state down and nulls the data handler.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.skt.common.trace.LOG;
import com.skt.common.utility.AppUtils;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.data.DownloadDataHandler;
import com.skt.tgiftcore.data.DownloadDatabase2;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.data.structs.DetailedContentInfo;
import com.skt.tgiftcore.util.DownloadEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

public class DownloadManager extends DownloaderClient {
	private static DownloadManager instance = null;
	/**
	 * Relative directory for cached product icons; insertDB builds each icon path from this name,
	 * the pid and a .png suffix.
	 */
	private final String iconDirName = "DOWN_ICONS";
	/**
	 * Legacy settings file; loadStorageInfo moves its content into the world-readable file and
	 * then deletes it.
	 */
	private final String configFileName = "DOWN_CONFIG.txt";
	private final String worldConfigFileName = "DOWN_CONFIG_WORLD.txt";
	
	/**
	 * Set by requestServiceable after its first real query, so later queries answer true without
	 * asking the service; cleared by exit2.
	 */
	private boolean serviceRequested = false;
	
	private DownloadCallback downCallback = null;
	/**
	 * ServiceableListener list, newest first because setCallback2 inserts at index 0; created on
	 * the first add.
	 */
	private ArrayList callbacks = null;
	
	private DownloadDataHandler dataManager = null;

	/**
	 * Saved together with multimediaStorage as a two-character string, one digit each.
	 */
	private int appStorage = 0;
	/**
	 * -1 means no choice yet; init then picks 2 when external memory is present, else 1 when sub
	 * memory is supported.
	 */
	private int multimediaStorage = -1;
	/**
	 * Selects which cleanup path exit2 takes; reset to false at the end of exit2.
	 */
	private boolean deleteAllOnExit = false;
	
	/**
	 * Pid stored by convertQuality2 and consumed once by requestRetryStart2.
	 */
	private String runningPid = "";
	
	/**
	 * Reloads products from the database, passing the running item's contentType when the
	 * downloader has an item running, else null.
	 */
	public void loadDownloadList2() 
	{
		LOG.verbose(">> loadDownloadList()");
		
		if (dataManager != null)
		{
			String destPath = null;
			if ( downloader != null && downloader.getRunningItem() != null ) {
				destPath = downloader.getRunningItem().contentType;
			}
			dataManager.loadProductsFromDb(destPath);			
		}
	}	
	
	protected DownloadManager(Context context) {
		super(context);

		init();
	}
	
	/**
	 * The first call's context builds the instance, which runs init and binds the service; later
	 * calls ignore their context.
	 */
	public synchronized static DownloadManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Writes the product icon as a PNG unless a non-empty file is already there, then inserts the
	 * row through the data handler. Icon errors are only printed, so the row is still inserted;
	 * with no data handler the icon may be written but no row is added.
	 */
	private void insertDB(String strPid, String strSubPid, String strSeriesVer,
            Drawable drwImg, String strTitle, String strBtvCid, String strBillType,
            String strQuality, int n3gDownState, int nProductType, String strExpireDate,
            String strDolby, final long lTotalSize, String strContentsVer)
	{
		LOG.verbose(">> insertDB()");
		
		// create and set Icon path
		FileUtil.makeDir2(DownloadManager.this.context, this.iconDirName);
		String strImgPath = this.iconDirName + "/" + strPid + ".png";
		
		// The path starts with the directory name, so it is made absolute under the app path
		// before any file check.
		if ( strImgPath.charAt(0) != '/')
			strImgPath = AppUtils.getAppPath2(DownloadManager.this.context) + "/" + strImgPath;

		LOG.debug("++ strImgPath=%s", strImgPath);

		try 
		{
			boolean bExistFile = FileUtil.isExist3(DownloadManager.this.context, strImgPath);
			if ( !bExistFile || FileUtil.getFileSize2(DownloadManager.this.context, strImgPath) == 0 )
			{
				FileUtil.writeDrawableToPng(drwImg, strImgPath);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
				
		if (this.dataManager == null)
		{
			LOG.info("-- return( m_hdlrDownData is null )");
			return;
		}
		
		dataManager.dbInsertProduct2(strPid, strSubPid, strSeriesVer, strImgPath,
				strTitle, strBtvCid, strBillType, strQuality, n3gDownState, nProductType,
				strExpireDate, strDolby, lTotalSize, strContentsVer);
	}
	
	/**
	 * Returns "T" when a file exists at the product's stored path with length above zero,
	 * otherwise "D"; a 0-byte file still gives "D".
	 */
	private String getRequestType(String strCid) {
		LOG.verbose(">> getRequestType()");
		String strPath = getDownloadProductPath2(strCid);
		boolean bExistFile = FileUtil.isExist3(DownloadManager.this.context, strPath);
		File fileSource = null;
		
		String reqType = "D";
		
		LOG.debug("++ strPath = %s", strPath);
		LOG.debug("++ bExistFile = %b", bExistFile);
		
		// 파일 존재 여부 및 파일 사이즈로 구분
		if ( bExistFile )
		{
			fileSource = new File(strPath);
			if ( fileSource.length() > 0 )
				reqType = "T";
		}

		LOG.debug("-- return ( reqTye=%s )", reqType);
		return reqType;
	}	
	
	/**
	 * Maps four quality codes to a one-letter bill type, two each to "D" and "M"; any other code,
	 * including null, gives an empty string.
	 */
	private String getBillType(String strQuality) {
		
		LOG.verbose(">> getBillType()");
		String strBillType = "";
		
		if ( "PD000601".equals(strQuality) ) {
			strBillType = "D";
		}
		else if ( "PD000604".equals(strQuality)) {
			strBillType = "M";
		}
		else if ( "PD000605".equals(strQuality)) {
			strBillType = "D";
		}
		else if ( "PD000606".equals(strQuality)) {
			strBillType = "M";
		}

		return strBillType;
	}	
	
	/**
	 * Reads the storage setting, first moving the legacy private file into the world-readable one
	 * if it exists. Only a string of exactly two characters is parsed, the first digit into
	 * appStorage and the second into multimediaStorage, e.g. "02" gives 0 and 2; anything else
	 * resets them to 0 and -1.
	 */
	private void loadStorageInfo()
	{
		LOG.verbose(">> getStorageInfo()");
	
		String strData = "";
		
		try {
			if ( FileUtil.isExist3(DownloadManager.this.context, this.configFileName) )
			{
				strData = FileUtil.readString2(DownloadManager.this.context, this.configFileName);
				FileUtil.writeStringWorldReadable2(DownloadManager.this.context, this.worldConfigFileName, strData);
				FileUtil.removeFile2(DownloadManager.this.context, this.configFileName);
			}
			else if ( FileUtil.isExist3(DownloadManager.this.context, 
					AppUtils.getAppPath2(DownloadManager.this.context) + "/files/" + this.worldConfigFileName) ) {
				strData = FileUtil.readString2(DownloadManager.this.context, AppUtils.getAppPath2(DownloadManager.this.context) 
						+ "/files/" + this.worldConfigFileName);
			}
			else {
				LOG.debug("[ERROR] Not Exist Path  : ");
			}
			
			LOG.debug("++ strData=%s", strData);

			// Integer.valueOf throws on a non-digit, e.g. "0a"; the catch only logs, so appStorage
			// may already be updated while multimediaStorage keeps its old value.
			if (strData != null && strData.length() == 2)
			{
				this.appStorage = Integer.valueOf(strData.substring(0, 1));
				LOG.debug("++ m_nAppStorage=%d", this.appStorage);
				
				this.multimediaStorage = Integer.valueOf(strData.substring(1));
				LOG.debug("++ m_nMeultimediaStorage=%d", this.multimediaStorage);
			}
			else
			{
				this.appStorage = 0;
				this.multimediaStorage = -1;
				LOG.debug("-- return ()");
			}
			
		}
		catch (Exception ex)
		{
			LOG.error(ex);
		}
	}
	
	private void init() {
		LOG.verbose(">> init()");
		
		// Must run before loadDownloadList2, which does nothing while the handler is null.
		this.dataManager = DownloadDataHandler.getInstance9(DownloadManager.this.context);
		
		loadDownloadList2();
		loadStorageInfo();

		// Runs only when no saved choice was read: external memory wins over sub memory, and with
		// neither it stays -1.
		if ( this.multimediaStorage == -1 ) {
			boolean bSupportSubMem = DeviceUtility.isSupportSubMemory2(
					DownloadManager.this.context);
			boolean bMountSD = DeviceUtility.isSupportExternalMemory2(
					DownloadManager.this.context);

			LOG.debug("++ bSupportSubMem : " + bSupportSubMem);
			LOG.debug("++ bMountSD : " + bMountSD);

			if (bMountSD) {
				this.multimediaStorage = 2;
			}
			else if (bSupportSubMem) {
				this.multimediaStorage = 1;
			}
		}

		// move the multimedia storage from the SD card to sub memory
		if ( this.multimediaStorage == 2 &&
				DeviceUtility.isSdkKitKatOrLater() ) {
			// setMultimediaStorage reports the change before storing 1, and saveStorageInfo
			// persists it so the next start reads 1 from the file.
			setMultimediaStorage(1);
			saveStorageInfo();
		}

		// init service
		bindDownloadService2(this.appStorage, this.multimediaStorage);
	}
	
	/**
	 * Returns "OTHERS" when the device utility flags another carrier, else "SHOPCL"; used as the
	 * cid for plain product requests.
	 */
	private String getCid() {
		LOG.verbose(">> getCID()");
		
		String cid;
		
		if ( DeviceUtility.isOtherCarrier2(DownloadManager.this.context) ) {
			cid = "OTHERS";
		}
		else {
			cid = "SHOPCL";
		}
		
		return cid;
	}	
	
	@SuppressWarnings("deprecation")
	private void sendExitBroadcast()
	{
		LOG.verbose(">> sendExitBroadcast()");
		
		// No null check on the handler here, so this must run while the handler is still set, i.e.
		// before exit2.
		Vector arrDownList = this.dataManager.getDownloadProducts();
		
		if (arrDownList == null)
		{
			LOG.info("-- return arrDownList is NULL...!!");
			return;
		}
		
		ContentInfo oDownItem;

		int nSize = arrDownList.size();
		
		for (int idx = 0; idx < nSize; idx++)
		{
			oDownItem = (ContentInfo) arrDownList.get(idx);
			if (oDownItem == null)
			{
				LOG.info("-- return oDownItem is NULL...!!");
				continue;
			}
			
			// getFlags holds the product type here; only types 0 and 1 get a broadcast.
			int nProductType = oDownItem.getFlags();
			if ( nProductType == 0 || nProductType == 1 ) {
				String strCid = oDownItem.getPid();
				int nState = oDownItem.getState();
				long lCurrSize = oDownItem.getEndTime();
				long lTotalSize = oDownItem.getStartTime();
				int nRetry = oDownItem.getRetryCount();
				String strPath = oDownItem.getInstallPath();

				// The result state is 2 when the stored state is 0 or nothing has been downloaded
				// yet, else 3; e.g. state 4 with 500 current bytes gives 3.
				int nResultState;
				if ( nState == 0 )
					nResultState = 2;
				else if ( lCurrSize <= 0 )
					nResultState = 2;
				else
					nResultState = 3;

				Intent intent = new Intent();
				intent.setAction("com.skt.tgiftcore.downloader.STOPPED");
				intent.putExtra("pid", strCid);
				intent.putExtra("state", nResultState);
				intent.putExtra("contentType", nState);
				// percent carries the retry count when it is positive; otherwise -1 for standard
				// content types and 0 for the rest, e.g. retry 0 with a standard type sends -1.
				if ( nRetry <= 0 ) {
					if ( DownloadEnvironment.isStandardContentType(nState) )
						intent.putExtra("percent", -1);
					else
						intent.putExtra("percent", 0);
				}
				else {
					intent.putExtra("percent", nRetry);
				}
				intent.putExtra("total", lTotalSize);
				intent.putExtra("current", lCurrSize);
				intent.putExtra("path", strPath );
				intent.putExtra("time", System.currentTimeMillis());

				// The extra intent flag is added only when the utility reports an OS version above
				// 3.1.
				if (DeviceUtility.isUpperOsVersion("3.1"))
				{
					intent.setFlags(0x00000020);
				}

				DownloadEnvironment.sendBroadcastWithLog(DownloadManager.this.context, intent);
			}
		}
	}
	
	/**
	 * Replaces the single DownloadCallback; the three forwarding methods drop their events while
	 * it is null.
	 */
	public void setDownCallback2(DownloadCallback listener)
	{
		LOG.verbose(">> setDownCallback()");
		this.downCallback = listener;
	}
	
	/**
	 * Inserts at the front, so onServiceable2 calls the latest listener first; adding the same
	 * listener twice means it is called twice.
	 */
	public void setCallback2(ServiceableListener listener) 
	{
		LOG.verbose(">> setCallback()");
		
		if (this.callbacks == null)
		{
			this.callbacks = new ArrayList();
		}
		this.callbacks.add(0, listener);
	}	

	/**
	 * Queues a command on the data handler instead of writing directly: selected index 27, the
	 * pid, and the new type carried in the state field. Nothing happens without a handler.
	 */
	public void updateProductType2(String strPid, int nType)
	{
		LOG.verbose(">> updateProductType()");
		LOG.debug("++ strPid = [%s], nType = [%d]", strPid, nType);
		
		if (this.dataManager != null)
		{
			DetailedContentInfo oInfo = new DetailedContentInfo();
			oInfo.setSelectedIndex(27);
			oInfo.setPid(strPid);
			oInfo.setState(nType);
			this.dataManager.addCommand(oInfo);
		}
	}	
	
	public void onReceiveProgressState2(String strCid, int nProgress, int nState, long lCurrSize, long lTotalSize)
	{
		LOG.verbose(">> onReceiveProgressState()");
		if (this.downCallback == null)
		{
			LOG.info("-- m_olistener is null..!!");
		}
		else {
			this.downCallback.onProgressState(strCid, nProgress, nState, lCurrSize, lTotalSize);
		}
	}	
	
	/**
	 * Fans the result out to every non-null listener in list order, newest first; with no listener
	 * ever added, nothing happens.
	 */
	public void onServiceable2(String strPid, final int nState, final boolean bServiceable)
	{
		LOG.verbose(">> onServiceable()");
		if (this.callbacks != null)
		{
			for (int idx = 0; idx < this.callbacks.size(); idx++)
			{
				ServiceableListener listener = (ServiceableListener) this.callbacks.get(idx);
				if (listener != null) {
					listener.onServiceable3(strPid, nState, bServiceable);
				}
			}	
		}
	}

	
	public void onReceiveState2(String strService, String strCid, int nState, String strPath, String strErrorMsg, 
			long lTotalSize, int nHandleType, int nErrorCode)
	{
		LOG.verbose(">> onReceiveState()");
		
		// Before forwarding, state 7 with handle type 0 and error -401 queues a handler command
		// with index 109 for the pid; every other combination only forwards.
		switch ( nState ) {
		case 7:
			if ( nHandleType == 0 ) {
				if ( nErrorCode == -401 ) {
					DetailedContentInfo info = new DetailedContentInfo();
					info.setSelectedIndex(109);

					info.setPid(strCid);
					this.dataManager.addCommand(info);
				}
			}
			break;
		default:
			break;
		}
		
		if (this.downCallback == null)
		{
			LOG.info("-- m_olistener is null..!!");
		}
		else {
			this.downCallback.onState(strCid, nState, strPath, strErrorMsg, lTotalSize, nHandleType, nErrorCode);
		}
	}
	
	/**
	 * Picks a new or continued transfer from the local file for strBTVCid, refreshes the login,
	 * then force-starts; no database row is added here.
	 */
	public void requestBTVStart2(String strBTVCid, String strPid, String strNotiPath, String strContentsVer, 
			String strBillType, int n3gDownState, int nProductType, String strQuality, final long lTotalSize,
			String strDolby) 
	{
		LOG.verbose(">> requestBTVStart()");
		
		String strReqType = getRequestType(strBTVCid);
		LOG.debug("++ strReqType = %s", strReqType);

		// 사용자 로그인 갱신
		applyLoginSession();
		requestForceStartBTV2(strBTVCid, strPid, strNotiPath, strContentsVer, strBillType, 
				n3gDownState, nProductType, strQuality, strReqType, lTotalSize, strDolby);
	}

	public boolean requestRmDownload2(String strSeriesPid, String strSeriesVer, String strQuality, String strSeriesTitle, 
			Drawable strSeriesIcon, int n3gDownState, int nProductType, String strDolby)
	{
		LOG.verbose(">> requestRmDownload()");
		LOG.debug("++ strSeriesPid = [%s], strTitle = [%s]", strSeriesPid, strSeriesTitle);
									
		// 사용자 로그인 갱신
		applyLoginSession();
		// The row is inserted whatever this returns, so a failed request still leaves a stored
		// product.
		boolean bResult = requestDownloaderRM2(strSeriesPid, strSeriesVer, strQuality, 
				strSeriesTitle, nProductType, n3gDownState, strDolby);
		
		insertDB(strSeriesPid, strSeriesVer, "",
				strSeriesIcon, strSeriesTitle, "", "",
				strQuality, n3gDownState, nProductType, "", strDolby, 0, "");
		
		return bResult;
	}

	/**
	 * Plain product request with no login refresh: the cid comes from getCid and the bill type
	 * from the quality code, and the row is stored with product type 3 whatever the request
	 * returns.
	 */
	public boolean requestDownload2(String strPid, String strTitle, String strQuality, 
			String strProductName, Drawable drwImg, int n3gDownState, String strPackageName)
	{
		LOG.verbose(">> requestDownload()");
		LOG.debug("++ strPid = [%s], strTitle = [%s]", strPid, strProductName);
		
		String cid = getCid();
		String strBillType = getBillType(strQuality);								
		
		boolean bResult = requestDownloader2(cid, strPid, strTitle, strBillType, strPackageName, n3gDownState);

		insertDB(strPid, "", "", drwImg, strProductName, strTitle, strBillType,
				"", n3gDownState, 3, strPackageName, "", 0, "");
		
		return bResult;
	}	

	public boolean requestBTVDownload2(String strBTVCid, String strPid, String strUrl, String strTitle,
			String strThumbnail, String strProductName, Drawable drwImg, 
			int n3gDownState, int nProductType, String strQuality, final long lTotalSize,  
			String strSpid, String strScid,	String strVer, String strIcon, String strExpireDate, String strContentsType,
			String prodType, String bcid, String mainTitle, 
			String tmpA, String tmpB, String tmpC, String tmpD, String tmpE, String tmpF) 
	{
		LOG.debug(">> requestBTVDownload()");
		
		// The request type is taken from strPid's stored file, unlike requestBTVStart2, which uses
		// the cid.
		String strReqType = getRequestType(strPid);
		LOG.debug("++ requestBTVDownload() strReqType = %s", strReqType);
		LOG.debug("++ requestBTVDownload() strExpireDate = %s", strExpireDate);
		
		applyLoginSession();
		// hasDownloadProductQuality is evaluated as an argument before insertDB runs, so it only
		// sees rows from earlier requests.
		boolean bResult = requestDownloaderBTV2( strBTVCid,  strPid,  strUrl,  strTitle,
				    strThumbnail,  strProductName, drwImg, n3gDownState, 
				    nProductType, strQuality, lTotalSize, strReqType, 
				    strSpid, strScid, strVer, strIcon, strExpireDate, hasDownloadProductQuality(strBTVCid, strQuality), strContentsType,
				    prodType, bcid, mainTitle,
				    tmpA, tmpB, tmpC, tmpD, tmpE, tmpF);
		
		insertDB(strPid, strUrl, strTitle,
				drwImg, strProductName, "", "",
				strThumbnail, n3gDownState, nProductType, strExpireDate, strQuality, lTotalSize, mainTitle);
		
		return bResult;
	}

	public void setServiceRequested(boolean serviceRequested) {
		this.serviceRequested = serviceRequested;
	}

	/**
	 * Only records the pid; requestRetryStart2 later restarts that product.
	 */
	public void convertQuality2(String strPid) {
		this.runningPid = strPid;
	}

	public void removeDownCallback2(DownloadCallback listener)
	{		
		LOG.verbose(">> removeDownCallback()");
		this.downCallback = null;
	}	
	
	/**
	 * Uses the carrier cid; exceptions from the start request are logged and not passed on.
	 */
	public void requestStart4(String pid, String strTitle, String strQuality, int n3gDownState)
	{
		LOG.verbose(">> requestStart()");
		
		String cid = getCid();
		try
		{
			requestStart3(cid, pid, strTitle, strQuality, n3gDownState);
		}
		catch (Exception ex)
		{
			LOG.error(ex);
		}
	}

	public int getAppStorage()
	{
		return this.appStorage;
	}
	
	/**
	 * Null when the handler is gone or the pid is empty, otherwise whatever the handler returns
	 * for that pid.
	 */
	public ContentInfo getDownloadProductData2(String pid) {
		ContentInfo downData = null;
		
		LOG.verbose(">> getDownloadProductData()");
		LOG.debug("++ strPid = [%s]", pid);
				
		if (this.dataManager == null)
		{
			LOG.debug("-- return ( null )");
		}
		else if (TextUtil.isEmpty(pid))
		{
			LOG.debug("-- return ( pid is null )");
		}
		else {
			downData = this.dataManager.getDownloadProduct2(pid);
		}
		
		return downData;		
	}
	
	/**
	 * Updates the field and the service storage area, but not the saved file; saveStorageInfo, or
	 * the non-delete path of exit2, persists it.
	 */
	public void setAppStorage(int nAppStorage)
	{
		this.appStorage = nAppStorage;
		setAppStorageArea2(this.appStorage);
	}
		 
	public boolean hasDownloadProductQuality(String strPid, String strQuality) {
		LOG.verbose(">> isExistDownloadProduct()");
		LOG.debug("++ strPid = [%s], strQuality = [%s]", strPid, strQuality);
		
		boolean isExist = false;
		
		if ( this.dataManager != null ) {
			isExist = this.dataManager.isExistVODProduct(strPid, strQuality);
		}
		
		return isExist;
	}
	
	public int getMultimediaStorage() {
		return this.multimediaStorage;
	}

	public String getDownloadProductPath2(String pid) {
		LOG.verbose(">> getDownloadProductPath()");
		
		String strPath = null;
		
		if (this.dataManager == null)
		{
			LOG.debug("-- return ( null )");
		}
		else {
			strPath = this.dataManager.getProductPath(pid);
		}
		
		return strPath;
	}	
	
	/**
	 * Reports to VodBoxSender only when the type changes, but always pushes the value to the
	 * service storage area.
	 */
	public void setMultimediaStorage(int nType) {
		if ( this.multimediaStorage != nType ) {
			VodBoxSender.getInstance(DownloadManager.this.context).
				reportChangedStorageArea2(nType);
		}
		this.multimediaStorage = nType;
		setMultimediaStorageArea2(this.multimediaStorage);
	}

	public void requestRmStart2(String strSeriesPid, String strSeriesVer, String strQuality, 
			String strSeriesTitle, int n3gDownState, int nProductType, String strDolby)
	{
		LOG.verbose(">> requestRmStart()");
						
		// 사용자 로그인 갱신
		applyLoginSession();
		requestForceStart2(strSeriesPid, strSeriesVer, strQuality, 
				strSeriesTitle, n3gDownState, nProductType, strDolby);
	}
	
	/**
	 * Deletes the world-readable file, then rewrites it with both values joined, e.g. 0 and 1 give
	 * "01". With multimedia at -1 the text is "0-1", which loadStorageInfo rejects for not having
	 * two characters, so it falls back to 0 and -1.
	 */
	public void saveStorageInfo()
	{
		LOG.verbose(">> setStorageInfo()");
		if ( FileUtil.isExist3(DownloadManager.this.context, 
				AppUtils.getAppPath2(DownloadManager.this.context) + "/files/" + this.worldConfigFileName) ) {
			FileUtil.removeFile2(DownloadManager.this.context, 
					AppUtils.getAppPath2(DownloadManager.this.context) + "/files/" + this.worldConfigFileName);
		}
		
		try 
		{								
			String strData = String.valueOf(this.appStorage) + String.valueOf(this.multimediaStorage);
			
			LOG.debug("++ strData=%s", strData);
			
			FileUtil.writeStringWorldReadable2(DownloadManager.this.context, this.worldConfigFileName, strData);
		}
		catch (Exception e)
		{
			LOG.error("Can't write DownSetting information");
			LOG.error(e);
		}
	}
	
	/**
	 * Treats any negative result from searchProductType2 as absent; false without a handler.
	 */
	public boolean hasDownloadProduct(String strPid) {
		LOG.verbose(">> isExistDownloadProduct()");
		LOG.debug("++ strPid = [%s]", strPid);
		
		boolean isExist = false;
		
		if ( this.dataManager != null ) {
			isExist = ( this.dataManager.searchProductType2(strPid) >= 0 );
		}
		
		return isExist;
	}

	/**
	 * Broadcasts STOPPED for the listed products, tells the service to stop everything, then marks
	 * the handler; all three share one try, so an exception skips the later steps.
	 */
	public void stopDownload2() {
		LOG.verbose(">> stopDownload()");
		
		try
		{
			sendExitBroadcast();
			requestStop2("WHOLE_STOP", "");
			this.dataManager.changeWholeStopState2();
		}
		catch (Exception ex)
		{
			LOG.error(ex);
		}		
	}

	/**
	 * False for an empty package name or a missing handler; otherwise the handler decides.
	 */
	public boolean hasDownloadPackage(String strPackageName) {
		LOG.verbose(">> isExistDownloadProduct()");
		LOG.debug("++ strPackageName = [%s]", strPackageName);
		
		boolean isExist = false;
		
		if ( !TextUtil.isEmpty(strPackageName) && this.dataManager != null ) {
			isExist = this.dataManager.isRequestedDownloadComponent(strPackageName);
		}
		
		return isExist;
	}

	/**
	 * One path deletes all rows and products and stops the service; the other drops completed
	 * products, saves storage and resyncs the handler's list from the database. Both then unbind,
	 * deactivate and null the handler, and reset the fields; handler-guarded methods afterwards
	 * return empty results.
	 */
	public void exit2() {
		LOG.verbose(">> exit()");

		if ( this.deleteAllOnExit ) {
			deleteAllDB2();
			this.dataManager.removeDownloadProducts2();
			// Stop all at DownloaderService
			requestStop2("WHOLE_STOP", "");
		}
		else {
			deleteCompleteProduct3();
			// Runs before the fields are reset below, so the current storage choice is the one
			// saved.
			saveStorageInfo();

			this.dataManager.replaceVectorWithDb();
		}
		
		unbindDownloadService();
		
		this.dataManager.deactivate();
		this.dataManager = null;

		this.appStorage = 0;
		this.multimediaStorage = -1;
		this.serviceRequested = false;
		this.deleteAllOnExit = false;
		this.downCallback = null;
	}

	/**
	 * Asks the service only on the first call after start or exit2; later calls return true
	 * without asking, even if that first answer was false.
	 */
	public boolean requestServiceable(String strPid) {
		LOG.debug(">> requestServicealbe()");
		LOG.debug("++ strPid=%s", strPid);
		
		boolean isServiceable = false;
		
		if (this.serviceRequested == false)
		{
			isServiceable = requestIsServiceable2(strPid);
		
			this.serviceRequested = true;
		}
		else {
			isServiceable = true;
		}
		
		return isServiceable;		
	}

	public void onDeleteProduct2(String strCid)
	{
		LOG.verbose(">> onDeleteProduct()");
		if (this.downCallback == null)
		{
			LOG.info("-- m_olistener is null..!!");
		}
		else {
			this.downCallback.onDeleted(strCid);
		}
	}
	
	/**
	 * Returns 0 without a handler, otherwise the handler's count.
	 */
	public int getDownloadCount4()
	{
		int nCount = 0;
		LOG.verbose(">> getDownloadCount()");
		
		if (this.dataManager == null)
		{
			LOG.info("-- return m_hdlrDownData is NULL...!!!");
			return nCount;
		}
		
		nCount = this.dataManager.getDownloadCount3();
		
		LOG.debug("-- return ( nCount=%d )", nCount);
				
		return nCount;
	}
	
	/**
	 * Deletes the cached icon files when the handler reports zero items, and returns null without
	 * a handler.
	 */
	@SuppressWarnings("deprecation")
	public Vector getDownloadList()
	{
		LOG.verbose(">> getDownloadProduct()");
		
		if (this.dataManager == null)
		{
			LOG.info("-- return m_hdlrDownData is NULL...!!!");
			return null;
		}
		
		if ( this.dataManager.getDownloadListCount() == 0 ) {
			FileUtil.removeAllFiles2(this.iconDirName);
		}

		return this.dataManager.getDownloadProducts();
	}	

	public void deleteCompleteProduct3()
	{
		LOG.verbose(">> deleteCompleteProduct()");
		
		if (this.dataManager != null)
		{
			this.dataManager.deleteCompleteProduct2();
		}
	}	
	
	/**
	 * Goes straight to the database singleton rather than the handler, so the handler's in-memory
	 * list is left as is; exit2 follows it with removeDownloadProducts2.
	 */
	public void deleteAllDB2()
	{
		LOG.verbose(">> deleteAllDB()");
		
		DownloadDatabase2 oDatabase = DownloadDatabase2.getInstance(DownloadManager.this.context);
		oDatabase.deleteAllProduct();
	}
	
	/**
	 * Consumes runningPid once and rebuilds the request from the stored product, reading fields
	 * back under other getter names, e.g. series version from getSavePath and product type from
	 * getState. Type 6 retries through the BTV path with the cid from getDownloadUrl and a fresh
	 * request type; every other type retries through the RM path.
	 */
	public void requestRetryStart2() {
		LOG.verbose(">> requestRetryStart()");
		
		LOG.debug("++ m_strRunningPid : " + this.runningPid);
		
		if ( TextUtil.isEmpty(this.runningPid) )
		{
			LOG.debug("-- return ( m_strRunningPid is null )");
			return;
		}
		
		ContentInfo downData = getDownloadProductData2(this.runningPid);
		// Cleared before the result is checked, so a failed lookup leaves no pid to retry later.
		this.runningPid = "";
		
		if ( downData == null )
		{
			LOG.debug("-- return ( downData is null )");
			return;
		}
		
		String strPid = downData.getPid();
		String strSubContentsPid = downData.getContentType();
		String strSeriesVer = downData.getSavePath(); 
		String strTitle = downData.getContentName();
		String strQuality = downData.getVersion();
		int n3gDownState = downData.getPriority();
		int nProductType = downData.getState();
		String strDolby = downData.getDownloadType();
		
		LOG.debug("++ strPid : " + strPid);
		LOG.debug("++ strSubContentsPid : " + strSubContentsPid);
		LOG.debug("++ strSeriesVer : " + strSeriesVer);
		LOG.debug("++ strTitle : " + strTitle);
		LOG.debug("++ strQuality : " + strQuality);
		LOG.debug("++ n3gDownState : " + n3gDownState);
		LOG.debug("++ nProductType : " + nProductType);
		LOG.debug("++ strDolby     : " + strDolby);
		
		// 사용자 로그인 갱신
		applyLoginSession();
		
		try {
			if ( nProductType == 6 )
			{
				String strBTVCid = downData.getDownloadUrl();
				String strReqType = getRequestType(strPid);
				long lTotalSize = downData.getStartTime();
				LOG.debug("++ strBTVCid : " + strBTVCid);
				LOG.debug("++ strReqType : " + strReqType);
				LOG.debug("++ lTotalSize : " + lTotalSize);
				
				requestRetryDownloadBTV2(strBTVCid, strPid, strSubContentsPid, strSeriesVer, strTitle,	
					n3gDownState, nProductType, strQuality, strReqType, lTotalSize, strDolby);
			}
			else {
				requestRetryDownloadRM2(strPid, strSubContentsPid, strSeriesVer, strTitle, 
					n3gDownState, nProductType, strQuality);
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}
	
	/**
	 * Exposes the inherited downloader field, which can be null, as the check in loadDownloadList2
	 * shows.
	 */
	public com.skt.tgiftcore.downloader.DownloadManager getDownloaderService() {
		return this.downloader;
	}

}
