/*
 * Wraps a bound Downloader service. bindDownloadService2 starts an asynchronous bind, and
 * DownloaderServiceConnection later fills the shared downloader field and pushes the storage
 * settings. Each request method then forwards its arguments to one DownloadManager call. Until the
 * connection arrives, or after a disconnect or unbind clears the field, the downloader is null.
 * Methods that call it directly then catch and log the resulting exception, and the boolean ones
 * return false; requestStop2 checks for null first. Quality codes pass through convertQuality2
 * before they reach the service.
 */
package com.skt.tgiftcore.download2;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.downloader.DownloadManager;
import com.skt.tgiftcore.downloader.Downloader;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.DeleteHelper;

public class DownloaderClient {

	/**
	 * Application context taken in the constructor; used for binding, unbinding, deletion and the
	 * VodBox sender.
	 */
	protected Context context;
	/**
	 * Service interface; null until onServiceConnected sets it, and null again after a disconnect
	 * or unbindDownloadService.
	 */
	protected DownloadManager downloader;
	/**
	 * Connection created by bindDownloadService2 and handed back to unbindService.
	 */
	private ServiceConnection serviceConnection;

	protected DownloaderClient(Context context) {

		this.context = null;
		this.downloader = null;
		this.serviceConnection = null;
		// Binding and unbinding both go through this application-level context, not the context
		// passed in.
		this.context = context.getApplicationContext();
	}

	/**
	 * Maps a quality code to the label sent to the service: "SD" gives the HQ label, "HD" gives
	 * the HD label, and anything else, including null, gives the default label. equals on the
	 * literal is null-safe, so the catch only resets the label to the default.
	 */
	private String convertQuality2(String strQuality) {

		LOG.verbose(">> convertQuality()");
		LOG.debug("++ strQuality : " + strQuality);
		String strResult = "일반화질";
		try {

			if ("SD".equals(strQuality)) {
				strResult = "고화질HQ";
			} else if ("HD".equals(strQuality)) {
				strResult = "초고화질HD";
			}
		} catch (Exception e) {
			LOG.error(e);
			strResult = "일반화질";
		}
		return strResult;
	}

	protected void unbindDownloadService() {

		LOG.verbose(">> unBindDownloadService()");
		try {

			// Unbinds only while a downloader is held; after a disconnect the field is already
			// null and the call is skipped.
			if (this.downloader != null && this.serviceConnection != null) {

				this.context.unbindService(this.serviceConnection);
				// Cleared here because Android does not call onServiceDisconnected for an explicit
				// unbind.
				this.downloader = null;
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	protected void setAppStorageArea2(int nStorageArea) {

		LOG.verbose(">> setAppStorageArea()");
		LOG.debug("++ nStorageArea = [%d]", nStorageArea);
		try {

			// Forwards the app storage area to setPriority; onServiceConnected calls this right
			// after the downloader is set.
			this.downloader.setPriority(nStorageArea);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * 다운로드 서비스를 bind합니다.
	 * 
	 * @param nStorageArea
	 *            App의 저장 경로
	 * @param nMultimediaArea
	 *            Video의 저장 경로
	 */
	protected void bindDownloadService2(final int nStorageArea,
			final int nMultimediaArea) {

		LOG.verbose(">> bindDownloadService()");
		// A held downloader means a bind has already completed, so no second connection is made.
		if (this.downloader != null) {
			LOG.debug("-- return ( downloader is already binded )");
		} else {

			// The two areas are kept in the connection and applied once the service connects.
			this.serviceConnection = new DownloaderServiceConnection(this,
					nStorageArea, nMultimediaArea);

			Intent intent = new Intent(this.context, Downloader.class);
			// BIND_AUTO_CREATE starts the Downloader service if it is not running; the interface
			// arrives later on the connection, not here.
			this.context.bindService(intent, this.serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	protected void setSessionInfo2(String strUID, String strSessionId) {

		LOG.verbose(">> setSessionInfo()");
		LOG.debug("++ strUID = [%s], strSessionId = [%s]", strUID, strSessionId);
		try {

			// The session id is passed first and the UID second, the reverse of this method's
			// parameter order.
			this.downloader.updateTask(strSessionId, strUID);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	public void requestDelete2(String strPid, String strDownPath, int iCategory) {

		LOG.verbose(">> requestDelete()");
		LOG.debug("++ strPid = [%s], strDownPath = [%s]", strPid, strDownPath);
		try {

			// DeleteHelper receives both the context and the current downloader, which may still
			// be null.
			DeleteHelper.deleteDownloadFile(this.context, this.downloader,
					strPid, strDownPath, iCategory);
		} catch (Exception e) {
			LOG.error(e);
			e.printStackTrace();
		}
	}

	public void requestInstall2(String strPid, String strFileName,
			String downloadPath, int iCategory) {

		LOG.verbose(">> requestInstall()");
		LOG.debug("++ strPid = [%s], strDownPath = [%s]", strPid, strFileName);
		try {

			this.downloader.createTaskWithRetry(strPid, strFileName, downloadPath,
					iCategory);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * 다운로드를 시작한다
	 */
	protected void requestStart3(final String strPid, final String strURL,
			final String strSsid, String strMDN, int iCategory) {

		LOG.verbose(">> requestStart()");
		try {

			this.downloader.addSegment(strPid, strURL, strSsid, strMDN,
					iCategory);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * Background 다운로드를 시작한다
	 */
	protected void requestForceStartBTV2(String strPid, String strTitle,
			String strClasscode, String strVersion, String strImageFile,
			int iCategory, int iKind, String strQuality, String strToken,
			long fileSize, String strUA) {

		LOG.verbose(">> requestForceStartBTV()");
		try {

			// The quality code is converted to its label before it is passed along with the other
			// fields.
			this.downloader.rescheduleTask(strPid, strTitle, strClasscode,
					strVersion, strImageFile, iCategory, iKind,
					convertQuality2(strQuality), strToken, fileSize, strUA);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	public void setSessionState(boolean bFlag) {

		LOG.verbose(">> setSessionState(%s)", bFlag);
		try {
			this.downloader.setWifiOnly(bFlag);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	protected boolean requestIsServiceable2(String strPid) {

		LOG.verbose(">> requestIsServiceable()");
		LOG.debug("++ strPid=%s", strPid);
		boolean bResult;
		try {

			// The result reflects only whether removeTask threw: true when it returns, false on
			// any exception, including a null downloader.
			this.downloader.removeTask(strPid);
			bResult = true;
		} catch (Exception e) {
			LOG.error(e);
			bResult = false;
		}
		return bResult;
	}

	protected boolean requestDownloaderRM2(String strPid, String strTitle,
			String strClassCode, String strVersion, int iCategory, int iKind,
			String strQuality) {

		LOG.verbose(">> requestDownloaderRM()");
		boolean bResult;
		try {

			// Returns the service's resumeTask result, or false if the call throws or no
			// downloader is bound.
			bResult = this.downloader.resumeTask(strPid, strTitle,
					strClassCode, strVersion, iCategory, iKind,
					convertQuality2(strQuality));
		} catch (Exception e) {
			LOG.error(e);
			bResult = false;
		}
		return bResult;
	}

	protected boolean requestDownloader2(String strPid, String strTitle,
			String strClassCode, String strUID, String strIconURL,
			int nProductType) {

		LOG.verbose(">> requestDownloader()");
		boolean bResult;
		try {

			// Returns isValidTask's answer, or false when the call throws.
			bResult = this.downloader.isValidTask(strPid, strTitle,
					strClassCode, strUID, strIconURL, nProductType);
		} catch (Exception e) {
			LOG.error(e);
			bResult = false;
		}
		return bResult;
	}

	/**
	 * BTV 다운로드를 요청하는 경우 호출한다.
	 */
	protected boolean requestDownloaderBTV2(String strPid, String strProductCode, String strFileName,
											String strUID, String strIconURL, String strProductTitle,
											Drawable productIcon, int nProductType, int iKind, String strQuality,
											long fileSize, String strGenreCode, String strPackageName, String strChannelCode,
											String strSvcCode, String strStbMode, String strStbCategory,
											boolean isExistManualInstall, String strDownloadKey, String strExecInfo,
											String strMACInfo, String strGWInfo, String strPKInfo, String smaIconUrl,
											String strSSID, String strPW, String appVersion, String strMode) {
		LOG.verbose(">> requestDownloaderBTV()");
		boolean bResult;
		try {

			// When isExistManualInstall is true the VodBox list is not updated, but the task is
			// still enqueued below.
			if (!isExistManualInstall) { // 매뉴얼 설치 가능한 경우 처리 하지않음
				// add vodbox list
				VodBoxSender.getInstance(this.context)
						.sendDownloadDataToVodBox2(strPid, strProductCode, strPackageName,
								strProductTitle, smaIconUrl, productIcon,
								strChannelCode, strSvcCode, strStbMode,
								strStbCategory, strQuality,
								String.valueOf(6),
								strUID, strFileName, strIconURL, iKind, strGenreCode, fileSize,
								strDownloadKey, strExecInfo, strMACInfo,
								strGWInfo, strPKInfo, strSSID, strPW,
								appVersion, strMode);
			}

			// If the VodBox send above throws, this enqueue is skipped and false is returned. Only
			// a subset of the arguments reaches the service.
			bResult = this.downloader.enqueueTask(strProductCode, strFileName,
					strUID, strIconURL, strProductTitle, iKind, nProductType,
					convertQuality2(strQuality), strGenreCode, fileSize,
					strGWInfo);

		} catch (Exception e) {
			LOG.error(e);
			bResult = false;
		}
		return bResult;
	}

	protected void applyLoginSession() {

		LOG.verbose(">> setSessionInfo()");

		// Login data comes from the listener registry; if it is null, the session is left
		// unchanged.
		MemberVerifyResponse oLoginData = ListenerRegistry.getInstance()
				.getDownloadListener();
		if (oLoginData == null) {

			LOG.debug("-- oLoginData is null...!!");
		} else {

			String strUID = oLoginData.getMemberNo();
			LOG.debug("++ strUID = %s", strUID);
			String strSessionId = oLoginData.getSessionId();
			LOG.debug("++ strSessionId = %s", strSessionId);
			// Needs a bound downloader; without one, setSessionInfo2 logs the exception and
			// nothing is applied.
			setSessionInfo2(strUID, strSessionId);
		}
	}

	protected void setMultimediaStorageArea2(int nStorageArea) {

		LOG.verbose(">> setMultimediaStorageArea()");
		LOG.debug("++ nStorageArea = [%d]", nStorageArea);
		try {

			// Forwards the multimedia area to setSpeedLimit; onServiceConnected applies it after
			// the app area.
			this.downloader.setSpeedLimit(nStorageArea);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	public void requestStop2(String strPid, String strPath) {

		LOG.verbose(">> requestStop()");
		LOG.debug("++ strPid = [%s], strPath = [%s]", strPid, strPath);
		try {

			// Checked explicitly, so stopping before the bind completes is logged at info level
			// instead of as an error.
			if (this.downloader == null) {
				LOG.info("-- return m_svDownloader is null");
			} else {
				this.downloader.deleteTask(strPid, strPath);
			}
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * Background 다운로드를 시작한다
	 */
	protected void requestForceStart2(String strPid, String strTitle,
			String strClasscode, String strVersion, int iCategory, int iKind,
			String strQuality) {

		LOG.verbose(">> requestForceStart()");
		try {

			// Only the quality is converted; the other fields are passed through unchanged.
			this.downloader.updateSegment(strPid, strTitle, strClasscode,
					strVersion, iCategory, iKind, convertQuality2(strQuality));
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	protected void requestRetryDownloadBTV2(final String strTitle,
			final String strCode, final String strSsid, final String strUrl,
			final String strIconUrl, final int nKind, final int nCategory,
			final String strQuality, final String strToken,
			final long nReqFreeSize, final String strUA) {

		LOG.verbose(">> requestRetryDownloadBTV()");
		try {

			// The order differs from the parameters: code and ssid come before the title.
			this.downloader.finishTask(strCode, strSsid, strTitle, strUrl,
					strIconUrl, nKind, nCategory, convertQuality2(strQuality),
					strToken, nReqFreeSize, strUA);
		} catch (Exception e) {

			LOG.error(e);
		}
	}

	protected void requestRetryDownloadRM2(String strTitle, String strCode,
			String strSsid, String strFileName, int nProductId, int nKind,
			String strQuality) {

		LOG.verbose(">> requestRetryDownloadRM()");
		try {

			// Product id and kind follow the file name unchanged; only the quality is converted to
			// its label.
			this.downloader.mergeSegment(strTitle, strCode, strSsid,
					strFileName, nProductId, nKind, convertQuality2(strQuality));
		} catch (Exception e) {

			LOG.error(e);
		}
	}
}
