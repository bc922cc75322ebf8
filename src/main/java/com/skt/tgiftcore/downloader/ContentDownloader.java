/*
 * Downloads one content item described by a DownloadState, choosing a route from the numeric type
 * code kept in its totalBlocks field. startDownload2 stores the item in currentItem, which every
 * other method reads and updates, and then takes either the ids route or the per-type route. Each
 * route broadcasts a start intent, fetches a descriptor or meta XML through ContentDelivery,
 * parses it, saves the file, sends a notification request back to the server and broadcasts
 * completion. Every failure goes through reportError2 to the DownloadManager, tagged with the
 * item's url. A static flag shared by all instances tracks a repeated session-expiry result across
 * downloads.
 */
package com.skt.tgiftcore.downloader;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.StatusMessages;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.data.DownloadDataHandler;
import com.skt.tgiftcore.data.structs.ContentInfo;
import com.skt.tgiftcore.downloader.ids.TstoreIdsHelper;
import com.skt.tgiftcore.downloader.parser.ProvisionInfo;
import com.skt.tgiftcore.downloader.parser.meta.HeaderInfo;
import com.skt.tgiftcore.downloader.parser.meta.HeaderParser;
import com.skt.tgiftcore.downloader.parser.meta.ProductInfo;
import com.skt.tgiftcore.downloader.parser.meta.ProductParser;
import com.skt.tgiftcore.downloader.descriptor.DdError;
import com.skt.tgiftcore.downloader.descriptor.DdMediaObject;
import com.skt.tgiftcore.downloader.descriptor.DdParser;
import com.skt.tgiftcore.downloader.descriptor.DdResponse;
import com.skt.tgiftcore.downloader.media.MediaObject;
import com.skt.tgiftcore.downloader.media.MediaParser;
import com.skt.tgiftcore.downloader.media.MediaResponse;
import com.skt.tgiftcore.downloader.media.MessageResult;
import com.skt.tgiftcore.downloader.media.PurchaseHelper;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.purchase.DownloadInfo;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.ErrorMessages;
import com.skt.tgiftcore.util.ResultCodes;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ContentDownloader {
	
	/**
	 * Application context taken from the callback, used for resource strings, file paths and
	 * device checks.
	 */
	private final Context context;
	/**
	 * Network helper that performs every fetch and save; each method here reaches the server only
	 * through it.
	 */
	private final ContentDelivery network;
	/**
	 * Owner of the download, used for the task id, the save path and name, broadcasts and error
	 * reports.
	 */
	private final DownloadManager callback;
	/**
	 * Item being downloaded; startDownload2 sets it, and every private method reads it, so it must
	 * be set before any of them runs.
	 */
	private DownloadState currentItem;
	/**
	 * Retry counter for downloadBtvFile; downloadBtvContent resets it to 0 before each file
	 * download, and each retry adds one.
	 */
	private int reConnectCount = 0;
	/**
	 * Static, so it is shared by every instance: it is set after one session-expiry result (101)
	 * and cleared by any other result, so a second 101 in a row is reported as a session loop.
	 */
	private static boolean sessionLoopDetected = false;
	/**
	 * Local product store, used by downloadBtvContent to read and persist the transaction id for a
	 * pid.
	 */
	private DownloadDataHandler dataStore = null;
	
	/**
	 * When true, downloadContentForIds2 replaces the item's request and pid with fixed values; it
	 * starts false and nothing in this class changes it.
	 */
	private boolean useTestContent = false;
	
	/**
	 * The callback is assigned first because the context is read from it, and the network helper
	 * needs that context before any fetch.
	 */
	public ContentDownloader(DownloadManager downloadCallback) {
		callback = downloadCallback;
		network = new ContentDelivery();
		context = callback.getContext();
		network.setContext2(context);
		dataStore = DownloadDataHandler.getInstance9(context);
	}
	
	/**
	 * Maps a type code to the category name the ids route sends; for example 6 gives "vds" and 10
	 * gives "rms". Any code not listed gives "", and downloadContentForIds2 then stops without
	 * broadcasting or reporting.
	 */
	private String getContentCategory(int contentType) {
		LOG.debug(">> getContentCategoryTypeForIds()");
		String contentCategory = "";

		switch(contentType) {
			case 0 :
			case 5 :
			case 7 :
			case 100 :
				contentCategory = "app";
				break;
			case 1 :
			case 6 :
				contentCategory = "vds";
				break;
			case 3 :
			case 4 :
			case 10 :
			case 101 :
				contentCategory = "rms";
				break;
			default:
				break;
		}
		
		return contentCategory;
	}

	/**
	 * 다운로드 URL로 부터 DD를 조회하여 반환하는 메소드.
	 */
	private String getDownloadDescriptor(String ddUrl) {
		// Fetches the descriptor for the normal route and decodes it as EUC-KR. It returns null
		// after a null or empty response (reported as 57460 or 57461), after a missing task id
		// (57737) or after a network exception. An unsupported encoding is only logged.
		LOG.verbose(">> getDD ( ddUrl = %s )", ddUrl);
		
		String ddXml = null;
		String mdn = callback.getTaskId();
		
		// The do-while(false) block lets each check break to the single return at the end.
		do {
			if (mdn == null) {
				LOG.debug("++ mdn is null");
				reportError2(
					57737
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
				);
				break;
			}

			try {
				// The task id is passed to the fetch as the mdn.
				byte[] ddBuffer = network.getContent2(ddUrl, mdn);
				if (ddBuffer == null) {
					LOG.debug("++ response is null..!!");
					reportErrorCode(57460);
					break;
				}
				
				if (ddBuffer.length == 0) {
					LOG.debug("++ response length is [%d]", ddBuffer.length);
					reportErrorCode(57461);
					break;
				}

				try {
					// Surrounding whitespace is trimmed, so a body that holds only spaces becomes
					// "" and the caller treats it as empty.
					ddXml = (new String(ddBuffer, "EUC-KR")).trim();
				}
				catch (UnsupportedEncodingException e) {
					LOG.error(e);
				}

				LOG.info("" + ddXml);
			}
			catch (DownloaderException e) {
				// ddXml is still null here, so the caller sees the failure as an empty descriptor
				// and returns without reporting it again.
				reportException(e);
			}
		} while (false);

		/* 다운로드 DD 반환 */
		return ddXml;
	}
	
	/**
	 * BTV 컨텐츠 파일(mp4/dcf)이 이미 존재하는지에 따라 statusText를 "T" 또는 "D"로 설정함.
	 */
	private void resolveFileType() {
		try {

			boolean isMp4Exist = false;
			boolean isDcfExist = false;
			boolean isExist = false;
			
			String filePath = "";
			// The base path is built from iconUrl first. If FileManager returns a replacement
			// name, the path is rebuilt from that name instead.
			filePath = network.makeFilePath2(currentItem, currentItem.iconUrl);
			String strReplacedFileName = FileManager.getReplacedFilename2(currentItem.iconUrl, currentItem.iconUrl, currentItem.extra, currentItem.stateCode);
			if (null != strReplacedFileName) {
				filePath = network.makeFilePath2(currentItem, strReplacedFileName);
			}
			// The suffixes are appended directly to the path, so the checked names are the base
			// path followed by "mp4" and by "dcf".
			isMp4Exist =  FileUtil.isExist2(filePath + "mp4");
			
			isDcfExist =  FileUtil.isExist2(filePath + "dcf");
			           
			if (isMp4Exist || isDcfExist)
				isExist = true;
			else
				isExist = false;
             
			// The "T" or "D" set here is sent as the cp parameter by getBtvDownloadDescriptor, so
			// this method must run before the descriptor is fetched.
			if (isExist)
				currentItem.statusText = "T";
			else
				currentItem.statusText = "D";
		}
		catch (DownloaderException e) {
			// A path failure is reported as 58434 with the file path message. statusText then
			// keeps its earlier value.
			e.setErrorCode(58434);
			e.setMessage(ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_path_unuseable));
			reportException(e);
		}
	}
	
	/**
	 * Reports with state 0, keyed by the current item's url and carrying its contentType field;
	 * currentItem must not be null here.
	 */
	private void reportError2(int errorCode, String errorMessage) {
		LOG.verbose(">> reportError ( errorCode = %d, message = %s )", errorCode, errorMessage);
		callback.reportErrorWithState(currentItem.url, 0, errorCode, errorMessage, currentItem.contentType);
	}
	
	/**
	 * Forwards the exception's own code and message unchanged.
	 */
	private void reportException(DownloaderException e) {
		LOG.verbose(">> reportError(e)");
		reportError2(e.getErrorCode(), e.getMessage());
	}

	/**
	 * Downloads the video file named in the parsed header. A response code of 0 means success. On
	 * 500 or 206 it calls itself again while nReConnectCountToVDS is greater than reConnectCount,
	 * this time with the URL rewritten onto the VDS root. downloadBtvContent calls it with a limit
	 * of 1 after resetting the counter to 0, so there is at most one retry.
	 */
	private boolean downloadBtvFile(HeaderInfo response,
			HeaderParser parser, boolean bUnconditionalConnectToVDS, int nReConnectCountToVDS, String strTXRootID, String strFileKey) {

		LOG.verbose(">> downloadBTVFile( bUnconditionalConnectToVDS = %d, nReConnectCountToVDS = %d)", bUnconditionalConnectToVDS, nReConnectCountToVDS);
		
		boolean isSuccess = false;
		// Progress counters are reset on every attempt, retries included, so a retry starts
		// counting from zero.
		currentItem.downloadedBytes = 0;
		currentItem.elapsedTime = 0;
		String strTaskId = callback.getTaskId();
		do {
			if (strTaskId == null) {
				reportError2(
					57735
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
				);
				break;
			}

			try {
				String downloadUrl = response.getDownloadUrl();
				
				if (bUnconditionalConnectToVDS) {
					String[] tempUrl = downloadUrl.split("EVDS");

					String strRootUrl = null;
					// Either alternate-server flag selects the alternate VDS root.
					if (AppConfig.altServerA || AppConfig.altServerB) {
						strRootUrl = ServerUrls.vdsAltRootUrl;
					} else {
						strRootUrl = ServerUrls.vdsRootUrl;
					}
					downloadUrl = strRootUrl + "/" + "EVDS" + tempUrl[1];
				}

				LOG.info("++ BTV DL url : " + downloadUrl);	
				int nResponseCode = network.saveBTVContent2(
						strTaskId, downloadUrl, currentItem.iconUrl, currentItem, true, true, strTXRootID, strFileKey
					);
				
				// Any non-zero code first sends a notification with the txID appended and "N" as
				// its last argument, before the retry decision. So a retried download sends one of
				// these for each failed attempt.
				if(nResponseCode != 0) {
					String strNotiUrl = response.getNotiUrl();
					LOG.info("++ notiUrl : " + strNotiUrl);	
					strNotiUrl += "?txID="+strTXRootID;
					network.getBTVNotiContent2(
						strNotiUrl, strTaskId
						, callback.getSavePath(), callback.getFileName(), 6, false, "N"
					);
					if(nResponseCode == 500 || nResponseCode == 206) {
						LOG.info("++ m_nReConnectCountToVDS = %d", reConnectCount);
						
						//VDS 서버에 대한 Conditional Connect 시도중
						if(nReConnectCountToVDS > reConnectCount) {
							// The counter is increased before the recursive call. With a limit of
							// 1 the first failure retries (0 < 1), and a second failure stops
							// because 1 is not greater than 1.
							reConnectCount++;
							return downloadBtvFile(response, parser, true, nReConnectCountToVDS, strTXRootID, strFileKey);
						} 
						else {
							LOG.info("-- return ( false, fail to download a btv vod file from VDS Server )");
							break;
						}
					} 
					else {
						LOG.info("-- return ( false, fail to download a btv vod file )");	
						break;
					}	
				}
				
				/* 파일 다운로드 성공함에 따라, 플래그 설정. */
				isSuccess = true;
				Thread.yield();
			}
			catch (DownloaderException e) {
				e.printStackTrace();
				
				reportException(e);
				LOG.info("-- return ( false, fail to download a btv vod file )");	
				isSuccess = false;
				break;
			}
			catch(ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
				// An ArrayIndexOutOfBoundsException, which the EVDS split above can raise, is
				// turned into error 57385 and reported.
				DownloaderException downloaderException = new DownloaderException(57385);
				reportException(downloaderException);
				LOG.info("-- return ( false, fail to download a btv vod file )");	
				isSuccess = false;
				break;
			}
			
			/* 성공적으로 파일 다운로드 수행 후 결과 메시지 처리 */
			LOG.info("-- return ( true, success to download a btv vod file )");	
		} while (false);
		
		/* 다운로드 수행 결과 반환 */
		return isSuccess;
	}
	
	/**
	 * Saves the file for the ids route from the provisioned URL. strType is chosen by type code:
	 * the pid (url) for 0, 7 and 100, iconUrl for 1 and 6, and the pid plus extension for 3, 4, 10
	 * and 101. Any other code, including 5, leaves it "".
	 */
	private boolean saveDownloadFile(DownloadState oItem,
			ProvisionInfo oIdsDD) throws DownloaderException {
		LOG.verbose(">> performSaveDownloadFile()");
		
		boolean bSaveResult = false;
		String strType = "";
		
		String strUrl = oIdsDD.getUrl();
		
		// A total of 0 is replaced with -99 before saving, the same value the other routes set
		// before sizes are known.
		if (0 == oItem.totalBytes) {
			oItem.totalBytes = -99;
		}
		
		oItem.downloadedBytes = 0;
		
		switch (oItem.totalBlocks) {
			case 0 :
			case 7 :
			case 100 :
				strType = oItem.url;
				break;
			case 1 :
			case 6 :
				strType = oItem.iconUrl;
				break;
			case 3 :
			case 4 :
			case 10 :
			case 101 :
				strType = getFileExtension(oItem);
				break;
		}

		// The save writes into currentItem, not the oItem argument; startDownload2 passes the same
		// object as both.
		bSaveResult = network.saveContentFromIds2(
			strUrl, strType, currentItem, true, null
		);

		LOG.verbose("-- performSaveDownloadFile() bSaveResult: %d", bSaveResult);
		return bSaveResult;
	}
	
	/**
	 * Builds a transaction id from "TFREE0" and the current time in milliseconds; a clock value of
	 * 123456 gives "TFREE0123456". Two calls in the same millisecond return the same id.
	 */
	private String generateTempId() {
		String strTXRootID = "TFREE0" + String.valueOf(System.currentTimeMillis());
		return strTXRootID;
	}
	
	/**
	 * Fetches the RMS descriptor through the session-aware fetch, passing the save path, file name
	 * and type code. A null or empty body is reported as 57462. A missing task id is reported as
	 * 57744. Exceptions are reported and give null.
	 */
	private String getRmsDownloadDescriptor(String ddUrl) {
		LOG.verbose(">> getRMSDD ( ddUrl = %s )", ddUrl);

		String ddXml = null;
		String mdn = callback.getTaskId();
		do {
			if (mdn == null) {
				LOG.debug("++ mdn is null");
				reportError2(
					57744
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
				);
				LOG.debug("-- return ( null )");
				break;
			}

			try {
				byte[] ddBuffer = network.getContentWithSession(
					ddUrl, mdn, callback.getSavePath(), callback.getFileName(), currentItem.totalBlocks, false
				);
				
				if (ddBuffer == null || ddBuffer.length == 0) {
					reportErrorCode(57462);
					break;
				}
				
				// Unlike the normal descriptor, this body is decoded with the platform default
				// charset.
				ddXml = new String(ddBuffer).trim();
				LOG.info("" + ddXml);
			}
			catch (DownloaderException e) {
				reportException(e);
			}
			LOG.debug("-- return ( resultXml == %s )", ddXml);
		} while (false);

		return ddXml;
	}
	
	/**
	 * Reports a code with an empty message; the format argument is not used by the log text.
	 */
	private void reportErrorCode(int errorCode) {
		LOG.verbose(">> reportError(errorCode)", errorCode);
		reportError2(errorCode, "");
	}
	
	/**
	 * Fetches the descriptor for type 6 content. It sends the item's description as cid, its
	 * statusText (set by resolveFileType) as cp, and a picture-quality value derived from extra,
	 * along with the pid and title. A null or empty body is reported as 57463.
	 */
	private String getBtvDownloadDescriptor(String ddUrl) {
		LOG.verbose(">> getBTVDD ( ddUrl = %s )", ddUrl);

		String ddXml = null;
		String mdn = callback.getTaskId();
		
		do {
			if (mdn == null) {
				LOG.debug("++ mdn is null");
				reportError2(
					57745
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
				);
				LOG.debug("-- return ( null )");
				break;
			}

			String cid = currentItem.description;
			String cp = currentItem.statusText;

			// The quality value is worked out from the item's extra field and sent as the uhd
			// parameter.
			String uhd = ResultCodes.getPictureQuality(currentItem.extra);

			try {
				byte[] ddBuffer = network.getBTVContent2(
					ddUrl, cid, mdn ,callback.getSavePath(), callback.getFileName(), uhd, cp, currentItem.url, currentItem.title
				);

				if (ddBuffer == null || ddBuffer.length == 0) {
					reportErrorCode(57463);
					break;
				}
				
				ddXml = new String(ddBuffer).trim();
			}
			catch (DownloaderException e) {
				// After a reported exception ddXml is set back to null, so the XML log below may
				// receive null.
				reportException(e);
				ddXml = null;
			}
			
			LOG.debug("-- return ( resultXml == %s )", ddXml);

			if (AppConfig.xmlLogEnabled) {
				XmlUtil.logGeneratedXML2(ddXml);
			}

		} while (false);

		return ddXml;
	}

	/**
	 * BTV 컨텐츠 파일 path(mp4, dcf 또는 확장자 없음)를 결정하여 contentType에 저장함.
	 */
	private void resolveFilePath() {
		// Stores the full local path in currentItem.contentType, which broadcastDownloadComplete
		// later sends as the "path" extra.
		do {
			try {
				boolean bExist2File = false;
				// Built with makeFilePath3 from this class, whereas resolveFileType uses the
				// network helper's makeFilePath2.
				String strFilename = makeFilePath3(currentItem, currentItem.iconUrl);
				LOG.debug("++ filepath = " + strFilename);

				String strReplacedFileName = FileManager.getReplacedFilename2(currentItem.iconUrl, currentItem.iconUrl, currentItem.extra, currentItem.stateCode);
				if (null != strReplacedFileName) {
					strFilename = makeFilePath3(currentItem, strReplacedFileName);
				}

				// The mp4 name is preferred. The dcf name is used only when the mp4 file is
				// missing and the dcf file exists. If neither exists, the path is stored without a
				// suffix.
				String strFilenameExt = strFilename + "mp4";
				bExist2File = FileUtil.isExist2(strFilenameExt);

				if (!bExist2File) {
					strFilenameExt = strFilename + "dcf";
					bExist2File = FileUtil.isExist2(strFilenameExt);
					if (bExist2File) {
						strFilename = strFilenameExt;
					}
				} else {
					strFilename = strFilenameExt;
				}
				
				currentItem.contentType = strFilename;
			} catch (DownloaderException e) {
				// A path failure is reported, and contentType keeps its earlier value.
				reportException(e);
				break;
			}
		} while (false);
	}

	/**
	 * Builds the buy request for the normal route, fetches it encrypted and returns the descriptor
	 * URL from the parsed reply. Each failure reports its own code and returns null: 57683 for no
	 * bill key, 57736 for no task id, 57431 for a failed build, 57360 or 57459 for a null or empty
	 * reply, and 57876 for a parse result.
	 */
	private String makeNormalDdUrl() {
		LOG.verbose(">> makeNormalDDUrl()");

		String ddUrl = null;
		// The bill key is read from the item's savePath field, and an empty key stops the request.
		String strBillKey = currentItem.savePath;
		
		do {
			if (TextUtil.isEmpty(strBillKey)) {
				LOG.debug("++ strBillKey is null");
				reportError2(
					57683
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_billkey_not_found)
				);
				break;
			}

			String mdn = callback.getTaskId();
			if (TextUtil.isEmpty(mdn)) {
				LOG.debug("++ mdn is null");
				reportError2(
					57736
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
				);
				break;
			}

			
			// Sync data is requested only for an item that is not cancelled while Wi-Fi is
			// enabled.
			boolean bAddSyncData = false;
			if (!currentItem.cancelled) {
				bAddSyncData = DeviceUtility.isWifiEnabled(callback.getContext());
			}

			String buyUrl = null;
			try {
				buyUrl = PurchaseHelper.buildBuyUrl(callback.getContext(), currentItem, mdn, bAddSyncData);
			}
			catch (Exception e) {
				LOG.error(e);
				reportErrorCode(57431);
				break;
			}

			String resultXml = null;
			
			try {
				byte[] responseBuffer = network.getContentEncrypted(buyUrl, true);
				
				if (responseBuffer == null) {
					LOG.debug("++ response is null..!!");
					reportErrorCode(57360);
					break;
				}
				
				if (responseBuffer.length == 0) {
					LOG.debug("++ response length is [%d]", responseBuffer.length);
					reportErrorCode(57459);
					break;
				}
				
				resultXml = new String(responseBuffer);
				LOG.info("strResultXml : " + resultXml);
			}
			catch (DownloaderException e) {
				reportException(e);
				break;
			}

			try {
				MessageResult result = PurchaseHelper.parseMessage(resultXml);
				
				// Code 0 is success. Code 111 means an OS version mismatch, and every other code
				// means a parse failure. Both exceptions thrown here are caught just below, so any
				// non-zero code, a null result or any other exception ends as the single report
				// 57876.
				if (result.code != 0 && result.code != 111) {
					throw new DownloaderException(
						57875
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_content_parse_fail)
					);
				}
				else if (result.code == 111) {
					/*
					 * OS 버전이 불일치하여 다운로드 에러 발생시.
					 */
					throw new DownloaderException(
						57859
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_os_version_not_match)
					);
				}

				ddUrl = result.ddUrl;
			}
			catch (Exception e) {
				reportErrorCode(57876);
				break;
			}
		} while (false);

		return ddUrl;
	}
	
	/**
	 * Fetches an e-book meta XML. A null response is reported as 57464 and an empty one as 57465.
	 * Exceptions are reported and logged. In every failure case the method returns null.
	 */
	private String getMetaFile(String strUrl) {
		LOG.verbose(">> getMetaFile ( strUrl = %s )", strUrl);

		String resultXml = null;
		
		do {
			byte[] responseBuffer;
			try {
				responseBuffer = network.getMetaFile2(strUrl);

				if (responseBuffer == null) {
					LOG.debug("++ response is null..!!");
					reportErrorCode(57464);
					break;
				}
				if (responseBuffer.length == 0) {
					LOG.debug("++ response length is [%d]", responseBuffer.length);
					reportErrorCode(57465);
					break;
				}

				resultXml = new String(responseBuffer).trim();
				LOG.info("++ resultXml = " + resultXml);
			}
			catch (DownloaderException e) {
				reportException(e);
				LOG.error(e);
			}
		} while (false);

		return resultXml;
	}

	/**
	 * Runs the normal route: start broadcast, buy request, descriptor, media parse, file save,
	 * completion broadcast, then an install notification. Each early return gives false after the
	 * failing step has already reported, except the two interrupt checks, which return quietly.
	 */
	private boolean downloadNormalContent2(DownloadState item) {
		LOG.verbose(">> downloadNormalContent()");

		broadcastDownloadStart2();
		
		/* NORMAL DDURL 생성 */
		String ddUrl = makeNormalDdUrl();
		
		if (TextUtil.isEmpty(ddUrl)) {
			LOG.debug("-- return ( DDURL is null )");
			return false;
		}
		// The interrupt feature flag is checked between network steps, so a stop request takes
		// effect before the next fetch.
		if(FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
			LOG.debug("-- return ( ContentDelivery.m_bTerminate is TRUE )");
			return false;
		}

		/* NORMAL DDURL 을 가지고 DD를 조회 */
		String ddXml = getDownloadDescriptor(ddUrl);
		LOG.debug("++ NORMAL strDDXml = [%s]", ddXml);
		if (TextUtil.isEmpty(ddXml)) {
			return false;
		}
		if(FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
			return false;
		}
		
		MediaResponse mediaResponse = null;
		MediaParser parser = new MediaParser();
		try {
			// A parse exception is reported and ends the download; a successful parse is followed
			// by a yield.
			mediaResponse = parser.parse(ddXml);
			Thread.yield();
		}
		catch (DownloaderException e) {
			reportException(e);
			return false;
		}

		// The media name goes into both productName and iconUrl, and the response message is kept
		// in fileHash. The completion broadcast sends that fileHash as "notify" and iconUrl as
		// "title".
		MediaObject oMediaInform = mediaResponse.getMediaObject();
		item.downloadedBytes = 0;
		item.lastUpdateBytes = oMediaInform.getSize();
		item.fileHash = mediaResponse.getMessage();

		item.productName = oMediaInform.getName();
		item.iconUrl = oMediaInform.getName();

		do {
			try {
				String mdn =  callback.getTaskId();
				if (mdn == null) {
					reportError2(
						57680
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
					);
					return false;
				}
				
				item.elapsedTime = 0;
				item.totalBytes = oMediaInform.getSize();

				String fileName = oMediaInform.getFilename();
				// Only type code 7 is saved with the encrypt flag set.
				boolean bIsEncrypt = 7 == currentItem.totalBlocks;
				boolean bIsSuccess = network.saveNormalContent2(mdn, oMediaInform.getObjectUri(), fileName, currentItem, true, true, bIsEncrypt);
				if (!bIsSuccess) {
					return false;
				}
				Thread.yield();
			}
			catch (DownloaderException e) {
				// Error 57377 ends the download without a report; every other code is reported.
				if (e.getErrorCode() != 57377) {
					reportException(e);
				}
				return false;
			}
		} while (false);

		/* 다운로드 완료시 브로드케스트 보냄. */
		broadcastDownloadComplete();

		// The task id is checked again after the completion broadcast, so an empty id here returns
		// false even though completion has already been announced.
		String taskId = callback.getTaskId();
		if (TextUtil.isEmpty(taskId)) {
			reportError2(
				57731
				, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
			);
			return false;
		}

		/* 설치 완료 알림 (실패시 1초 대기 후 최대 3회까지 시도) */
		String strPakResId = mediaResponse.getMessage();
		// The install notification is tried up to three times, one second apart. The method
		// returns true after the first success or after the third failure, so a failed
		// notification never fails the download.
		int nCount = 0;
		while (true) {
			try {
				new InstallNotifier().complete2(strPakResId, DeviceUtility.getUAProfile2(callback.getContext()), callback.getTaskId());
				LOG.info("downloadNormalContent - installNotification is complete.");
			} 
			catch (Exception ex) {
				try {
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					LOG.error(e);
				}
				
				if (++nCount < 3) {
					continue;
				}
			}

			return true;
		}
	}

	/**
	 * Sets the state to 1 and restarts the start time before sending the STARTED intent, so
	 * listeners get the same state and time that the item holds.
	 */
	private void broadcastDownloadStart2() {
		LOG.verbose(">> broadcastDownloadStart()");

		currentItem.completedBlocks = 1;
		currentItem.resetStartTime();
		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.STARTED");
		intent.putExtra("pid", currentItem.url);
		intent.putExtra("contentType", currentItem.totalBlocks);
		intent.putExtra("state", currentItem.completedBlocks);
		intent.putExtra("time", currentItem.startTime);
		intent.putExtra("drm", "Y");

		if (DeviceUtility.isUpperOsVersion("3.1")) {
			// 0x20 is the platform's FLAG_INCLUDE_STOPPED_PACKAGES; setFlags replaces any flags
			// the intent already had.
			int MyFLAG_INCLUDE_STOPPED_PACKAGES = 0x00000020;
			intent.setFlags(MyFLAG_INCLUDE_STOPPED_PACKAGES);
		}
		
		callback.sendBroadcastIntent(intent);
		
		LOG.debug("REPORT : BROADCAST_ACTION_STARTED");
	}

	/**
	 * Runs the RMS route for types 3, 4, 10 and 101. For e-book types it prepares the meta and
	 * cover files, then fetches and parses the descriptor, handles its error codes, saves the
	 * file, sends a notify URI, broadcasts completion and deletes the progress file. It returns
	 * true only when it reaches the end.
	 */
	private boolean downloadRmsContent(DownloadState item) {
		LOG.verbose(">> downloadRMSContent (  )");
		boolean isSuccess = false;
		
		broadcastDownloadStart2();
		
		/* 초기 변수 세팅 */
		item.downloadedBytes = 0;
		// The total size is unknown until the descriptor is parsed, so -99 is set here; it is
		// replaced with the media size further down.
		item.totalBytes= -99;
		
		/* E-BOOK/MAGAZINE의 경우 meta file create */
		if(DownloadEnvironment.isEbookOrComicType(item.totalBlocks)) {
			// If the e-book meta or cover preparation fails, the route stops before any descriptor
			// is requested.
			if(!prepareEbookFiles(currentItem)) {
				LOG.debug("-- return ( false )");
				return isSuccess;
			}
		}
		
		DdParser ddParser = new DdParser();

		// The descriptor URL is built from the item's pid, title and category.
		String ddUrl = ddParser.buildDdUrl(currentItem.url, currentItem.title, currentItem.category);

		LOG.info("generated url : " + ddUrl);

		/* DD 다운로딩 */
		String ddXml = getRmsDownloadDescriptor(ddUrl);
		LOG.debug("++ RMDS ddXml = [%s]", ddXml);
		
		if (TextUtil.isEmpty(ddXml)) {
			LOG.debug("++ ddXml is null");
			return isSuccess;
		}
		if(FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
			return isSuccess;
		}
		Thread.yield();
		
		DdResponse ddResponse = null;
		try {
			ddResponse = ddParser.parse(ddXml);
			Thread.yield();
		}
		catch (DownloaderException e) {
			reportException(e);
			return isSuccess;
		}

		DdError error = ddResponse.getError();
		// A non-null error with code 0 counts as success. Every non-zero code returns false once
		// its branch has run.
		if (error != null && error.getCode() != 0) {
			int nResultCode = error.getCode();

			/* omv session loop validation */
			if (101 == nResultCode) {
				// logEnabled is cleared before the report; the wait loop below does not end until
				// some other code sets it back to true.
				StatusMessages.logEnabled = false;
				
				// A second 101 in a row clears the flag and reports a session loop (57394) with
				// state 7 instead of waiting again.
				if (sessionLoopDetected) {
					sessionLoopDetected = false;
					callback.reportError3(item.url
						, 7, 0
						, 57394
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_session_loop)
						, item.contentType
					);
					return isSuccess;
				}
				
				// On the first 101 the expired-session report carries -1 in its third argument.
				// The thread then polls every second until logEnabled is set again, and afterwards
				// still returns false.
				sessionLoopDetected = true;

				callback.reportError3(item.url
					, 7, -1
					, 57473
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_invalid_session_expired)
					, item.contentType
				);
								
				while (!StatusMessages.logEnabled) {
					LOG.debug("++ SLEEP()");
					Thread.yield();
					
					try {
						Thread.sleep(1000);
					}
					catch (Exception e) {
						LOG.error(e);
					}
				}
			}
			else if (504 == nResultCode) {
				// Code 504 marks the item paused and reports a busy server (57861) with state 7,
				// then returns false.
				sessionLoopDetected = false;
				item.paused = true;
				
				final int statusState = 7;
				callback.reportError3(item.url, statusState, 0, 
						57861,
						ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_system_busy),
						item.contentType);
			}
			else {
				// Any other code is reported as that code with a "code-message" text, for example
				// 404 and "Not found" give "404-Not found".
				sessionLoopDetected = false;
				
				/* etc error */
				String msg = error.getCode() + "-" + error.getMessage();
				reportError2(error.getCode(), msg);
				return isSuccess;
			}
			
			LOG.info("-- return ( false )");
			return isSuccess;
		}

		DdMediaObject oMediaInform = ddResponse.getMediaObject();
		if (oMediaInform == null) {
			// A descriptor without a media object is reported as 57874.
			reportErrorCode(57874);
			return isSuccess;
		}
		
		currentItem.lastUpdateBytes = oMediaInform.getSize();
		currentItem.downloadedBytes = 0;
		
		/* NOTIFY url 추출 */
		currentItem.fileHash = ddResponse.getMessage();

		do {
			try {
				String mdn =  callback.getTaskId();
				if (mdn == null) {
					reportError2(
						57732
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
					);
					return isSuccess;
				}
				currentItem.totalBytes = oMediaInform.getSize();
				currentItem.elapsedTime = 0;
				// For e-book types the saved name is the pid plus .epub (3), .tns (4 and 101) or
				// .tmz (10); any other e-book code leaves "". Other types use the descriptor's
				// name.
				String fileName = "";
				if(DownloadEnvironment.isEbookOrComicType(currentItem.totalBlocks)) {
					if(item.totalBlocks == 3) {
						fileName = currentItem.url + ".epub";
					}
					else if(item.totalBlocks == 4
							|| item.totalBlocks == 101) {
						fileName = currentItem.url + ".tns";
					}
					else if(item.totalBlocks == 10) {
						fileName = currentItem.url + ".tmz";
					}
				}
				else {
					fileName = ddResponse.getName();
				}
				boolean bIsSuccess = network.saveMediaContent2(mdn
					, oMediaInform.getObjectUri(), fileName, currentItem
					, callback.getSavePath(), callback.getFileName()
					, true
				);

				// A failed save still requests the notify URI built with false before returning,
				// so the server hears about the failure.
				if (!bIsSuccess) {
					String strNotiUri = ddParser.buildNotifyUri(currentItem.fileHash, false);
					LOG.info("-- strNotiUri = [%s]", strNotiUri);
                                 
					network.getContentWithSession(strNotiUri, mdn
						, callback.getSavePath(), callback.getFileName(), currentItem.totalBlocks, false);
					return isSuccess;
				}
				Thread.yield();
			}
			catch (DownloaderException e) {
				reportException(e);	
				return isSuccess;
			}

			try {
				String mdn =  callback.getTaskId();
				if (mdn == null) {
					reportError2(
						57733
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
					);
					return isSuccess;
				}
				
				// After a successful save the notify URI is built with true; a failure of this
				// request is only logged and does not change the result.
				String strNotiUri = ddParser.buildNotifyUri(currentItem.fileHash, true);
				LOG.info("-- strNotiUri = [%s]", strNotiUri);
                                 
				LOG.info(strNotiUri);
				network.getContentWithSession(strNotiUri, mdn
						, callback.getSavePath(), callback.getFileName(), currentItem.totalBlocks, false);
			}
			catch (DownloaderException e) {
				LOG.error(e);
			}

		} while (false);

		/* 다운로드 완료시 브로드케스트 보냄. */
		broadcastDownloadComplete();
		
		/*
		 * E-book or Magazine 다운로드 완료시 progress파일 지워줌
		 */
		if(DownloadEnvironment.isEbookOrComicType(currentItem.totalBlocks)) {
			// The progress file written by prepareEbookFiles is removed once the download
			// completes; a failed delete is only logged.
			String strEBookContentPath = DownloadEnvironment.getEBookContentPath2(
					callback.getContext(), currentItem.maxRetries, currentItem.totalBlocks);

			String strEBookProgFileName = strEBookContentPath + currentItem.url + ".prog";

			LOG.info("++ delete progress file path : " + strEBookProgFileName);
			try {
				File file = new File(strEBookProgFileName);
				if (file.exists()) {
					LOG.info("++ delete progress file is Exist");
					boolean isDelete = file.delete();
					if (!isDelete) {
						LOG.info("removed Failed..!! Path = [%s]", file.getPath());
					}
				}
			} 
			catch (Exception e) {
				LOG.error(e);
			}
		}
		
		isSuccess = true;
		
		return isSuccess;
	}
	
	/**
	 * Sets the state to 4 and sends the COMPLETE intent. The "path" extra comes from contentType
	 * (the local path set during the download), "notify" from fileHash and "storageArea" from
	 * maxRetries. App types send an empty scid; all other types send the title as scid and author
	 * as metaFilePath.
	 */
	private void broadcastDownloadComplete() {
		LOG.verbose(">> broadcasrDownloadComplete()");

		/* 다운로드 완료시 완료 브로드캐스트 보냄. */
		currentItem.completedBlocks = 4;
		currentItem.resetStartTime();
		int contentType = currentItem.totalBlocks;

		Intent intent = new Intent();
		intent.setAction("com.skt.tgiftcore.downloader.COMPLETE");
		intent.putExtra("pid", currentItem.url);
		intent.putExtra("state", currentItem.completedBlocks);
		intent.putExtra("path", currentItem.contentType);
		intent.putExtra("notify", currentItem.fileHash);
		intent.putExtra("title", currentItem.iconUrl);
		intent.putExtra("contentType", currentItem.totalBlocks);
		intent.putExtra("time", currentItem.startTime);
		intent.putExtra("storageArea", currentItem.maxRetries);
		if (DownloadEnvironment.isAppType(contentType)) {
			intent.putExtra("scid", "");
		}
		else if (contentType == 6) {
			intent.putExtra("scid", currentItem.title);
			intent.putExtra("metaFilePath", currentItem.author);
		} 
		else {
			intent.putExtra("scid", currentItem.title);
			intent.putExtra("metaFilePath", currentItem.author);
		}
		if (DeviceUtility.isUpperOsVersion("3.1")) {
			int MyFLAG_INCLUDE_STOPPED_PACKAGES = 0x00000020;
			intent.setFlags(MyFLAG_INCLUDE_STOPPED_PACKAGES);
		}
		callback.sendBroadcastIntent(intent);
		LOG.debug("REPORT : BROADCAST_ACTION_COMPLETE");
	}
	
	/**
	 * Runs the route for type 6. It resolves the local path, finds or makes a transaction id,
	 * fetches and parses the header XML, downloads the file through downloadBtvFile, sends a
	 * completion notification with "Y" and broadcasts completion.
	 */
	private boolean downloadBtvContent(DownloadState item) {
		LOG.verbose(">> downloadBTVContent ()");
		boolean isSuccess = false;
		
		/* 다운로드 시작시 브로드케스트 보냄. */
		broadcastDownloadStart2();
		
		/* BTV 다운로드 파일 path 추출 */
		resolveFilePath();
		
		// Only downloadedBytes is reset here; downloadBtvFile resets it again for each attempt.
		item.downloadedBytes = 0;
		String strTXRootID = "";
		// The transaction id is reused across attempts for the same pid. A stored record whose
		// status text is blank gets a new id, which is saved. Any other stored text, null
		// included, is reused as it is. A record whose pid does not match leaves the id "". With
		// no record, a new id is made, saved and also copied into productId.
		ContentInfo downloadProduct = dataStore.getDownloadProduct2(item.url);
		if(downloadProduct != null) {
			if(downloadProduct.getPid().equals(item.url)) {
				if(downloadProduct.getStatusText()!=null&&downloadProduct.getStatusText().trim().equals("")) {
					strTXRootID = generateTempId();
					dataStore.updateProductStateString(item.url, strTXRootID);
				}
				else {
					strTXRootID = downloadProduct.getStatusText();
				}
			}
		}
		else {
			strTXRootID = generateTempId();
			item.productId = strTXRootID;
			dataStore.updateProductStateString(item.url, strTXRootID);
		}
		
		/* get Down Type */
		if(downloadProduct != null) {
			// The stored download type is copied into stateCode, which the file-name lookups in
			// resolveFileType and resolveFilePath read.
			item.stateCode = downloadProduct.getDownloadType();
		}
		
		HeaderParser parser = new HeaderParser();
		String ddUrl = parser.getDdUrl(callback.getContext(), item.url, item.title, item.category, strTXRootID);
		LOG.info("generated url : " + ddUrl);

		// Must run before the descriptor fetch because it sets statusText, which is sent as cp.
		resolveFileType();

		/* DD 다운로딩 */
		String strDDXml = getBtvDownloadDescriptor(ddUrl);
		if (TextUtil.isEmpty(strDDXml)) {
			LOG.debug("++ strDDXml is null");
			return isSuccess;
		}
		else if(FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
			return isSuccess;
		}
		Thread.yield();
		
		/* BTV 응답 DD 파씽 */
		HeaderInfo response = null;
		try {
			response = parser.parseHeader(strDDXml);
		}
		catch (DownloaderException e) {
			reportException(e);
			return isSuccess;
		}

		String resultCode = response.getResultCode();

		// "000" is success. "101" and "504" are handled as in the RMS route, with codes 57493,
		// 57474 and 57861. Any other code is turned into an int and reported with a "code-message"
		// text. Every non-success code returns false.
		if (!"000".equals(resultCode)) {
			if ("101".equals(resultCode)) {
				/* omv session loop validation */
				StatusMessages.logEnabled = false;
				
				if (sessionLoopDetected) {
					sessionLoopDetected = false;
					callback.reportError3(item.url
						, 7, 0
						, 57493
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_session_loop)
						, item.contentType
					);
					return isSuccess;
				}
				
				sessionLoopDetected = true;

				callback.reportError3(item.url
					, 7, -1
					, 57474
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_invalid_session_expired)
					, item.contentType
				);
								
				while (!StatusMessages.logEnabled) {
					LOG.debug("++ SLEEP()");
					Thread.yield();
					
					try {
						Thread.sleep(1000);
					}
					catch (Exception e) {
						LOG.error(e);
					}
				}
			}
			else if ("504".equals(resultCode)) {
				sessionLoopDetected = false;
				item.paused = true;
				
				final int statusState = 7;
				callback.reportError3(item.url, statusState, 0
					, 57861
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_system_busy)
					, item.contentType
				);
			}
			else {
				sessionLoopDetected = false;
				
				/* etc error */
				String msg = response.getResultCode() + "-" + response.getResultMessage();
				reportError2(Integer.valueOf(resultCode), msg);
			}
			
			LOG.info("-- return ( false )");
			return isSuccess;
		}
		// The last-update size takes the item's current total. The noti URL is stored in fileHash
		// so the completion broadcast sends it as "notify".
		currentItem.lastUpdateBytes = currentItem.totalBytes;
		currentItem.fileHash = response.getNotiUrl();

		// The retry counter is reset and the limit is set to 1, so downloadBtvFile retries at most
		// once.
		reConnectCount = 0;
		if (!downloadBtvFile(response, parser, false, 1, strTXRootID, response.getFileKey())) {
			LOG.info("-- return ( false, fail to download a BTV VOD File )");
			return isSuccess;
		}

		try {
			String mdn =  callback.getTaskId();
			if (TextUtil.isEmpty(mdn)) {
				reportError2(
					57734
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_internal_no_mdn)
				);
				return isSuccess;
			}
			String strNotiUrl = response.getNotiUrl();
			LOG.info("++ notiUrl : " + strNotiUrl);	
			// The transaction id is appended as the txID query parameter. A failure of this
			// notification is only logged, and completion is still broadcast.
			strNotiUrl += "?txID=" + strTXRootID;			
			network.getBTVNotiContent2(strNotiUrl, mdn
				, callback.getSavePath(), callback.getFileName(), 6
				, false, "Y"
			);
		}
		catch (DownloaderException e) {
			LOG.error(e);
		}
		
		/* 다운로드 완료시 브로드케스트 보냄. */
		broadcastDownloadComplete();
		isSuccess = true;
		
		return isSuccess;
	}
	
	/**
	 * E-book/Magazine 다운로드시 meta/cover/컨텐츠 파일 경로를 설정하고
	 * progress 파일 작성 후 makeEbookMetaFile()을 통해 meta file을 요청함.
	 */
	private boolean prepareEbookFiles(DownloadState item) {
		// The content path depends on the storage selector (maxRetries) and the type code.
		String strEBookContentPath = DownloadEnvironment.getEBookContentPath2(
			callback.getContext(), item.maxRetries, item.totalBlocks
		);
		// The meta XML path is kept in author and the cover image path in mimeType.
		// isExistEbookFile2 and the completion broadcast read these fields later.
		currentItem.author = strEBookContentPath + currentItem.url + ".xml";

		currentItem.mimeType = strEBookContentPath + currentItem.url + ".cov";
		
		// The content file path goes into resultMessage, with .epub, .tns or .tmz by type. Any
		// other code leaves the field as it was.
		if(item.totalBlocks == 3) {
			currentItem.resultMessage = strEBookContentPath + currentItem.url + ".epub";
		}
		else if(item.totalBlocks == 4
				|| item.totalBlocks == 101) {
			currentItem.resultMessage = strEBookContentPath + currentItem.url + ".tns";
		}
		else if(item.totalBlocks == 10) {
			currentItem.resultMessage = strEBookContentPath + currentItem.url + ".tmz";
		}

		/* progress 파일 작성 */
		String strEBookProgFileName = strEBookContentPath + currentItem.url + ".prog";
		LOG.info("++ create progress file path : " + strEBookProgFileName);
		File strEBookProgFile = new File(strEBookProgFileName);
		// The progress marker is written only if absent. It is deleted after a completed download,
		// so a leftover file marks a download that did not finish.
		if(!strEBookProgFile.exists()) {
			FileUtil.writeStringByChangeMode2(strEBookProgFileName, "prog");
		}
		
		// The result of this method is the meta step's result, so a failed meta or cover fetch
		// stops the calling route.
		boolean isEBookMetaCreate = makeEbookMetaFile2(currentItem);
		LOG.debug("-- doMakeEbookMetaFile() return (%d)", isEBookMetaCreate);
	
		return isEBookMetaCreate;
	}
	
	/**
	 * Fetches and stores the e-book meta XML and cover image unless all three e-book files already
	 * exist. The meta XML is written only after the cover download has run without an exception,
	 * and this method returns true only after that write.
	 */
	private boolean makeEbookMetaFile2(DownloadState item) {
		LOG.verbose(">> makeEbookMetaFile( )");
		boolean isSuccess = false;
		
		LOG.debug("++ m_oItem.pid : " + currentItem.url);
		LOG.debug("++ m_oItem.scid : " + currentItem.title);
		
		/*
		 * meta file 및 이미지 파일이 존재하면
		 * 새로 다운로딩할 필요없이 종료함.
		 */
		boolean isExistMetaAndImg = isExistEbookFile2(item);
		// When the check fails it has already deleted any partial set, so the meta and cover are
		// always fetched again together.
		if (isExistMetaAndImg) {
			LOG.debug("-- return ( Meta Files already Exist! )");
			return true;
		}

		/* 다운로드 시작 상태 설정 */
		currentItem.completedBlocks = 1;
		// The state is set to downloading (1) and the start time reset before the meta fetch.
		currentItem.resetStartTime();

		ProductParser parser = new ProductParser();
		String strUrl = parser.getMetaUrl2(callback.getContext(), currentItem);
		LOG.info("++ generated ebook meta file url : " + strUrl);	
		String strMetaXml = getMetaFile(strUrl);
		// getMetaFile has already reported the failure, so only null is checked here.
		if (strMetaXml == null) {
			LOG.debug("++ strMetaXml is null");
			return isSuccess;
		}
		else if(FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
			return isSuccess;
		}

		Thread.yield();
		
		/*
		 * meta file parsing
		 */
		ProductInfo oProductInfo = null;
		try {
			oProductInfo = parser.parseProductInfo(strMetaXml);	
		} catch (DownloaderException e1) {
			reportException(e1);
			return isSuccess;
		}

		do {
			if (oProductInfo == null) {
				reportError2(
					57491
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_wrong_response) + "MetaData is null"
				);
				break;
			}

			// An error code of 0 leads to the cover download. Any other code is reported as 57491
			// with the code and server message added to the text.
			int errorCode = oProductInfo.getErrorCode();
			if (errorCode == 0) {
				String strCoverImgUrl = oProductInfo.getImgUrl();
				LOG.info("++ strCoverImgUrl : " + strCoverImgUrl);

				try {
					// The size is unknown for the cover, so -99 is set. The cover is saved as the
					// pid plus ".cov" without a task id, and its boolean result is not checked.
					currentItem.totalBytes = -99;
					Log.d("TFrremium1","It has been requested at makeEbbokMetaFile.");
					network.saveNormalContent2(null, strCoverImgUrl
						, currentItem.url + ".cov", currentItem
						, false, false, true);
				} 
				catch (DownloaderException e) {
					LOG.error(e);
					LOG.debug("++ e.getErrorCode : " + e.getErrorCode());
					reportException(e);
					break;
				} 
				catch (Exception e) {
					LOG.error(e);
					break;
				}
			}
			else {
				reportError2(
					57491
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_wrong_response) + errorCode + " message:" + oProductInfo.getErrorMsg()
				);
				break;
			}

			// The meta XML is written to the path kept in author, last, after the cover step.
			FileUtil.writeStringByChangeMode2(currentItem.author, strMetaXml);
			isSuccess = true;
		} while ( false );
		
		return isSuccess;
	}
	
	/**
	 * E-book 파일이 이미 존재하는지 검사 처리.
	 * 하나라도 없으면 meta, 컨텐츠, cover 파일을 모두 삭제함.
	 */
	private boolean isExistEbookFile2(DownloadState item) {
		// Returns true only when the meta, content and cover files all exist. Otherwise it removes
		// all three, so a partial set is never kept, and an exception during the checks gives
		// false.
		LOG.verbose(">> isExistEbookFile()");
		boolean isPassed = false;
		
		do {
			try {
				boolean isXmlFilePath = FileUtil.isExist2(item.author);
				boolean isMessageFilePath = FileUtil.isExist2(item.resultMessage);
				boolean isCoverImageFilePath = FileUtil.isExist2(item.mimeType);
				
				if(isXmlFilePath && isMessageFilePath && isCoverImageFilePath) {
					isPassed = true;
				}
				else {
					FileUtil.removeFile2(context, item.author);
					FileUtil.removeFile2(context, item.resultMessage);
					FileUtil.removeFile2(context, item.mimeType);
				}
			}
			catch (Exception e) {
				LOG.error(e);
				return false;
			}
		} while (false);

		LOG.debug("-- return ( %b ) : ", isPassed);

		return isPassed;
	}
	
	/**
	 * Returns a file name, not only an extension: the current item's pid followed by .epub for
	 * type 3, .tns for 4 and 101, or .tmz for 10. Any other code gives "".
	 */
	private String getFileExtension(DownloadState oItem) {
		String xExtensionTypePid = "";

		if(oItem.totalBlocks == 3) {
			xExtensionTypePid = currentItem.url + ".epub";;
		}
		else if(oItem.totalBlocks == 4
				|| oItem.totalBlocks == 101) {
			xExtensionTypePid = currentItem.url + ".tns";
		}
		else if(oItem.totalBlocks == 10) {
			xExtensionTypePid = currentItem.url + ".tmz";
		}
		
		return xExtensionTypePid;
	}
	
	/**
	 * Builds the local path without a suffix. App types use a directory plus the cleaned name.
	 * Other types use a storage root plus a per-type subfolder. maxRetries, which is also
	 * broadcast as storageArea, selects the storage root: 0 is the app's private data directory
	 * (app types only), 2 is external memory, and any other value is the default external storage.
	 */
	public String makeFilePath3(DownloadState item, String strFullFilename) throws DownloaderException {
		LOG.verbose(">> makeFilePath()");

		String strFilename = "";
		
		LOG.debug("++ item.nContentType : " + item.totalBlocks);

		// Each of / : * ? " < > | is replaced with an underscore, so "a/b:c" becomes "a_b_c".
		String filename = strFullFilename.replaceAll("[\\/:*?\"<>|]", "_");
		LOG.debug("++ filename : " + filename);

		do {
			if(DownloadEnvironment.isAppType(item.totalBlocks)) {
				String directory = "";
				// The private directory is the app's data directory plus "/app_apps". A package
				// lookup failure is thrown as 58389.
				if (item.maxRetries == 0) {
					try {
						String strPackageName = context.getPackageName();
						LOG.info("++ strPackageName : " + strPackageName);

						PackageManager pkgManager = context.getPackageManager();
						ApplicationInfo appInfo = pkgManager.getApplicationInfo(strPackageName, 0);

						directory = appInfo.dataDir + "/app_apps";
						LOG.info(" T store private path :  " + directory );
					}
					catch (PackageManager.NameNotFoundException e) {
						
						e.printStackTrace();
						throw new DownloaderException(
							58389
							, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_file_open_fail)
						);
					}
				}
				else if (item.maxRetries == 2) {
					// With selector 2 the fixed external_sd root or the default external storage
					// is used only when the file already exists there; otherwise the device's
					// external memory path is used.
					if (DeviceUtility.hasInvalidSdCardPath(context) && FileUtil.isExist3(context, "/mnt/sdcard/external_sd/" + filename)) {
						directory = "/mnt/sdcard/external_sd";
					}
					else if (DeviceUtility.getUACode2(context).equalsIgnoreCase("SSOG") && FileUtil.isExist3(context, android.os.Environment.getExternalStorageDirectory().getPath() + "/" + filename)) {
						directory = android.os.Environment.getExternalStorageDirectory().getPath();
					}
					else {
						directory = DeviceUtility.getExternalMemoryPath2(context);
					}
				} 
				else {
					directory = android.os.Environment.getExternalStorageDirectory().getPath();
				} 
				strFilename = directory + "/" + filename;
			}
			else {
				String EXTENSION_PATH = "";
				// A type code outside these lists gives an empty subfolder part, so the path is
				// just the storage root.
				if (item.totalBlocks == 1
						|| item.totalBlocks == 6) {
					EXTENSION_PATH += "/Tstore/Video/" + filename;
				}
				else if(item.totalBlocks == 3) {
					EXTENSION_PATH += "/Tstore/Ebook/" + filename;
				}
				else if(item.totalBlocks == 4
						|| item.totalBlocks == 101) {
					EXTENSION_PATH += "/Tstore/Comic/" + filename;
				}
				else if(item.totalBlocks == 10) {
					EXTENSION_PATH += "/Tstore/Magazine/" + filename;
				}
				
				String directory = "";
				if (item.maxRetries == 2) {
					// For media types the existence checks try the "mp4" and "dcf" suffixed names,
					// matching the names resolveFilePath looks for.
					if ((DeviceUtility.hasInvalidSdCardPath(context) && FileUtil.isExist3(context, "/mnt/sdcard/external_sd" + EXTENSION_PATH + "mp4")) || (DeviceUtility.hasInvalidSdCardPath(context) && FileUtil.isExist3(context, "/mnt/sdcard/external_sd" + EXTENSION_PATH + "dcf"))) {
						directory = "/mnt/sdcard/external_sd";
					}
					else if ((DeviceUtility.getUACode2(context).equalsIgnoreCase("SSOG") && FileUtil.isExist3(context, android.os.Environment.getExternalStorageDirectory().getPath() + EXTENSION_PATH + "mp4"))
							|| (DeviceUtility.getUACode2(context).equalsIgnoreCase("SSOG") && FileUtil.isExist3(context, android.os.Environment.getExternalStorageDirectory().getPath() + EXTENSION_PATH + "dcf"))) {
						directory = android.os.Environment.getExternalStorageDirectory().getPath();
					}
					else {
						directory = DeviceUtility.getExternalMemoryPath2(context);
					}
				} 
				else {
					directory = android.os.Environment.getExternalStorageDirectory().getPath();
				} 
				strFilename = directory + EXTENSION_PATH;
			} 
		} while (false);
		
		return strFilename;
	}

	/**
	 * Returns false for a null item without touching currentItem. Otherwise the item becomes
	 * currentItem, which every later step relies on, and the feature flag picks the ids route or
	 * the per-type route.
	 */
	public boolean startDownload2(DownloadState item) {
		LOG.verbose(">> startDownload()");
		
		boolean isDownloadSuccess = false;

		if (item != null) {
			currentItem = item;			
			LOG.debug("++ item.n3gDownState : " + item.maxThreads);
			if(FeatureFlags.isEnabled()) {
				isDownloadSuccess = downloadContentForIds2(item);
			}
			else {
				isDownloadSuccess = downloadContent2(item);
			}
		}

		/* 다운로드 수행 결과 반환 */
		return isDownloadSuccess;
	}
	
	/**
	 * Sends each type code to its route: 0, 5, 7 and 100 to the normal route, 3, 4, 10 and 101 to
	 * RMS, and 6 to downloadBtvContent. Code 1 broadcasts -150 and reports as unsupported, and
	 * unknown codes report code 0. Because errors are reported through currentItem, it must
	 * already be set when this public method is called.
	 */
	public boolean downloadContent2(DownloadState item) {
		LOG.debug(">> downloadContent()");

		boolean isDownloadSuccess = false;

		switch (item.totalBlocks) {
			case 0 :
			case 5 :
			case 7 :
			case 100 : {
					isDownloadSuccess = downloadNormalContent2(item);
					break;
				}
			case 3 :
			case 4 :
			case 10 :
			case 101 :
				isDownloadSuccess = downloadRmsContent(item);
				break;
			case 1 : {
				callback.broadcastErrorMessage(-150
						, "RMS");
				reportError2(0
					, "Not support content type.(RMS Vod)");		
				break;
			}
			case 6 : {
					isDownloadSuccess = downloadBtvContent(item);
					break;
				}
			default : {/* Unknown Type */
					reportError2(0
						, "Not exist content type.");
				break;
			}
		}

		/* 다운로드 수행 결과 반환 */
		return isDownloadSuccess;
	}
	
	/**
	 * Runs the ids route. It maps the type to a category, fetches the provisioning descriptor
	 * through the ids helper, saves the file with timing around the save, posts a notification
	 * whatever the save result, and broadcasts completion only after a successful save. It
	 * releases the helper only on the path that reaches the end.
	 */
	public boolean downloadContentForIds2(DownloadState item) {
		LOG.verbose(">> downloadContentForIds()");
		boolean isDownloadSuccess = false;

		/* 매체별 카테고리 타입 획득 */
		String strContentCategory = getContentCategory(item.totalBlocks);
		// An unknown type stops here, before the start broadcast and without any error report.
		if(TextUtils.isEmpty(strContentCategory)) {
			LOG.info("-- downloadContentForIds() strContentCategory is null");
			return isDownloadSuccess;
		}

		/* 다운로드 시작시 브로드케스트 보냄. */
		broadcastDownloadStart2();
		
		/* 테스트용 요청 정보(request) 강제 셋팅 */
		if(useTestContent) {
			// The test override replaces the request with fixed signature, index and value fields
			// and forces a fixed pid into url.
			DownloadInfo downloaderInfo = new DownloadInfo();
			downloaderInfo.setSign("b93d2c350d4e01bfbd4fdc95d61ada184d87d6b9");
			downloaderInfo.setIdx("4");
			downloaderInfo.setValue("12e5be2f22755ca6f1584f7526f5b498fe26e1e11ef42060efdcbc4021d37e12c899ed9783b4337bc61deb0d8e526a4794aba15481c5b915357020f75399ed28fec37d38a5d92bcbdac6da4eb885d9f4ceb1b0a6ba5b6a783076d211eccaf87179e76299011e211ee50a120046e22f910caf79378cb2ef81aef534e966b7069a36724f8209835d22152c95c7a4aa99eff763186085ef05140112366b130f7322f3fb789ff1dc9ec29008fbcaa78442df28388de1c0060baae6376aae9cf65fe376d3a2ff2807f70a5e9bfaa663f7d2b6ba45bda341d35b0ed9aa89e6fba356cda46f23d39436af07d0386ce88b1d123f7c82ff638603514b892341272602f0909e6f79cccbafb14e7b0c68b2aa7d3d424798976d4adcd22ffe54f22ca238dd6b193536a780e1194c5b3e630a1da22039740b1f3ebfc02de649eae0abb2f1d5043b693e3e3811f392bffbb62cc34b3bf35433c199f636b10f22c4531296acb1d509cf011f8f762680815baa93de91d99925e70e06c3366b6d29a893a9b33ab918cd666243ac03732c37347f5f7271d3cfc4aee774e7b16eea1704583f001c0d2ba6c933eba78c3ff9347dfda1b244c4330c594e15e0d57ba4c242ada330e1daaad057ab64bd5f780312aafc831a977fe4a9edca1ec5bba68c62cac45320a5cf237fce5718cc2210f6932b13c7c95de4ace3b3ff7c0d237c7e08ba6e040c11ebf4d829b829f593a69e4b4ea5f4a37c5f0f68ccc9cc6bdcdba34e0808fcdab8a888496d2708f20a0e38f08e216ace4ab23fbe0c84486978605f06dd66324f41a74d5c7e8aac70075776f531acda4ff7fa9599d048e49d290483240f0ef8e4f5727d44e788f001269a78960582bdb8426a781ed4d6454a6c682aa731424a516374540a3f6572f37bd830ac59c07c3e0331cebe9f440a807b268ca0fbce20b8422e73cd60c8fe26eb6b8f6245c6481f05cd2a7d5ea3a9d0c7b92309a48425826e368154029ba69dcb2bfb4b85515e2bf17b2c");
			item.request = downloaderInfo;
			
			String pid = "0004956119";
			item.url = pid;
		}
		
		/* 호출 URL 생성 파일 다운로드 */
		TstoreIdsHelper idsDownloader = new TstoreIdsHelper(context, strContentCategory, item.request);
		
		ProvisionInfo oIdsDD = null;
		try {
			// "vds" content is fetched by mode with false. Other categories first prepare e-book
			// meta and cover files when the type needs them, then fetch with the title.
			if("vds".equalsIgnoreCase(strContentCategory)) {
				oIdsDD = idsDownloader.fetchDataByMode(item.title, false);
			}
			else {
				/* E-BOOK/MAGAZINE의 경우 meta file create */
				if(DownloadEnvironment.isEbookOrComicType(item.totalBlocks)) {
					if(!prepareEbookFiles(currentItem)) {
						LOG.info("-- downloadContentForIds() MakeEbookMetaFile is fail");
						return isDownloadSuccess;
					}
				}
	
				oIdsDD = idsDownloader.fetchData(item.title);
			}
		}
		catch (DownloaderException e) {
			LOG.error(e);
			reportError2(e.getErrorCode(), e.getMessage());
			return isDownloadSuccess;
		}

		// A null descriptor is reported as 57463 with an empty message.
		if (oIdsDD == null) {
			LOG.info("-- downloadContentForIds() oIdsDD is null");	
			reportError2(
					57463, "");
			return isDownloadSuccess;
		}
		
		/* SAVE download file */
		boolean bSaveResult;
		// The start and stop marks surround only the save call, so the recorded time covers the
		// transfer alone.
		idsDownloader.markStartTime();
		try {
			bSaveResult = saveDownloadFile(item, oIdsDD);
		} catch (DownloaderException e1) {
			e1.printStackTrace();
			reportError2(e1.getErrorCode(), e1.getMessage());
			bSaveResult = false;
		}
		idsDownloader.markStopTime();
		
		/* process Noti */
		try {
			// The notification is posted with "00" and the descriptor message even when the save
			// failed; its failure is only logged.
			idsDownloader.postNotification2(item.title, "00", oIdsDD.getMessage());
		}
		catch (DownloaderException e) {
			LOG.error(e);
		}
		
		// A failed save has already been reported through reportError2 in the catch above, or by
		// the save itself, so only success broadcasts completion.
		if(bSaveResult) {
			/* 다운로드 완료시 브로드케스트 보냄. */
			broadcastDownloadComplete();
		}
		
		/*
		 * E-book or Magazine 다운로드 완료시 progress파일 지워줌
		 */
		if(DownloadEnvironment.isEbookOrComicType(currentItem.totalBlocks)) {
			String strEBookContentPath = DownloadEnvironment.getEBookContentPath2(
				callback.getContext(), currentItem.maxRetries, currentItem.totalBlocks
			);
			String strEBookProgFileName = strEBookContentPath + currentItem.url + ".prog";

			LOG.info("++ delete progress file path : " + strEBookProgFileName);
			try {
				File file = new File(strEBookProgFileName);
				if (file.exists()) {
					LOG.info("++ delete progress file is Exist");
					boolean isDelete = file.delete();
					if (!isDelete) {
						LOG.info("removed Failed..!! Path = [%s]", file.getPath());
					}
				}
			} 
			catch (Exception e) {
				LOG.error(e);
			}
		}

		// The helper is released on this path only; each early return above leaves it without a
		// release call.
		idsDownloader.release();

		/* DD 수신 후에는 저장 결과와 무관하게 true 반환 */
		isDownloadSuccess = true;
		return isDownloadSuccess;
	}
}
