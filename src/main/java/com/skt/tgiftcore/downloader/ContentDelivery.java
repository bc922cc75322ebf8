/*
 * Downloads content over HTTP into local files, resuming partial files, and fetches small response
 * bodies into memory. Each save method turns a file name into a storage path with makeFilePath2
 * and measures any partial file already on disk. It then sends a Range header for the missing
 * bytes, adds identity and session headers, connects, and streams chunks into a FileManager while
 * advancing the DownloadState counters and broadcasting progress. Every loop polls the global
 * DOWNLOAD_INTERRUPT flag so it can stop early. The instance shares its context (which setContext2
 * must set first), currentItem and headerUrl across calls.
 */
package com.skt.tgiftcore.downloader;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FileUtil;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.StatusMessages;
import com.skt.tgiftcore.config2.FeatureFlags;
import com.skt.tgiftcore.config2.FeatureType;
import com.skt.tgiftcore.downloader.http.HttpConnection;
import com.skt.tgiftcore.downloader.status.DownloadState;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.DownloadEnvironment;
import com.skt.tgiftcore.util.ErrorMessages;
import com.skt.tgiftcore.util.ResultCodes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.ReadOnlyBufferException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLProtocolException;

import org.xmlpull.v1.XmlPullParser;


/**
 * Keeps one Context and DownloadManager per instance; every HttpConnection and FileManager is
 * created per call and closed before the method returns or throws. The fields currentItem and
 * headerUrl are instance state, so calls made on one instance read and overwrite the same values.
 */
public class ContentDelivery {

   /**
    * Host names searched for in request URLs and swapped for the hosts configured in ServerUrls
    * before RMS-session requests; a URL that holds neither host is left as it is.
    */
   private final String primaryRmsHost = "content-primary.example";
   private final String secondaryRmsHost = "content-secondary.example";
   /**
    * Null after construction and set only by setContext2. Every connection, file manager,
    * broadcast and device check in this class receives this value, so setContext2 must run before
    * any download or fetch.
    */
   Context context = null;

   private final DownloadManager downloadManager;

   private final int retryLimit = 100;
   /**
    * Matched as substrings of IOException messages in the save methods; a match sets item.paused
    * before the exception is rethrown as a DownloaderException.
    */
   private final String endOfStreamMessage = "unexpected end of stream";
   private final String timeoutMessage = "Connection timed out";
   /**
    * Running item taken from DownloadManager. saveContentFromIds2 fills it only when it is still
    * null, while the getContent methods overwrite it on every call. resolveFileName and the
    * product-6 request headers read its url and title.
    */
   private DownloadState currentItem = null;

   /**
    * Request URL as adjusted by setHeaderToConnector2.
    */
   private String headerUrl = null;

   /**
    * Only fetches the DownloadManager singleton; context stays null here, so callers must follow
    * construction with setContext2.
    */
   public ContentDelivery() {
      LOG.verbose(">> ContentDelivery()");
      downloadManager = DownloadManager.getInstance();
      context = null;
   }

   /**
    * Picks the two-letter network code that getBTVContent2 sends as X-CONET-TP. Wi-Fi is checked
    * first and wins even when mobile data is also active, giving "WF". An LTE mobile network gives
    * "LT". Every other case, including no Wi-Fi and no mobile network at all, keeps the default
    * "3G".
    */
   private String getConnectType2() {
      LOG.verbose(">> getConnectType()");
      String strConnectType = "3G";

      if (DeviceUtility.isWifiEnabled(this.context)) {
         strConnectType = "WF";
      } else if (DeviceUtility.isUsingMobileNetwork(this.context)) {
         if (DeviceUtility.isLteNetwork(this.context)) {
            strConnectType = "LT";
         }
      }

      LOG.debug("++ strConnectType : [%s]", strConnectType);

      return strConnectType;
   }

   /**
    * Adds request headers chosen by content type and publishes the possibly rewritten URL in
    * headerUrl, which the caller must read straight after the call. Values come from the map keys
    * MDN, SESSION_KEY, UID, TXID and X-TOKEN. The map is cleared at the end, so the caller's map
    * is empty afterwards. A null map adds no headers and leaves headerUrl equal to strURL.
    */
   private void setHeaderToConnector2(int nContentType, String strURL, HttpConnection oConnector, Map oHeaderMap)
         throws DownloaderException {
      LOG.verbose(">> setHeaderToConnector()");
      // Assigned before the null check so that the early return still leaves headerUrl holding the
      // incoming URL rather than a value from an earlier call.
      headerUrl = strURL;

      if (oHeaderMap == null) {
         LOG.info("-- setHeaderToConnector() oHeaderMap is null");
         return;
      }

      String strMDN = (String) oHeaderMap.get("MDN");

      LOG.error("++ saveContentFromIds() 기존 방식으로 Header 값 세팅");

      // For app types, another carrier or enabled Wi-Fi switches on both the encrypted User-Agent
      // and the encrypted mdn with "Encrypt: Y". Otherwise only a plain mdn header is sent, with
      // no User-Agent header at all.
      if (DownloadEnvironment.isAppType(nContentType)) {
         boolean isHttps = false;
         boolean isUAProfile = false;
         if (DeviceUtility.isOtherCarrier2(context) || DeviceUtility.isWifiEnabled(context)) {
            isHttps = true;
            isUAProfile = true;
         } else {
            isUAProfile = false;
            isHttps = false;
         }

         // Any failure while encrypting becomes DownloaderException 57747 with the localized
         // encrypt-fail text. Headers added before the failure stay on the connector.
         try {
            if (isUAProfile) {
               oConnector.addHeader("User-Agent", encryptValue(DeviceUtility.getUAProfile2(context)));
            }
            if (isHttps) {
               oConnector.addHeader("Encrypt", "Y");
               oConnector.addHeader("mdn", encryptValue(strMDN));
            } else {
               oConnector.addHeader("mdn", strMDN);

            }
         } catch (Exception e) {
            LOG.debug("-- throw DownloaderException(ERROR_ENCRYPT_FAIL)");
            throw new DownloaderException(57747, ErrorMessages.getResourceString(context,
                  ResourceIds.error_toast_message_encrypt_fail));
         }
      } else {
         setUaProfileHeader(oConnector);

         String strSession = (String) oHeaderMap.get("SESSION_KEY");
         String strUID = (String) oHeaderMap.get("UID");

         // Standard content sends the session, uid, MDN and token headers and appends "?txID="
         // with the TXID value to the URL. String concatenation turns a missing TXID into the
         // literal text null.
         if (DownloadEnvironment.isStandardContentType(nContentType)) {
            String strTxID = (String) oHeaderMap.get("TXID");
            String strXToken = (String) oHeaderMap.get("X-TOKEN");

            if (strMDN != null) {
               oConnector.addHeader("mdn", strMDN);
            }
            strURL += "?txID=" + strTxID;
            oConnector.addHeader("X-SESS", strSession);
            oConnector.addHeader("X-UID", strUID);
            oConnector.addHeader("X-MDN", strMDN);
            oConnector.addHeader("X-TOKEN", strXToken);
            oConnector.addHeader("X-CLIENT", "TFREE");
         } else if (DownloadEnvironment.isEbookOrComicType(nContentType)) {

            setUaProfileHeader(oConnector);

            // For ebook and comic types the RMS hosts are swapped and RMS session headers are
            // added only when DownloadManager.getSavePath() is non-null; otherwise the request
            // carries just the mdn header, and only when an MDN is present.
            if (downloadManager.getSavePath() != null) {
               strURL = strURL.replace(primaryRmsHost, ServerUrls.rmsPrimaryHost);
               strURL = strURL.replace(secondaryRmsHost, ServerUrls.rmsSecondaryHost);
               oConnector.addHeader("X-RMS-SESS", strSession);
               oConnector.addHeader("X-RMS-UID", strUID);
               oConnector.addHeader("X-MDN", strMDN);
               oConnector.addHeader("X-CLIENT", "TFREE");


            } else {
               if (strMDN != null) {
                  oConnector.addHeader("mdn", strMDN);
               }
            }
         }
      }

      // Published again because the standard and ebook branches may have changed strURL after the
      // first assignment.
      headerUrl = strURL;
      oHeaderMap.clear();
   }

   /**
    * Adds the device UA profile as User-Agent. A null connector is ignored, so the method never
    * throws for that case.
    */
   private void setUaProfileHeader(HttpConnection oConnector) {
      LOG.verbose(">> setUAProfile()");

      if (oConnector == null) {
         LOG.debug("-- context is null...!!");
         return;
      }

      oConnector.addHeader("User-Agent", DeviceUtility.getUAProfile2(context));
   }

   /**
    * Streams the open response into fileManager until end of stream or until the interrupt flag is
    * set. Fast mode uses a 2 MB buffer and writes each read straight through writeBuffered. Normal
    * mode fills a 512 KB buffer in 10 KB reads and flushes it with write2 when less than 10 KB of
    * room is left. Neither the file nor the connector is closed here; doWriteFileToStorage2 does
    * that.
    */
   private void writeFileToStorage(HttpConnection connector, FileManager fileManager, DownloadState item, boolean bFastDownload)
         throws DownloaderException, IOException {
      LOG.verbose(">> writeFileToStoage");

      byte[] arrBuf = null;
      int nAllocSize;
      int nReadSize;
      if (bFastDownload) {
         nAllocSize = 2048 * 1024;
         nReadSize = 2048 * 1024;
      } else {
         nReadSize = 10 * 1024;
         nAllocSize = 512 * 1024;
      }

      // shrink the buffer until the allocation succeeds
      do {
         try {
            arrBuf = new byte[nAllocSize];
         } catch (OutOfMemoryError e) {
            // Worked numbers: from 524288 bytes each OutOfMemoryError removes 102400, giving
            // 421888, 319488, 217088, 114688 and then 12288. The next step goes negative, so the
            // loop ends with arrBuf still null. From 2097152, twenty steps reach 49152 before the
            // next step ends the loop.
            nAllocSize -= 100 * 1024;
            if (nAllocSize < 0) {
               break;
            }
         }
      } while (arrBuf == null);

      // Reached only when every size down to the last positive step failed to allocate; the item's
      // counters are untouched at this point.
      if (arrBuf == null) {
         throw new DownloaderException(57365,
               ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_buf_alloc_fail_content_delivery)
);
      }

      // Both timestamps start at 0, so the first chunk always passes the time checks and causes an
      // immediate progress report and, for ebook or comic items, a downloading broadcast.
      long l_old_total = 0L;
      int nBufferedSize = 0;
      long prev = 0;

      while (true) {
         // In fast mode nBufferedSize never leaves 0, so every read lands at the start of the
         // buffer and is written before the next read.
         int nSize = connector.readWithOffset(arrBuf, nBufferedSize, nReadSize);

         // The interrupt flag is checked after the read, so a chunk read just as the flag is set
         // is neither written nor counted.
         if (nSize == -1 || FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            break;
         }

         LOG.debug("nSize: %d", nSize);

         if (bFastDownload) {
            fileManager.writeBuffered(arrBuf, 0, nSize);
         } else {
            nBufferedSize += nSize;

            // Worked numbers with the full 512 KB buffer and full 10 KB reads: fifty reads fill
            // 512000 bytes and leave 12288 free, which is not below 10240. The fifty-first read
            // brings the total to 522240 and leaves 2048 free, so that read triggers the flush.
            if (arrBuf.length - nBufferedSize < 10 * 1024) {
               try {
                  Thread.sleep(5);
               } catch (Exception e) {
                  LOG.error(e);
               }
               fileManager.write2(arrBuf, 0, nBufferedSize);

               nBufferedSize = 0;
            }
         }

         // The counters advance on every read even when the bytes are still only buffered, so a
         // reported count can run ahead of what is on disk by up to one buffer.
         item.downloadedBytes += nSize;
         item.lastUpdateBytes += nSize;

         long current = System.currentTimeMillis();

         if (current - prev > 1000) {
            reportMediaProgress(item);

            try {
               Thread.sleep(5);
            } catch (Exception e) {
               LOG.error(e);
            }
            prev = current;
         }

         // item.totalBlocks is the value this class passes wherever a content-type code is
         // expected. Ebook and comic items get a downloading broadcast at most once every 3
         // seconds, in addition to the progress report every second.
         if (DownloadEnvironment.isEbookOrComicType(item.totalBlocks) && current - l_old_total > 3000) {
            sendDownloadingIntent(item);

            try {
               Thread.sleep(5);
            } catch (Exception e) {
               LOG.error(e);
            }
            l_old_total = current;
         }
      }

      // write what is still buffered
      if (nBufferedSize > 0) {
         fileManager.write2(arrBuf, 0, nBufferedSize);
      }

      // Sends a last report so that listeners see the final count even when the previous report
      // was under a second ago; it is skipped when the interrupt flag is set.
      reportMediaProgress(item);

      LOG.verbose("-- writeFileToStoage DownloadSize: %d", item.downloadedBytes);
   }

   /**
    * Broadcasts the DOWNLOADING action with item.url as pid, item.title as scid, state 1 and
    * totalBlocks as contentType. Nothing is sent while the interrupt flag is set.
    */
   private void sendDownloadingIntent(DownloadState currentItem) {

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         return;
      }
      Intent intent = new Intent();
      intent.setAction("com.skt.tgiftcore.downloader.DOWNLOADING");
      intent.putExtra("pid", currentItem.url);
      intent.putExtra("scid", currentItem.title);
      intent.putExtra("state", 1);
      intent.putExtra("contentType", currentItem.totalBlocks);
      // The extra intent flag is set only when DeviceUtility reports an OS version above the one
      // given; older systems get the intent without it.
      if (DeviceUtility.isUpperOsVersion("3.1")) {
         intent.setFlags(32);
      }
      DownloadEnvironment.sendBroadcastWithLog(this.context, intent);
   }

   /**
    * Announces the target file path, which the save methods store in item.contentType just before
    * calling this. The broadcast carries maxRetries as storageArea. It is sent only when bReport
    * is true and the interrupt flag is clear.
    */
   private void sendFilePathIntent(DownloadState currentItem, boolean bReport) {
      LOG.verbose(">> reportFilePath()");
      LOG.debug("++ strPath : " + currentItem.contentType);
      LOG.debug("++ bReport : " + bReport);

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         return;
      }

      if (bReport == false) {
         LOG.debug("-- return ( content is not main content )");
         return;
      }

      Intent intent = new Intent();
      intent.setAction("com.skt.tgiftcore.downloader.FILEPATH");
      intent.putExtra("pid", currentItem.url);
      intent.putExtra("contentType", currentItem.totalBlocks);
      intent.putExtra("path", currentItem.contentType);
      intent.putExtra("storageArea", currentItem.maxRetries);
      if (DeviceUtility.isUpperOsVersion("3.1")) {
         intent.setFlags(32);
      }
      DownloadEnvironment.sendBroadcastWithLog(this.context, intent);
   }

   /**
    * Opens the target file, runs writeFileToStorage, and turns each failure into a
    * DownloaderException whose code is also stored in item.errorType. It returns true when the
    * loop ended without the interrupt flag and false when the flag was set. The finally block
    * always closes the file and disconnects the connector, so the caller must not reuse the
    * connector afterwards.
    */
   private boolean doWriteFileToStorage2(HttpConnection connector, DownloadState item, String strFileName)
         throws DownloaderException {
      boolean bRetVal = false;
      LOG.debug(">> doWriteFileToStorage() File Name: %s", strFileName);

      LOG.info("++ Client ---> File Storage");

      boolean bFastDownload = false;

      // Fast mode is used only when isStoreApp is true and the type code is 0, 1, 5, 6 or 100.
      // Every other code, and every case where isStoreApp is false, takes the buffered path.
      if (DownloadEnvironment.isStoreApp(this.context)) {
         switch (item.totalBlocks) {
         case 0:
         case 1:
         case 5:
         case 6:
         case 100:
            bFastDownload = true;
            break;
         default:
            bFastDownload = false;
         }
      }

      LOG.info("++ writeFileToStoage FastDownload: %d", bFastDownload);

      FileManager fileManager = new FileManager(this.context);
      fileManager.setFile(strFileName);

      try {
         // The resume offset this call returns is not used here; the caller has already sent a
         // Range header built from the file size on disk.
         fileManager.prepareDownloadMediaContent2(item.totalBytes, item.maxRetries);

         writeFileToStorage(connector, fileManager, item, bFastDownload);

         if (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            return true;
         }
         LOG.debug("-- return( DownloadConsts.RESULT_CODE_FAIL, m_bTerminate is TRUE )");
      } catch (FileNotFoundException e1) {
         e1.printStackTrace();
         LOG.error(e1);
         item.errorType = 58391;
         throw new DownloaderException(58391, "File not found.");
      } catch (IOException e2) {
         String strMsg = e2.getMessage();
         LOG.info("++ strMsg : " + strMsg);
         // The null check keeps contains from being called on a missing message; only
         // dropped-stream and timeout messages set paused, while every IOException becomes 57392.
         if (strMsg != null && (strMsg.contains(endOfStreamMessage) || strMsg.contains(timeoutMessage))) {
            item.paused = true;
         }
         item.errorType = 57392;
         throw new DownloaderException(57392, e2.getMessage());
      } catch (BufferOverflowException e3) {
         LOG.error(e3.getMessage());
         item.errorType = 57397;
         throw new DownloaderException(57397, e3.getMessage());
      } catch (IndexOutOfBoundsException e4) {
         LOG.error(e4.getMessage());
         item.errorType = 57398;
         throw new DownloaderException(57398, e4.getMessage());
      } catch (ReadOnlyBufferException e5) {
         LOG.error(e5.getMessage());
         item.errorType = 57399;
         throw new DownloaderException(57399, e5.getMessage());
      } catch (Exception e) {
         LOG.error(e.getMessage());
         item.errorType = 58391;
         throw new DownloaderException(58391, e.getMessage());
      } finally {
         LOG.debug("++ item.lCurrentSize : " + item.downloadedBytes);
         LOG.debug("++ item.lTotalSize : " + item.totalBytes);
         LOG.debug("++ m_bTerminate : " + FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT));
         LOG.debug("++ item.nContentType : " + item.totalBlocks);

         fileManager.close3();

         if (connector != null) {
            connector.disconnect2();
         }
      }

      return bRetVal;
   }

   /**
    * Reads until end of stream in chunks of bufferSize and gathers the whole body in memory, with
    * no size limit. An empty body returns null rather than an empty array, so callers must handle
    * null.
    */
   private byte[] readAllBytes(HttpConnection connector , int bufferSize) throws IOException {
      LOG.verbose(">> getConnectType()");

      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      byte[] buffer = new byte[bufferSize];
      while (true) {
         int size = connector.read(buffer);
         if (size == -1) {
            break;
         }
         bos.write(buffer, 0, size);
         bos.flush();
      }

      byte[] retVal;

      if (bos.size() == 0) {
         LOG.debug("-- return( null )");
         retVal = null;
      } else {
         LOG.debug("-- return( bos.toByteArray() )");

         byte[] s = bos.toByteArray();
         if (bos != null) {
            bos.close();
         }
         retVal = s;

      }

      return retVal;
   }

   /**
    * Returns the storage path for saveContentFromIds2. Standard items get the replaced file name;
    * ebook, comic and magazine items may be renamed after currentItem.url. The result then goes
    * through makeFilePath2, and for standard items an existing file with an mp4 or dcf suffix is
    * preferred.
    */
   private String resolveFileName(DownloadState item, String strFileName) throws DownloaderException {
      if (DownloadEnvironment.isStandardContentType(item.totalBlocks)) {
         strFileName = FileManager.getReplacedFilename2(strFileName, item.iconUrl, item.extra, item.stateCode);
      } else if (DownloadEnvironment.isEbookOrComicType(item.totalBlocks)) {
         switch (item.totalBlocks) {
         case 3:
            // Example: type 3 with a name containing ".epub" becomes currentItem.url + ".epub",
            // while a name without that extension is kept. This reads currentItem rather than
            // item, so currentItem must already be set, which saveContentFromIds2 does before
            // calling.
            if (strFileName.contains(".epub")) {
               strFileName = currentItem.url + ".epub";
            }
            break;
         case 4:
         case 101:
            if (strFileName.contains(".tns")) {
               strFileName = currentItem.url + ".tns";
            }
            break;
         case 10:
            if (strFileName.contains(".tmz")) {
               strFileName = currentItem.url + ".tmz";
            }
            break;
         default:
            break;
         }
      }

      // For standard items the suffixes are appended with no separator, and mp4 is tried before
      // dcf, so mp4 wins when both files exist. When neither exists the bare path is returned, and
      // saveContentFromIds2 later appends a suffix taken from Content-Type.
      strFileName = makeFilePath2(item, strFileName);

      if (DownloadEnvironment.isStandardContentType(item.totalBlocks)) {
         String strFullPath;
         strFullPath = strFileName + "mp4";
         if (FileUtil.isExist2(strFullPath)) {
            return strFullPath;
         }

         strFullPath = strFileName + "dcf";
         if (FileUtil.isExist2(strFullPath)) {
            return strFullPath;
         }
      }

      return strFileName;
   }

   /**
    * Encrypts with ResultCodes.encrypt2 only on another carrier or on Wi-Fi; in every other case
    * the input comes back unchanged. Callers that need an encrypted value therefore check the same
    * conditions before calling, as setHeaderToConnector2 does.
    */
   private String encryptValue(String strValue) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
         InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

      String strCryKey = "ENCRYPTION_KEY_PLACEHOLDER";

      if (DeviceUtility.isOtherCarrier2(context)) {
         strValue = ResultCodes.encrypt2(strValue, strCryKey);
      } else if (DeviceUtility.isWifiEnabled(context)) {
         strValue = ResultCodes.encrypt2(strValue, strCryKey);
      }
      return strValue;
   }

   /**
    * Starts a new ProgressReporterScaled thread for each call and does not wait for it. The
    * download loops call it at most about once a second and once more at the end. The interrupt
    * flag suppresses it.
    */
   private void reportMediaProgress(DownloadState item) {
      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         return;
      }

      Thread thread = new ProgressReporterScaled(this, item);
      thread.setName("Report Media Progress Thread");
      thread.start();
   }

   /**
    * Same as reportMediaProgress but uses ProgressReporter. Only saveNormalContent2 calls this;
    * every other save method uses the scaled reporter.
    */
   private void reportProgress(DownloadState item) {

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         return;
      }

      Thread thread = new ProgressReporter(this, item);
      thread.setName("Report Progress Thread");
      thread.start();
   }

   /**
    * Broadcasts the TOTALSIZE action with item.url as pid, totalBytes as total and totalBlocks as
    * contentType. It does nothing while the interrupt flag is set.
    */
   private void reportTotalSize2(DownloadState item) {
      LOG.verbose(">> reportTotalSize()");
      LOG.debug("++ lTotalSize : " + item.totalBytes);

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         return;
      }

      Intent intent = new Intent();
      intent.setAction("com.skt.tgiftcore.downloader.TOTALSIZE");
      intent.putExtra("pid", item.url);
      intent.putExtra("total", item.totalBytes);
      intent.putExtra("contentType", item.totalBlocks);
      if (DeviceUtility.isUpperOsVersion("3.1")) {
         intent.setFlags(32);
      }
      DownloadEnvironment.sendBroadcastWithLog(this.context, intent);
   }

   /**
    * Downloads one file with resume and returns 0 when done or already complete. It returns -1
    * when interrupted or when the required network type is lost. It returns the HTTP status for
    * the cache-server case described below, and throws DownloaderException otherwise. A partial
    * file is looked for under the mp4 and then the dcf suffix; when none exists, the suffix comes
    * from the response Content-Type.
    */
   public int saveBTVContent2(String strMDN, String strURL, String strFileName, DownloadState item, boolean oContent,
         boolean bConnectTfreemiumCacheServer, String strToken, String xToken) throws DownloaderException {

      LOG.verbose(">> saveBTVContent( bConnectTfreemiumCacheServer = %d )", bConnectTfreemiumCacheServer);
      int nRetCode = 0;

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL )");
         nRetCode = -1;
         return nRetCode;
      }

      String strFileNameExtension;
      HttpConnection oConnector = new HttpConnection(this.context);

      String strFilepath = makeFilePath2(item, strFileName);
      LOG.debug("++ filepath = " + strFilepath);

      FileManager fileManager = new FileManager(this.context);
      long lFileSize = 0L;

      // A null replaced name keeps the path built from strFileName; a non-null one replaces it.
      String strRetval = FileManager.getReplacedFilename2(strFileName, item.iconUrl, item.extra, item.stateCode);
      if (strRetval != null) {
         strFilepath = makeFilePath2(item, strRetval);
      }

      boolean bFileExist = false;
      {
         strFileNameExtension = "mp4";
         if (FileUtil.isExist2(strFilepath + strFileNameExtension)) {
            bFileExist = true;
            strFilepath += strFileNameExtension;
         }

         if (!bFileExist) {
            strFileNameExtension = "dcf";
            if (FileUtil.isExist2(strFilepath + strFileNameExtension)) {
               bFileExist = true;
               strFilepath += strFileNameExtension;
            }
         }
      }

      // A local file at least as large as totalBytes is deleted and the download restarts from
      // zero. Example: with a total of 1000 and a local file of 1200, lFileSize ends at 0. A
      // smaller file keeps its length in lFileSize for the remaining-size check further down.
      if (bFileExist) {
         if (FileUtil.isExist2(strFilepath)) {
            lFileSize = new File(strFilepath).length();
            LOG.debug("++ lFileSize : " + lFileSize);
            LOG.debug("++ item.lTotalSize : " + item.totalBytes);
            if (lFileSize >= item.totalBytes) {
               if (AppConfig.simpleDelete) {
                  FileUtil.deleteFile(strFilepath);
               } else {
                  LOG.TraceFileLog("STANDARD DELETE ROUTINE" + "local file size : " + lFileSize + ", total file size : ");
                  FileUtil.removeFile2(this.context, strFilepath);
                  if (lFileSize == item.totalBytes) {
                     lFileSize = 0L;
                  }
               }
               lFileSize = 0L;
            }
         } else {
            lFileSize = 0L;
         }

         fileManager.setFile(strFilepath);

         // The chosen path is stored in item.contentType and broadcast now; when no file existed
         // this step is delayed until Content-Type is known.
         item.contentType = strFilepath;

         sendFilePathIntent(item, oContent);

         LOG.debug("Save File Name : " + item.contentType);

         long lOffset;
         try {
            lOffset = fileManager.prepareDownloadMediaContent2(item.totalBytes, item.maxRetries);
         } catch (FileNotFoundException e1) {
            LOG.error(e1);
            throw new DownloaderException(58391, "File not found.");
         }

         LOG.debug("++ offset : " + lOffset);
         // The offset returned by prepare is added to the counters, not assigned, so any bytes
         // already counted in the item stay counted.
         item.downloadedBytes += lOffset;
         item.lastUpdateBytes += lOffset;

         if (lOffset != 0L) {
            // Example: offset 400 and total 1000 give "bytes=400-999". No Range header is sent
            // when the offset is 0.
            String strRange = "bytes=" + lOffset + "-" + (item.totalBytes - 1);
            LOG.debug("++ range : " + strRange);
            oConnector.addHeader("Range", strRange);
         }
      } else {
         lFileSize = 0L;
      }

      LOG.debug("++ item.lCurrentSize : " + item.downloadedBytes);
      LOG.debug("++ item.lTotalSize : " + item.totalBytes);

      // Counters that already match the total skip the network entirely, send one progress report
      // and return 0.
      if (item.downloadedBytes == item.totalBytes) {

         reportMediaProgress(item);

         LOG.debug("-- return( ErrorCode.RESULT_CODE_SUCCESS )");
         return 0;
      }

      // The session and uid headers take their values from downloadManager.getSavePath() and
      // getFileName(). The txID query value is strToken and the token header is xToken.
      setUaProfileHeader(oConnector);

      if (strMDN != null) {
         oConnector.addHeader("mdn", strMDN);
      }

      strURL += "?txID=" + strToken;
      oConnector.addHeader("X-SESS", downloadManager.getSavePath());
      oConnector.addHeader("X-UID", downloadManager.getFileName());
      oConnector.addHeader("X-MDN", strMDN);
      oConnector.addHeader("X-TOKEN", xToken);
      oConnector.addHeader("X-CLIENT", "TFREE");

      try {
         nRetCode = oConnector.connect2(strURL);

         // A missing RETCODE header makes trim throw, and a non-numeric one makes valueOf throw.
         // Both land in the catch-all below, which gives 57447, or -1 when interrupted.
         String strResult = oConnector.getHeaderField("RETCODE").trim();
         int iResult = Integer.valueOf(strResult);

         // The early return happens only when the status is 500, RETCODE is 206 and the
         // cache-server flag is set; the method then returns 500. Any other non-2xx status is not
         // rejected here and goes on to the length checks.
         if (nRetCode != 200 && nRetCode != 206 && bConnectTfreemiumCacheServer && (206 == iResult)
               && (500 == nRetCode)) {
            if (oConnector != null) {
               oConnector.disconnect2();
               oConnector = null;
            }
            return nRetCode;
         }
      } catch (DownloaderException e5) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
         // DownloaderException is rethrown with its own code once the connector has been
         // disconnected.
         throw e5;
      } catch (Exception e) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         if (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            throw new DownloaderException(57447, ErrorMessages.getResourceString(
                  this.context, ResourceIds.error_toast_message_network_connect_fail_content_delivery)
);
         } else {
            LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL )");
            nRetCode = -1;
            return nRetCode;
         }
      }

      LOG.debug("++ item.lTotalSize : " + item.totalBytes);
      LOG.error("++ m_conn.getContentLength(); : " + oConnector.getContentLength2());

      // totalBytes only ever grows to the server's content length and is never shrunk, and
      // presentTotalBytes is set to match.
      if (item.totalBytes < oConnector.getContentLength2()) {
         item.totalBytes = oConnector.getContentLength2();
         item.presentTotalBytes = item.totalBytes;
      }

      // This runs before the -99 replacement below, so an unknown total is broadcast as -99.
      reportTotalSize2(item);

      // A value of -99 marks an unknown total. It is replaced by the content length, which is also
      // added to presentTotalBytes.
      if (item.totalBytes == -99) {
         item.totalBytes = oConnector.getContentLength2();
         item.presentTotalBytes += item.totalBytes;
      }

      LOG.debug("++ item.lTotalSize : " + item.totalBytes);
      LOG.debug("++ item.lPresentTotal : " + item.presentTotalBytes);

      if ((!bFileExist)) {
         String strMimeType = oConnector.getHeaderField("Content-Type");

         LOG.debug("++ strMimeType : " + strMimeType);

         // Only video/mp4 and video/skm are mapped to a suffix; any other Content-Type value is
         // appended to the path as it stands.
         if (strMimeType.equals("video/mp4")) {
            strMimeType = "mp4";
         } else if (strMimeType.equals("video/skm")) {
            strMimeType = "dcf";
         }

         String strNewFilepath = strFilepath + strMimeType;

         LOG.debug("++ filepath : " + strNewFilepath);
         fileManager.setFile(strNewFilepath);

         item.contentType = strNewFilepath;

         sendFilePathIntent(item, true);
         LOG.debug("Save File Name : " + item.contentType);

         try {
            fileManager.prepareDownloadMediaContent2(item.totalBytes, item.maxRetries);
         } catch (FileNotFoundException e1) {
            LOG.error(e1);
            throw new DownloaderException(58391, "File not found.");
         }
      }

      // the bytes still to come must match both the header and the connection length
      long lRemainSize = item.totalBytes - lFileSize;
      // Worked example: total 1000 with 400 bytes on disk leaves 600. Both the Content-Length
      // header and getContentLength2 must equal 600, or the sizes are traced and 58387 is thrown
      // before any byte is written.
      if (lRemainSize != Long.parseLong(oConnector.getHeaderField("Content-Length"))
            || lRemainSize != oConnector.getContentLength2()) {
         LOG.TraceFileLog("local file size : " + lFileSize + ", total file size : " + item.totalBytes);
         LOG.TraceFileLog("[header info] : " + oConnector.getHeaderInfo());
         LOG.TraceFileLog("[ body size ] : " + oConnector.getContentLength2());
         throw new DownloaderException(58387, ErrorMessages.getResourceString(this.context,
               ResourceIds.error_toast_message_file_diff_size));
      }

      // Both flags stop the finally block from adding the incomplete-download exception when the
      // method already returned -1 for a network change or is already throwing.
      boolean bIPChanged = false;
      boolean bErrorOccurred = false;

      try {

         // When isStoreApp is true, each read fills the 2 MB buffer from offset 0 and is written
         // at once. Otherwise a 512 KB buffer collects 10 KB reads before each write.
         if (DownloadEnvironment.isStoreApp(this.context)) {
            int nAllocSize = 2 * 1024 * 1024;
            byte[] arrBuf = null;

            // shrink the buffer until the allocation succeeds
            do {
               try {
                  arrBuf = new byte[nAllocSize];
               } catch (OutOfMemoryError e) {
                  nAllocSize -= 100 * 1024;
                  if (nAllocSize < 0) {
                     break;
                  }
               }
            } while (arrBuf == null);

            if (arrBuf == null) {
               throw new DownloaderException(57480,
                     ErrorMessages.getResourceString(this.context,
                           ResourceIds.error_toast_message_buf_alloc_fail_content_delivery)
);
            }

            boolean flag = true;
            long l_old_total = 0L;
            while (true) {

               int nReadSize = oConnector.readWithOffset(arrBuf, 0, arrBuf.length);

               if (nReadSize == -1 || FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
                  break;
               }

               // maxThreads 2 requires Wi-Fi and 3 requires mobile data. The check runs after each
               // read and before the chunk is written, so a change of network drops that chunk. It
               // reports the error through reportError3 and returns -1 with bIPChanged set.
               if (item.maxThreads == 2) {
                  boolean iswifi = DeviceUtility.isWifiEnabled(context);
                  if (iswifi == false) {
                     String strErrorString = ErrorMessages.getResourceString(this.context,
                           ResourceIds.error_toast_message_network_is_not_wifi_content_delivery);
                     downloadManager.reportError3(item.url, 7, -1, 57457, strErrorString, item.contentType);
                     bIPChanged = true;
                     LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL )");
                     return -1;
                  }
               } else if (item.maxThreads == 3 && !DeviceUtility.isUsingMobileNetwork(context)) {
                  String strErrorString = ErrorMessages.getResourceString(this.context,
                        ResourceIds.error_toast_message_network_not_using_mobile_content_delivery);
                  downloadManager.reportError3(item.url, 7, -1, 57475, strErrorString, item.contentType);
                  bIPChanged = true;
                  LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL )");
                  return -1;
               }

               fileManager.writeBuffered(arrBuf, 0, nReadSize);

               item.downloadedBytes += nReadSize;
               item.lastUpdateBytes += nReadSize;

               long current = System.currentTimeMillis();
               if (current - l_old_total > 1000) {
                  reportMediaProgress(item);
                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }
               } else {
                  // Under a second, current is set back to l_old_total, so the assignment at the
                  // end of the iteration leaves the timestamp unchanged and the next report comes
                  // once a full second has passed since the last one.
                  current = l_old_total;
               }

               // flag makes the size overrun be traced only once, at the first chunk that pushes
               // downloadedBytes past totalBytes; the download still continues.
               if (item.totalBytes < item.downloadedBytes && flag) {
                  LOG.TraceFileLog("[ERROR] File size over");
                  LOG.TraceFileLog("[ERROR] Local file size : " + item.downloadedBytes);
                  flag = false;
               }

               // This 5 ms pause runs after every chunk on this path, on top of the pause after
               // each progress report.
               try {
                  Thread.sleep(5);
               } catch (Exception e) {
                  LOG.error(e);
               }
               l_old_total = current;
            }

            if (item.totalBytes < item.downloadedBytes) {
               LOG.TraceFileLog("[ERROR] File download complete : " + item.downloadedBytes);
               LOG.TraceFileLog("[ERROR] Local file size : " + item.downloadedBytes);
            }

         } else {
            int nAllocSize = 512 * 1024;
            byte[] arrBuf = null;

            // shrink the buffer until the allocation succeeds
            do {
               try {
                  arrBuf = new byte[nAllocSize];
               } catch (OutOfMemoryError e) {
                  nAllocSize -= 100 * 1024;
                  if (nAllocSize < 0) {
                     break;
                  }
               }
            } while (arrBuf == null);

            if (arrBuf == null) {
               throw new DownloaderException(57481,
                     ErrorMessages.getResourceString(this.context,
                           ResourceIds.error_toast_message_buf_alloc_fail_content_delivery)
);
            }

            boolean flag = true;
            int nBufferedSize = 0;
            long l_old_total = 0L;
            int nReadSize;
            while (true) {
               // Each read asks for at most 10 KB at nBufferedSize, so reads stack up in the
               // buffer until the flush below.
               nReadSize = oConnector.readWithOffset(arrBuf, nBufferedSize, 10 * 1024);

               if (nReadSize == -1 || FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
                  break;
               }

               if (item.maxThreads == 2) {
                  boolean iswifi = DeviceUtility.isWifiEnabled(context);
                  if (iswifi == false) {
                     String strErrorString = ErrorMessages.getResourceString(this.context,
                           ResourceIds.error_toast_message_network_is_not_wifi_content_delivery);
                     downloadManager.reportError3(item.url, 7, -1, 57458, strErrorString, item.contentType);
                     bIPChanged = true;
                     LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL )");
                     return -1;
                  }
               } else if (item.maxThreads == 3 && !DeviceUtility.isUsingMobileNetwork(context)) {
                  String strErrorString = ErrorMessages.getResourceString(this.context,
                        ResourceIds.error_toast_message_network_not_using_mobile_content_delivery);
                  downloadManager.reportError3(item.url, 7, -1, 57476, strErrorString, item.contentType);
                  bIPChanged = true;
                  LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL )");
                  return -1;
               }
               nBufferedSize += nReadSize;

               if (arrBuf.length - nBufferedSize < 10 * 1024) {
                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }
                  fileManager.write2(arrBuf, 0, nBufferedSize);
                  nBufferedSize = 0;
               }

               item.downloadedBytes += nReadSize;
               item.lastUpdateBytes += nReadSize;

               if (item.totalBytes < item.downloadedBytes && flag) {
                  LOG.TraceFileLog("[ERROR] File size over");
                  LOG.TraceFileLog("[ERROR] Local file size : " + item.downloadedBytes);
                  flag = false;
               }

               long current = System.currentTimeMillis();
               if (current - l_old_total > 1000) {
                  reportMediaProgress(item);

                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }
                  l_old_total = current;
               }
            }

            // The leftover bytes are written only when the loop stopped on the interrupt flag or
            // when downloadedBytes equals totalBytes. Otherwise the item is marked paused and the
            // leftover bytes are not written. Example: end of stream after 900 of 1000 counted
            // bytes sets paused, and the finally block then throws 57490 because the count is
            // short.
            if (nBufferedSize > 0) {
               if (nReadSize == -1 && (nReadSize != -1 || item.downloadedBytes != item.totalBytes)) {
                  item.paused = true;
               } else {
                  LOG.info(" ++ write ");
                  fileManager.write2(arrBuf, 0, nBufferedSize);
               }
            }

            if (item.totalBytes < item.downloadedBytes) {
               LOG.TraceFileLog("[ERROR] File download complete : " + item.downloadedBytes);
               LOG.TraceFileLog("[ERROR] Local file size : " + item.downloadedBytes);
            }
         }


         // The last progress report comes before the interrupt check, so an interrupted download
         // returns -1 after its final report has been suppressed.
         reportMediaProgress(item);

         if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            LOG.debug("-- return( ErrorCode.RESULT_CODE_FAIL, m_bTerminate is TRUE )");

            nRetCode = -1;
            return nRetCode;
         }

         LOG.debug("Save Done.");
      } catch (DownloaderException e) {
         LOG.error(e);
         bErrorOccurred = true;
         throw e;
      } catch (IOException e) {

         {
            String strMsg = e.getMessage();
            LOG.info("++ strMsg : " + strMsg);
            if ((strMsg.contains(endOfStreamMessage) || strMsg.contains(timeoutMessage))) {
               item.paused = true;
            }

         }

         bErrorOccurred = true;
         throw new DownloaderException(57392, e.getMessage());
      } catch (BufferOverflowException e) {
         LOG.error(e.getMessage());

         bErrorOccurred = true;
         throw new DownloaderException(57397, e.getMessage());
      } catch (IndexOutOfBoundsException e) {
         LOG.error(e.getMessage());

         bErrorOccurred = true;
         throw new DownloaderException(57398, e.getMessage());
      } catch (ReadOnlyBufferException e) {
         LOG.error(e.getMessage());
         bErrorOccurred = true;
         throw new DownloaderException(57399, e.getMessage());
      } catch (Exception e) {
         LOG.error(e.getMessage());


         bErrorOccurred = true;
         throw new DownloaderException(57368, e.getMessage());
      } finally {

         LOG.debug("++ item.lCurrentSize : " + item.downloadedBytes);
         LOG.debug("++ item.lTotalSize : " + item.totalBytes);
         LOG.debug("++ m_bTerminate : " + FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT));
         LOG.debug("++ item.nContentType : " + item.totalBlocks);

         fileManager.close3();

         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         // A short download with no interrupt, network change or earlier error throws 57490 here.
         // An exception thrown from finally replaces the method's normal return of 0.
         if ((item.downloadedBytes < item.totalBytes)
               && (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) && !bIPChanged && !bErrorOccurred) {
            LOG.debug("-- throw DownloaderException( ERROR_BTV_DOWNLOAD_FAIL )");
            throw new DownloaderException(57490, ErrorMessages
                  .getResourceString(this.context,
                        ResourceIds.error_toast_message_btv_download_fail_content_delivery)
);
         }
      }

      LOG.info("-- return ( ErrorCode.RESULT_CODE_SUCCESS, BTV Download Done. )");
      return 0;
   }

   /**
    * Builds the absolute path for a file name, content type and storage area. App types go to a
    * directory chosen by maxRetries. Other types go to a per-type subfolder under a directory
    * that, for storage area 2, depends on where a copy of the file already exists.
    */
   public String makeFilePath2(DownloadState item, String strFileName) throws DownloaderException {
      LOG.verbose(">> makeFilePath()");

      LOG.debug("++ item.nContentType : " + item.totalBlocks);

      // Replaces / : * ? " < > | with underscores; for example "a:b/c?.mp4" becomes "a_b_c_.mp4".
      strFileName = strFileName.replaceAll("[\\/:*?\"<>|]", "_");

      LOG.debug("++ filename : " + strFileName);

      String strFilepath = "";
      if (DownloadEnvironment.isAppType(item.totalBlocks)) {
         String strDirectory;
         // maxRetries picks the storage area: 0 is the app_apps folder inside the app's private
         // data directory and 2 is external memory. Any other value is the primary external
         // storage directory. A failed package lookup becomes 58370.
         if (item.maxRetries == 0) {
            try {
               String strPackageName = context.getPackageName();
               LOG.info("++ strPackageName : " + strPackageName);
               PackageManager manager = context.getPackageManager();
               ApplicationInfo applicationInfo = manager.getApplicationInfo(strPackageName, 0);

               strDirectory = applicationInfo.dataDir + "/app_apps";
               LOG.info(" T store private path :  " + strDirectory);

            } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               throw new DownloaderException(58370,
                     ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_file_open_fail)
);
            }
         } else if (item.maxRetries == 2) {
            // For storage area 2 an existing copy decides the directory. The legacy external_sd
            // path is used if DeviceUtility flags the SD path as invalid and the file is there.
            // The primary external storage is used for a specific UA code when the file is there.
            // Otherwise getExternalMemoryPath2 is used.
            if (DeviceUtility.hasInvalidSdCardPath(context)
                  && FileUtil.isExist3(context, "/mnt/sdcard/external_sd/" + strFileName)) {
               strDirectory = "/mnt/sdcard/external_sd";
            } else if (DeviceUtility.getUACode2(this.context).equalsIgnoreCase("SSOG")
                  && FileUtil.isExist3(context, Environment.getExternalStorageDirectory().getPath() + "/" + strFileName)) {
               strDirectory = Environment.getExternalStorageDirectory().getPath();
            } else {
               strDirectory = DeviceUtility.getExternalMemoryPath2(this.context);
            }
         } else {
            strDirectory = Environment.getExternalStorageDirectory().getPath();
         }
         strFilepath = strDirectory + "/" + strFileName;
      } else {
         String strPath = "";

         // Type codes 1 and 6 map to the video folder, 3 to ebook, 4 and 101 to comic and 10 to
         // magazine. Any other code leaves strPath empty, so the result is the directory alone
         // without the file name.
         if (item.totalBlocks == 1 || item.totalBlocks == 6) {
            strPath = "/Tstore/Video/" + strFileName;
         } else if (item.totalBlocks == 3) {
            strPath = "/Tstore/Ebook/" + strFileName;
         } else if (item.totalBlocks == 4 || item.totalBlocks == 101) {
            strPath = "/Tstore/Comic/" + strFileName;
         } else if (item.totalBlocks == 10) {
            strPath = "/Tstore/Magazine/" + strFileName;
         }

         String strDirectory;
         // Same search as for app types, but each candidate has the mp4 and then the dcf suffix
         // appended, matching how the media save methods name their files.
         if (item.maxRetries == 2) {
            if ((DeviceUtility.hasInvalidSdCardPath(context)
                  && (FileUtil.isExist3(context,
                        "/mnt/sdcard/external_sd" + strPath + "mp4")))) {
               strDirectory = "/mnt/sdcard/external_sd";
            } else if (DeviceUtility.hasInvalidSdCardPath(context)
                  && (FileUtil.isExist3(context,
                  "/mnt/sdcard/external_sd" + strPath + "dcf"))) {
               strDirectory = "/mnt/sdcard/external_sd";
            } else if ((DeviceUtility.getUACode2(this.context).equalsIgnoreCase("SSOG")
                  && FileUtil.isExist3(context, Environment.getExternalStorageDirectory().getPath() + strPath
                        + "mp4"))) {
               strDirectory = Environment.getExternalStorageDirectory().getPath();
            } else if (DeviceUtility.getUACode2(this.context).equalsIgnoreCase("SSOG")
                  && FileUtil.isExist3(context, Environment.getExternalStorageDirectory().getPath() + strPath
                  + "dcf")) {
               strDirectory = Environment.getExternalStorageDirectory().getPath();
            } else {
               strDirectory = DeviceUtility.getExternalMemoryPath2(this.context);
            }
         } else {
            strDirectory = Environment.getExternalStorageDirectory().getPath();
         }
         strFilepath = strDirectory + strPath;
      }

      return strFilepath;
   }

   /**
    * A null argument is ignored and leaves any earlier context in place.
    */
   public void setContext2(Context context) {

      LOG.verbose(">> setContext()");

      if (context == null) {
         LOG.debug("-- context is null...!!");
         return;
      }


      // Keeps the application context rather than the one passed in, so the stored reference is
      // not tied to the lifetime of an Activity or other short-lived component.
      this.context = context.getApplicationContext();
   }

   /**
    * Resumes or starts a download using headers from oHeaderMap. It sets a Range from the file
    * size on disk, connects, and fixes the final path and total size from the response. Writing
    * and all cleanup are handed to doWriteFileToStorage2, whose result it returns. It returns
    * false without connecting when the interrupt flag is set.
    */
   public boolean saveContentFromIds2(String strURL, String strFileName, DownloadState item, boolean bContent,
         Map oHeaderMap) throws DownloaderException {
      LOG.verbose(">> saveContentFromIds()");
      boolean bRetVal = true;

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         LOG.debug("-- return( DownloadConsts.RESULT_CODE_FAIL )");
         bRetVal = false;
         return bRetVal;
      }

      if (this.currentItem == null) {
         this.currentItem = downloadManager.getRunningItem();
      }

      boolean bStandardContent = DownloadEnvironment.isStandardContentType(item.totalBlocks);
      long lDownloadedFileSize = 0;

      String strFilePath = resolveFileName(item, strFileName);


      LOG.debug("++ File Path = %s", strFilePath);

      // A negative size means no readable file and is treated as 0 bytes on disk.
      lDownloadedFileSize = FileUtil.getFileSize2(context, strFilePath);

      if (lDownloadedFileSize < 0) {
         lDownloadedFileSize = 0;
      }

      else {
         LOG.debug("++ lDownloadedFileSize : %d", lDownloadedFileSize);
         LOG.debug("++ item.lTotalSize : %d", item.totalBytes);

         // Non-standard content removes a complete or oversized file and restarts. Standard
         // content keeps whatever is on disk and resumes from its size, even when that size is not
         // below the total.
         if (!bStandardContent && lDownloadedFileSize >= item.totalBytes) {
            FileUtil.removeFile2(context, strFilePath);
            lDownloadedFileSize = 0L;
            LOG.info("++ saveContentFromIds() 존재하는 파일을 삭제한다. %s", strFileName);
         }

      }

      // Added, not assigned, so bytes already counted in the item remain in the counters.
      item.downloadedBytes += lDownloadedFileSize;
      item.lastUpdateBytes += lDownloadedFileSize;

      LOG.debug("++ item.lCurrentSize : %d", item.downloadedBytes);
      LOG.debug("++ item.lTotalSize : %d", item.totalBytes);

      HttpConnection oConnector = new HttpConnection(context);

      long lDownloadSize = item.totalBytes - 1L;
      String strDownloadSize = "";
      if (!bStandardContent)
      {
         if (lDownloadSize > 0L) {
            strDownloadSize = String.valueOf(lDownloadSize);
         }
      }

      // Example: non-standard content, total 1000, 400 on disk gives "bytes=400-999". Standard
      // content, or a total of 1 or less, leaves the end open, as in "bytes=400-".
      String strRange = "bytes=" + lDownloadedFileSize + "-" + strDownloadSize;
      oConnector.addHeader("Range", strRange);
      LOG.debug("++ Download Range: %s", strRange);

      // Headers are added only while FeatureFlags.isEnabled() is false. Otherwise the request goes
      // out with only the Range header and the original URL.
      if (!FeatureFlags.isEnabled()) {
         setHeaderToConnector2(item.totalBlocks, strURL, oConnector, oHeaderMap);
         strURL = headerUrl;
      }

      LOG.info("++ Client ---> Server");

      int nRetCode;
      try {
         nRetCode = oConnector.connect2(strURL);
         // A non-2xx status is thrown as a DownloaderException carrying the status code and is
         // rethrown after disconnecting.
         if (nRetCode != 200 && nRetCode != 206) {
            LOG.debug("-- return() Network Error Code: %d", nRetCode);
            throw new DownloaderException(nRetCode);
         }
      } catch (DownloaderException e11) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
         throw e11;
      } catch (Exception e) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         if (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            throw new DownloaderException(57447, ErrorMessages.getResourceString(
                  this.context, ResourceIds.error_toast_message_network_connect_fail_content_delivery)
);
         } else {
            LOG.debug("-- return( DownloadConsts.RESULT_CODE_FAIL )");
            bRetVal = false;
            return bRetVal;
         }
      }

      LOG.info("++ Client <--- Server");

      LOG.error("++ oConnector.getContentLength() : %d", oConnector.getContentLength2());

      // For a fresh standard download the total comes from the response length and the suffix from
      // Content-Type. A missing type gives mp4, and an unknown type is appended as it stands.
      if (bStandardContent && 0L == lDownloadedFileSize) {
         LOG.debug("++ item.lTotalSize : %d", item.totalBytes);
         item.totalBytes = lDownloadedFileSize + oConnector.getContentLength2();
         item.presentTotalBytes = item.totalBytes;

         String strMimeType = oConnector.getHeaderField("Content-Type");
         LOG.debug("++ strMimeType : " + strMimeType);
         if (strMimeType == null) {
            strMimeType = "mp4";
         } else if (strMimeType.equals("video/mp4")) {
            strMimeType = "mp4";
         } else if (strMimeType.equals("video/skm")) {
            strMimeType = "dcf";
         }
         strFilePath += strMimeType;
      } else if (item.totalBytes == -99) {
         item.totalBytes = lDownloadedFileSize + oConnector.getContentLength2();
         item.presentTotalBytes += item.totalBytes;
      }

      item.contentType = strFilePath;

      sendFilePathIntent(item, bContent);


      LOG.debug("++ File Path = %s", strFilePath);

      // The total is broadcast only when it is known and positive.
      if (item.totalBytes != -99 && item.totalBytes > 0) {
         LOG.debug("++ item.lTotalSize : %d", item.totalBytes);
         reportTotalSize2(item);
      }

      // The connector is handed over here; doWriteFileToStorage2 disconnects it in all cases.
      bRetVal = doWriteFileToStorage2(oConnector, item, strFilePath);

      LOG.info("-- return ( DownloadConsts.RESULT_CODE_SUCCESS, Download Done. Result: %d)", bRetVal);
      return bRetVal;

   }

   /**
    * Downloads media with resume, using RMS session headers when a session is given. It checks the
    * first chunk for an XML error document and returns false for server errors, network-type
    * changes and interrupts. It returns true when the file is complete and throws
    * DownloaderException otherwise.
    */
   public boolean saveMediaContent2(String strMDN, String strURL, String strFileName, DownloadState item, String strSession,
         String strUid, boolean bContent) throws DownloaderException {
      LOG.verbose(">> saveMediaContent()");

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         LOG.debug("-- return( false )");
         return false;
      }

      HttpConnection oConnector = new HttpConnection(this.context);

      String strFilepath = makeFilePath2(item, strFileName);
      LOG.debug("++ filepath = " + strFilepath);

      FileManager fileManager = new FileManager(this.context);

      if (DownloadEnvironment.isStandardContentType(item.totalBlocks)) {

         // For standard content the replaced file name is required; a null result throws 58385
         // before anything is opened.
         String strRetval = FileManager.getReplacedFilename2(strFileName, item.iconUrl, item.extra, item.stateCode);
         if (strRetval == null) {
            throw new DownloaderException(58385, context
                  .getString(ResourceIds.error_toast_message_file_path_unuseable));
         }

         strFilepath = makeFilePath2(item, strRetval);
      }

      if (FileUtil.isExist2(strFilepath)) {
         long lFileSize = new File(strFilepath).length();
         LOG.debug("++ lFileSize : " + lFileSize);
         LOG.debug("++ item.lTotalSize : " + item.totalBytes);

         // A complete or oversized file is removed, so prepare then starts from offset 0.
         if (lFileSize >= item.totalBytes) {
            FileUtil.removeFile2(this.context, strFilepath);
         }
      }

      fileManager.setFile(strFilepath);
      item.contentType = strFilepath;

      sendFilePathIntent(item, bContent);

      LOG.debug("Save File Name : " + item.contentType);


      long lOffset = 0L;
      try {
         lOffset = fileManager.prepareDownloadMediaContent2(item.totalBytes, item.maxRetries);
      } catch (FileNotFoundException e) {
         LOG.error(e);
         throw new DownloaderException(58391, "File not found.");
      }
      LOG.debug("++ offset : " + lOffset);

      item.downloadedBytes += lOffset;
      item.lastUpdateBytes += lOffset;

      if (lOffset != 0) {
         // Here the range ends at totalBytes itself: offset 400 and total 1000 give
         // "bytes=400-1000".
         String strRange = "bytes=" + lOffset + "-" + item.totalBytes;
         LOG.debug("++ range : " + strRange);
         oConnector.addHeader("Range", strRange);
      }

      LOG.debug("++ item.lCurrentSize : " + item.downloadedBytes);
      LOG.debug("++ item.lTotalSize : " + item.totalBytes);

      if (item.downloadedBytes == item.totalBytes) {


         reportMediaProgress(item);

         LOG.debug("-- return( true )");
         return true;
      }

      setUaProfileHeader(oConnector);

      // With a session the RMS hosts are swapped and session, uid and MDN headers are sent.
      // Without one only the mdn header is sent, and only when an MDN is present.
      if (strSession != null) {
         strURL = strURL.replace(primaryRmsHost, ServerUrls.rmsPrimaryHost);
         strURL = strURL.replace(secondaryRmsHost, ServerUrls.rmsSecondaryHost);
         oConnector.addHeader("X-RMS-SESS", strSession);
         oConnector.addHeader("X-RMS-UID", strUid);
         oConnector.addHeader("X-MDN", strMDN);
         oConnector.addHeader("X-CLIENT", "SHOP");

      } else {
         if (strMDN != null) {
            oConnector.addHeader("mdn", strMDN);
         }
      }

      try {
         int nRetCode = oConnector.connect2(strURL);
         if (nRetCode != 200 && nRetCode != 206) {
            throw new DownloaderException(nRetCode);
         }
         LOG.error("++ oConnector.getContentLength() : %d", oConnector.getContentLength2());
      } catch (DownloaderException e11) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
         throw e11;
      } catch (Exception e) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         if (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            throw new DownloaderException(57446, ErrorMessages.getResourceString(
                  this.context, ResourceIds.error_toast_message_network_connect_fail_content_delivery)
);
         }

         else {
            return false;
         }
      }

      // Known positive totals are broadcast here; a -99 total is replaced and broadcast inside the
      // try block below.
      if (item.totalBytes != -99 && item.totalBytes > 0) {
         reportTotalSize2(item);
      }
      // The buffer is allocated outside the try block, but its null check runs inside it, so a
      // failed allocation still closes the file and the connector in finally.
      int nSize = 512 * 1024;
      byte[] arrBuf = null;
      boolean bFailed = false;

      // shrink the buffer until the allocation succeeds
      do {
         try {
            arrBuf = new byte[nSize];
         } catch (OutOfMemoryError e) {
            nSize -= 100 * 1024;
            if (nSize < 0) {
               break;
            }
         }
      } while (arrBuf == null);

      try {

         if (item.totalBytes == -99) {
            item.totalBytes = oConnector.getContentLength2();
            item.presentTotalBytes += item.totalBytes;

            reportTotalSize2(item);
         }

         LOG.debug("++ item.lTotalSize : " + item.totalBytes);
         LOG.debug("++ item.lPresentTotal : " + item.presentTotalBytes);

         if (arrBuf == null) {
            throw new DownloaderException(57479,
                  ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_buf_alloc_fail_content_delivery)
);
         }

         long l_old_total2 = 0L;
         boolean flag = true;
         int nBufferedSize = 0;
         long l_old_total = 0L;
         int nReadSize;

         while (true) {
            nReadSize = oConnector.readWithOffset(arrBuf, nBufferedSize, 10 * 1024);

            if (nReadSize == -1 || FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
               break;
            }

            // on the first chunk the server may answer with a <setError> document instead of content
            if (flag == true) {

               // The whole buffer is decoded, not just the bytes read. trim strips the unused zero
               // bytes at the end because it removes every character up to U+0020.
               String strBuf = new String(arrBuf).trim();
               int nIndex = strBuf.indexOf("<setError>");
               LOG.debug("++ nIndex : ", nIndex);

               if (nIndex != -1) {

                  XmlPullParser parser = Xml.newPullParser();

                  InputStream stream_XML = null;

                  int nErrCode = 0;
                  String strMsg = "";

                  try {

                     stream_XML = new ByteArrayInputStream(strBuf.trim().getBytes());
                     parser.setInput(new InputStreamReader(stream_XML));

                     int eventType = parser.getEventType();

                     // Reads the text of code and msg elements; a code that does not parse becomes
                     // -1. Any parse error stops the loop, and the values read so far are used.
                     while (eventType != XmlPullParser.END_DOCUMENT) {
                        String strName = parser.getName();
                        if (eventType == XmlPullParser.START_TAG) {
                           if (strName.equalsIgnoreCase("code")) {
                              nErrCode = TextUtil.parseIntOr(parser.nextText(), -1);
                           }

                           if (strName.equalsIgnoreCase("msg")) {
                              strMsg = parser.nextText();
                           }
                        }

                        eventType = parser.next();

                     }
                  } catch (Exception e) {
                     // parsing stops at the first error, the values read so far are kept
                  }

                  if (stream_XML != null) {
                     stream_XML.close();
                  }

                  LOG.debug("++ nErrCode : " + nErrCode);
                  LOG.debug("++ strMsg : " + strMsg);

                  // Any error document counts as a handled failure, which stops the finally block
                  // from throwing 57489.
                  bFailed = true;

                  // Code 101 clears StatusMessages.logEnabled, reports the expired session as
                  // 57361, then polls once a second until another thread sets the flag back to
                  // true. An interrupted sleep ends up in the catch-all as 57367.
                  if (nErrCode == 101) {

                     StatusMessages.logEnabled = false;

                     String strErrMsg = ErrorMessages.getResourceString(this.context,
                           ResourceIds.error_toast_message_network_invalid_session_expired);
                     downloadManager.reportError3(item.url, 7, -1, 57361, strErrMsg, "");

                     // wait until the session has been renewed
                     while (StatusMessages.logEnabled == false) {
                        LOG.debug("++ SLEEP()");

                        Thread.yield();

                        Thread.sleep(1000);
                     }

                     return false;
                  }

                  // Code 504 marks the item paused and reports a busy system as 57861; every other
                  // code is reported as an RMS read failure, 57366.
                  if (nErrCode == 504) {
                     item.paused = true;

                     String strErrMsg = ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_system_busy);
                     downloadManager.reportError3(item.url, 7, 0, 57861, strErrMsg, "");
                     return false;
                  }

                  String strErrMsg = ErrorMessages.getResourceString(this.context,
                        ResourceIds.error_toast_message_rms_read_fail_content_delivery);
                  downloadManager.reportError3(item.url, 7, 0, 57366, strErrMsg, "");
                  return false;
               }
            }

            // maxThreads 2 requires Wi-Fi and 3 requires mobile data. A change of network returns
            // false after reporting 57353 or 57362, and the chunk just read is not written.
            if (item.maxThreads == 2) {
               boolean iswifi = DeviceUtility.isWifiEnabled(context);
               if (iswifi == false) {
                  String strErrorString = ErrorMessages.getResourceString(this.context,
                        ResourceIds.error_toast_message_network_is_not_wifi_content_delivery);
                  downloadManager.reportError3(item.url, 7, -1, 57353, strErrorString, "");
                  bFailed = true;
                  return false;
               }
            } else if (item.maxThreads == 3 && !DeviceUtility.isUsingMobileNetwork(context)) {
               String strErrorString = ErrorMessages.getResourceString(this.context,
                     ResourceIds.error_toast_message_network_not_using_mobile_content_delivery);
               downloadManager.reportError3(item.url, 7, -1, 57362, strErrorString, "");
               bFailed = true;
               return false;
            }

            nBufferedSize += nReadSize;

            if (arrBuf.length - nBufferedSize < 10 * 1024) {
               try {
                  Thread.sleep(5);
               } catch (Exception e) {
                  LOG.error(e);
               }
               fileManager.write2(arrBuf, 0, nBufferedSize);

               nBufferedSize = 0;
            }

            item.downloadedBytes += nReadSize;
            item.lastUpdateBytes += nReadSize;

            long current = System.currentTimeMillis();

            if (current - l_old_total > 1000) {
               reportMediaProgress(item);

               try {
                  Thread.sleep(5);
               } catch (Exception e) {
                  LOG.error(e);
               }
               l_old_total = current;
            }


            if (DownloadEnvironment.isEbookOrComicType(item.totalBlocks) && current - l_old_total2 > 3000) {
               sendDownloadingIntent(item);

               try {
                  Thread.sleep(5);
               } catch (Exception e) {
                  LOG.error(e);
               }
               l_old_total2 = current;
            }

            // Cleared after the first chunk, so only the first read is inspected for an error
            // document.
            flag = false;
         }

         // Leftover bytes are written only after an interrupt or when the count equals the total.
         // A short end of stream marks the item paused instead, and the finally block then throws
         // 57489.
         if (nBufferedSize > 0) {
            if (nReadSize == -1 && (nReadSize != -1 || item.downloadedBytes != item.totalBytes)) {
               item.paused = true;
            } else {
               LOG.info(" ++ write ");
               fileManager.write2(arrBuf, 0, nBufferedSize);
            }
         }
         if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            LOG.debug("-- return(  m_bTerminate is TURE )");
            return false;
         }


         reportMediaProgress(item);

         LOG.debug("Save Done.");

      } catch (DownloaderException e) {
         bFailed = true;
         throw e;
      } catch (IOException e11) {

         {
            String strMsg = e11.getMessage();
            LOG.info("++ strMsg : " + strMsg);
            if ((strMsg.contains(endOfStreamMessage) || strMsg.contains(timeoutMessage))) {
               item.paused = true;
            }

         }

         bFailed = true;
         throw new DownloaderException(57395, e11.getMessage());
      } catch (Exception e) {
         LOG.error(e);


         bFailed = true;
         throw new DownloaderException(57367, e.getMessage());
      } finally {

         LOG.debug("++ item.lCurrentSize : " + item.downloadedBytes);
         LOG.debug("++ item.lTotalSize : " + item.totalBytes);
         LOG.debug("++ m_bTerminate : " + FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT));
         LOG.debug("++ item.nContentType : " + item.totalBlocks);

         fileManager.close3();

         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         // A short download with no interrupt and no recorded failure throws 57489, which replaces
         // the normal return of true.
         if ((item.downloadedBytes < item.totalBytes)
               && (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) && !bFailed) {
            LOG.debug("-- throw DownloaderException( ERROR_RMS_DOWNLOAD_FAIL )");
            throw new DownloaderException(57489, ErrorMessages.getResourceString(
                  this.context, ResourceIds.error_toast_message_rms_download_fail_content_delivery)
);
         }
      }

      LOG.debug("++ Media Download Done.");

      LOG.debug("-- return( true )");
      return true;
   }

   /**
    * Downloads a file with resume, optionally encrypting the UA and MDN headers. It streams
    * through a 2 MB or a 512 KB buffer and reports progress with ProgressReporter. It returns true
    * when done or already complete and false on interrupt, and throws DownloaderException on
    * failure.
    */
   public boolean saveNormalContent2(String strMDN, String strURL, String strFileName, DownloadState item, boolean bContent,
         boolean bEncrypt, boolean bStoreServer) throws DownloaderException {
      LOG.verbose(">> saveNormalContent()");
      boolean bRetVal = false;

      if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
         bRetVal = false;
         LOG.debug("-- return( false )");
         return bRetVal;
      }

      HttpConnection oConnector = new HttpConnection(context);

      String strFilepath = makeFilePath2(item, strFileName);
      LOG.debug("++ filepath = " + strFilepath);

      FileManager fileManager = new FileManager(context);


      if (FileUtil.isExist2(strFilepath)) {
         long lFileSize = new File(strFilepath).length();
         LOG.debug("++ lFileSize : " + lFileSize);
         LOG.debug("++ item.lTotalSize : " + item.totalBytes);

         if (lFileSize >= item.totalBytes) {
            FileUtil.removeFile2(context, strFilepath);
         }
      }

      fileManager.setFile(strFilepath);
      item.contentType = strFilepath;

      sendFilePathIntent(item, bContent);

      LOG.debug("Save File Name : " + item.contentType);


      // Returns the resume offset for the file opened above; a complete or oversized file was
      // removed just before, so it restarts at 0.
      long nOffset = fileManager.prepareDownloadNormalContent2(item.totalBytes, item.maxRetries);

      LOG.debug("++ nOffset : " + nOffset);

      item.downloadedBytes += nOffset;
      item.lastUpdateBytes += nOffset;

      if (nOffset != 0) {
         // Example: offset 400, total 1000 gives "bytes=400-999"; no Range header is sent when the
         // offset is 0.
         String strRange = "bytes=" + nOffset + "-" + (item.totalBytes - 1);
         LOG.debug("++ range : " + strRange);
         oConnector.addHeader("Range", strRange);
      }
      LOG.debug("++ item.currentSize : " + item.downloadedBytes);
      LOG.debug("++ item.lTotalSize : " + item.totalBytes);
      LOG.debug("++ item.lPresentCurrent : " + item.lastUpdateBytes);

      if (item.downloadedBytes == item.totalBytes) {
         reportProgress(item);

         LOG.debug("-- return( true )");
         return true;
      }



      // Encryption applies only on another carrier or on Wi-Fi. Each failing encryption has its
      // own code: 57684 and 57746 on another carrier, 57747 and 57748 on Wi-Fi. In any other
      // network state the values are sent in plain text.
      if (bEncrypt) {
         if (DeviceUtility.isOtherCarrier2(context)) {
            try {
               oConnector.addHeader("User-Agent", encryptValue(DeviceUtility.getUAProfile2(context)));
            } catch (Exception e) {
               LOG.debug("-- throw DownloaderException(ERROR_ENCRYPT_FAIL)");
               throw new DownloaderException(57684, ErrorMessages.getResourceString(context,
                     ResourceIds.error_toast_message_encrypt_fail));
            }

            try {
               oConnector.addHeader("mdn", encryptValue(strMDN));
            } catch (Exception e) {
               LOG.debug("-- throw DownloaderException(ERROR_ENCRYPT_FAIL)");
               throw new DownloaderException(57746, ErrorMessages.getResourceString(context,
                     ResourceIds.error_toast_message_encrypt_fail));
            }
         } else if (DeviceUtility.isWifiEnabled(context)) {
            try {
               oConnector.addHeader("User-Agent", encryptValue(DeviceUtility.getUAProfile2(context)));
            } catch (Exception e) {
               LOG.debug("-- throw DownloaderException(ERROR_ENCRYPT_FAIL)");
               throw new DownloaderException(57747, ErrorMessages.getResourceString(context,
                     ResourceIds.error_toast_message_encrypt_fail));
            }

            try {
               oConnector.addHeader("mdn", encryptValue(strMDN));
            } catch (Exception e) {
               LOG.debug("-- throw DownloaderException(ERROR_ENCRYPT_FAIL)");
               throw new DownloaderException(57748, ErrorMessages.getResourceString(context,
                     ResourceIds.error_toast_message_encrypt_fail));
            }

         } else {
            setUaProfileHeader(oConnector);
            oConnector.addHeader("mdn", strMDN);
         }
      } else {
         // Without encryption both User-Agent and mdn are sent only when an MDN is present, so a
         // null MDN sends neither.
         if (strMDN != null) {
            setUaProfileHeader(oConnector);
            oConnector.addHeader("mdn", strMDN);
         }
      }

      // "Encrypt: Y" is added in exactly the two cases where the values above were encrypted.
      if (bEncrypt) {
         if (DeviceUtility.isOtherCarrier2(context)) {
            oConnector.addHeader("Encrypt", "Y");
         } else if (DeviceUtility.isWifiEnabled(context)) {
            oConnector.addHeader("Encrypt", "Y");
         }
      }

      boolean bFailed = false;
      int nRetCode = 0;
      try {
         nRetCode = oConnector.connect2(strURL);
         if (nRetCode != 200 && nRetCode != 206) {
            throw new DownloaderException(nRetCode);
         }
      } catch (DownloaderException e11) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
         throw e11;
      } catch (Exception e) {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         if (!FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
            throw new DownloaderException(57445, ErrorMessages.getResourceString(
                  this.context, ResourceIds.error_toast_message_network_connect_fail_content_delivery)
);
         } else {
            bRetVal = false;
            return bRetVal;
         }
      }

      try {
         // When isStoreApp is true and bStoreServer is false, each read fills the 2 MB buffer and
         // is written at once. In every other case 10 KB reads collect in a 512 KB buffer.
         if (DownloadEnvironment.isStoreApp(context) && !bStoreServer) {
            int nSize = 2048 * 1024;
            byte[] arrBuf = null;

            // shrink the buffer until the allocation succeeds
            do {
               try {
                  arrBuf = new byte[nSize];
               } catch (OutOfMemoryError e) {
                  nSize -= 100 * 1024;
                  if (nSize < 0) {
                     break;
                  }
               }
            } while (arrBuf == null);

            if (item.totalBytes == -99) {
               item.totalBytes = oConnector.getContentLength2();
               item.presentTotalBytes += item.totalBytes;
            }

            LOG.debug("++ item.lTotalSize : " + item.totalBytes);
            LOG.debug("++ item.lPresentTotal : " + item.presentTotalBytes);

            if (arrBuf == null) {
               throw new DownloaderException(57365,
                     ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_buf_alloc_fail_content_delivery)
);
            }

            long l_old_total = 0L;
            long l_old_total2 = 0L;

            while (true) {
               int nReadSize = oConnector.readWithOffset(arrBuf, 0, arrBuf.length);

               if (nReadSize == -1 || FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
                  break;
               }

               fileManager.writeBuffered(arrBuf, 0, nReadSize);

               item.downloadedBytes += nReadSize;
               item.lastUpdateBytes += nReadSize;


               long temp = System.currentTimeMillis();
               // This path reports progress without pausing; only the ebook or comic broadcast,
               // sent at most every 3 seconds, is followed by a 5 ms sleep.
               if (temp - l_old_total > 1000) {
                  reportProgress(item);
                  l_old_total = temp;
               }

               if (DownloadEnvironment.isEbookOrComicType(item.totalBlocks) && temp - l_old_total2 > 3000) {
                  sendDownloadingIntent(item);

                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }

                  l_old_total2 = temp;
               }
            }

            if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
               LOG.debug("Download stop");
               bRetVal = false;
               return bRetVal;
            }

            reportProgress(item);

            LOG.debug("Save Done.");

         } else {

            int nBufferedSize = 0;
            int nSize = 512 * 1024;
            byte[] arrBuf = null;

            // shrink the buffer until the allocation succeeds
            do {
               try {
                  arrBuf = new byte[nSize];
               } catch (OutOfMemoryError e) {
                  nSize -= 100 * 1024;
                  if (nSize < 0) {
                     break;
                  }
               }
            } while (arrBuf == null);

            if (item.totalBytes == -99) {
               item.totalBytes = oConnector.getContentLength2();
               item.presentTotalBytes += item.totalBytes;
            }

            LOG.debug("++ item.lTotalSize : " + item.totalBytes);
            LOG.debug("++ item.lPresentTotal : " + item.presentTotalBytes);

            if (arrBuf == null) {
               throw new DownloaderException(57478,
                     ErrorMessages.getResourceString(this.context, ResourceIds.error_toast_message_buf_alloc_fail_content_delivery)
);
            }

            long l_old_total = 0L;
            long l_old_total2 = 0L;
            int nReadSize;

            while (true) {
               nReadSize = oConnector.readWithOffset(arrBuf, nBufferedSize, 10 * 1024);

               if (nReadSize == -1 || FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
                  break;
               }

               nBufferedSize += nReadSize;

               if (arrBuf.length - nBufferedSize < 10 * 1024) {
                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }

                  fileManager.write2(arrBuf, 0, nBufferedSize);

                  nBufferedSize = 0;
               }

               item.downloadedBytes += nReadSize;
               item.lastUpdateBytes += nReadSize;


               long temp = System.currentTimeMillis();
               if (temp - l_old_total > 1000) {
                  reportProgress(item);

                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }

                  l_old_total = temp;
               }

               if (DownloadEnvironment.isEbookOrComicType(item.totalBlocks) && temp - l_old_total2 > 3000) {
                  sendDownloadingIntent(item);

                  try {
                     Thread.sleep(5);
                  } catch (Exception e) {
                     LOG.error(e);
                  }

                  l_old_total2 = temp;
               }
            }

            // Same leftover rule as the other buffered loops: the bytes are written only after an
            // interrupt or when the count equals the total. A short end of stream marks the item
            // paused, and the finally block then throws 57492.
            if (nBufferedSize > 0) {
               if (nReadSize == -1 && (nReadSize != -1 || item.downloadedBytes != item.totalBytes)) {
                  item.paused = true;
               } else {
                  LOG.info(" ++ write ");
                  fileManager.write2(arrBuf, 0, nBufferedSize);
               }
            }

            if (FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)) {
               LOG.debug("Download stop");
               bRetVal = false;
               return bRetVal;
            }

            reportProgress(item);

            LOG.debug("Save Done.");
         }

      } catch (DownloaderException e) {
         LOG.error(e);
         bFailed = true;
         throw e;
      } catch (SSLProtocolException e) {
         LOG.error(e);
         LOG.error("Downloader", "++ ssl protocol exception occur!!");

         bFailed = true;
         item.cancelled = true;
         downloadManager.copyDownloadItemToQueue(item);
         throw new DownloaderException(57377, e.getMessage());
      } catch (IOException e11) {
         String strMsg = e11.getMessage();
         LOG.info("++ strMsg : " + strMsg);
         if ((strMsg.contains(endOfStreamMessage) || strMsg.contains(timeoutMessage))) {
            item.paused = true;
         }

         bFailed = true;
         throw new DownloaderException(57396, e11.getMessage());
      } catch (Exception e) {
         LOG.error(e);
         bFailed = true;
         throw new DownloaderException(57384, e.getMessage());
      } finally {

         LOG.debug("++ item.lCurrentSize : " + item.downloadedBytes);
         LOG.debug("++ item.lTotalSize : " + item.totalBytes);
         LOG.debug("++ m_bTerminate : " + FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT));
         LOG.debug("++ item.nContentType : " + item.totalBlocks);

         fileManager.close3();

         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         // A short download with no interrupt and no recorded failure throws 57492 from finally,
         // which replaces the return value.
         if ((item.downloadedBytes < item.totalBytes) && !FeatureFlags.isFeature(FeatureType.DOWNLOAD_INTERRUPT)
               && !bFailed) {
            LOG.debug("-- throw DownloaderException( ERROR_NETWORK_DOWNLOAD_FAIL )");

            throw new DownloaderException(57492, ErrorMessages.getResourceString(
                  this.context, ResourceIds.error_toast_message_network_download_fail_content_delivery)
);
         }
      }

      LOG.debug("++ Download Done.");
      LOG.debug("-- return( true )");
      return true;
   }

   /**
    * Fetches a whole response body with no extra headers and returns null for an empty body. A
    * non-2xx status throws 57383, which the catch-all below turns into 57444. DownloaderException
    * is thrown without a throws clause, so it is an unchecked exception.
    */
   public byte[] getMetaFile2(String strURL) {
      LOG.verbose(">> getMetaFile()");
      LOG.debug("++ strURL=%s", strURL);

      byte[] result = null;
      HttpConnection oConnector = new HttpConnection(context);

      try {
         int nStatus = oConnector.connect2(strURL);
         if (nStatus != 200 && nStatus != 206) {
            throw new DownloaderException(57383);
         }
      } catch (Exception e) {
         LOG.error(e);
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
         LOG.debug("-- throw DownloaderException(ERROR_NETWORK_CONNECT_FAIL)");
         throw new DownloaderException(57444, e.getMessage());
      }

      try {
         result = readAllBytes(oConnector , 1024);
      } catch (DownloaderException e2) {
         throw e2;
      } catch (Exception e) {
         LOG.error(e);
         throw new DownloaderException(57364, e.getMessage());
      } finally {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
      }

      return result;
   }

   /**
    * Plain fetch with an optional MDN: no session, product id -1 and no encryption.
    */
   public byte[] getContent2(String strURL, String strMDN) {
      LOG.verbose(">> getContent(%s, %s)", strURL, strMDN);
      return getContentWithSession(strURL, strMDN, null, null, -1, false);
   }

   /**
    * Fetches a whole response body, choosing headers by session and product id. It returns null
    * for an empty body and throws DownloaderException 57440 or 57441 for connect failures and
    * 57477 for read failures. The connector is disconnected in every case.
    */
   public byte[] getContentWithSession(String strURL, String strMDN, String strSession, String strUID,
         int nProductId, boolean bEncrypt) {
      LOG.verbose(">> getContent()");
      LOG.debug("++ strURL=%s", strURL);
      LOG.debug("++ strMDN=%s", strMDN);
      LOG.debug("++ strSession=%s", strSession != null ? "****" : null);
      LOG.debug("++ strUID=%s", strUID);
      LOG.debug("++ bEncryptNeed=%b", bEncrypt);

      byte[] result = null;
      HttpConnection oConnector = new HttpConnection(context);
      // Overwrites currentItem on every call. With a session and product id 6, the headers below
      // read its url and title, so a null running item there throws NullPointerException before
      // any request is made.
      this.currentItem = downloadManager.getRunningItem();


      {
         setUaProfileHeader(oConnector);

         // Only the "Encrypt: Y" flag is added here; none of the header values is encrypted by
         // this method.
         if (bEncrypt) {
            if (DeviceUtility.isOtherCarrier2(context)) {
               oConnector.addHeader("Encrypt", "Y");
            } else if (DeviceUtility.isWifiEnabled(context)) {
               oConnector.addHeader("Encrypt", "Y");
            }
         }

         if (strSession != null) {
            // Product 6 sends ids from currentItem, the MDN, and the current date and time as
            // separate values from two clock reads. The session value itself is not sent in this
            // branch.
            if (6 == nProductId) {
               oConnector.addHeader("X-PID", this.currentItem.url);
               oConnector.addHeader("X-SCID", this.currentItem.title);
               oConnector.addHeader("X-UID", strUID);
               oConnector.addHeader("X-MDN", strMDN);
               oConnector.addHeader("X-CLIENT", "TFREE");

               oConnector.addHeader("DWLD_END_DT",
                     DateUtil.getDateByFormat3("yyyyMMdd", System.currentTimeMillis()));
               oConnector.addHeader("DWLD_END_TM",
                     DateUtil.getDateByFormat3("HHmmss", System.currentTimeMillis()));

               oConnector.addHeader("DWLD_YN", "Y");

            } else {
               // Any other product id gets the RMS hosts and the RMS session and uid headers.
               strURL = strURL.replace(primaryRmsHost, ServerUrls.rmsPrimaryHost);
               strURL = strURL.replace(secondaryRmsHost, ServerUrls.rmsSecondaryHost);
               oConnector.addHeader("X-MDN", strMDN);

               if (6 == nProductId) {
                  oConnector.addHeader("X-OMP-SESS", strSession);
                  oConnector.addHeader("X-OMP-UID", strUID);
                  oConnector.addHeader("X-CLIENT", "TFREE");
               } else {
                  oConnector.addHeader("X-RMS-SESS", strSession);
                  oConnector.addHeader("X-RMS-UID", strUID);
                  oConnector.addHeader("X-CLIENT", "SHOP");
               }
            }
         } else {
            if (strMDN != null) {
               oConnector.addHeader("mdn", strMDN);
            }
         }
      }

      {
         try {
            int status;
            if (downloadManager.getRunningItem() != null) {
               status = oConnector.connect2(strURL);
            } else {
               status = oConnector.connect2(strURL);
            }
            // A non-2xx status becomes a DownloaderException that the first catch rethrows as
            // 57440; any other failure is 57441.
            if (status != 200 && status != 206) {
               throw new DownloaderException(status);
            }
         } catch (DownloaderException e3) {
            LOG.error(e3);
            if (oConnector != null) {
               oConnector.disconnect2();
               oConnector = null;
            }
            throw new DownloaderException(57440, e3.getMessage());
         } catch (Exception e) {
            LOG.error(e);
            if (oConnector != null) {
               oConnector.disconnect2();
               oConnector = null;
            }

            LOG.debug("-- throw DownloaderException(ERROR_NETWORK_CONNECT_FAIL)");
            throw new DownloaderException(57441, e.getMessage());
         }
      }

      try {
         result = readAllBytes(oConnector, 1024);
      } catch (DownloaderException e2) {
         throw e2;
      } catch (Exception e) {
         LOG.error(e);
         throw new DownloaderException(57477, e.getMessage());
      } finally {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
      }
      return result;
   }

   /**
    * Builds the same headers as getContentWithSession, except that the completion header carries
    * sComplete. The result is judged by the RETCODE header, not the HTTP status, and the body is
    * returned as a byte array, or null when it is empty.
    */
   public byte[] getBTVNotiContent2(String strURL, String strMDN, String strSession, String strUID, int nProductId,
         boolean bEncrypt, String sComplete) {
      LOG.verbose(">> getBTVNotiContent()");
      LOG.debug("++ strURL=%s", strURL);
      LOG.debug("++ strMDN=%s", strMDN);
      LOG.debug("++ strSession=%s", strSession != null ? "****" : null);
      LOG.debug("++ strUID=%s", strUID);
      LOG.debug("++ bEncryptNeed=%b", bEncrypt);
      LOG.debug("++ sComplete=%s", sComplete);

      byte[] result = null;
      HttpConnection oConnector = new HttpConnection(this.context);
      this.currentItem = downloadManager.getRunningItem();



      {
         setUaProfileHeader(oConnector);

         if (bEncrypt) {
            if (DeviceUtility.isOtherCarrier2(context)) {
               oConnector.addHeader("Encrypt", "Y");
            } else if (DeviceUtility.isWifiEnabled(context)) {
               oConnector.addHeader("Encrypt", "Y");
            }
         }

         if (strSession != null) {
            if (6 == nProductId) {
               oConnector.addHeader("X-PID", this.currentItem.url);
               oConnector.addHeader("X-SCID", this.currentItem.title);
               oConnector.addHeader("X-UID", strUID);
               oConnector.addHeader("X-MDN", strMDN);
               oConnector.addHeader("X-CLIENT", "TFREE");

               oConnector.addHeader("DWLD_END_DT",
                     DateUtil.getDateByFormat3("yyyyMMdd", System.currentTimeMillis()));
               oConnector.addHeader("DWLD_END_TM",
                     DateUtil.getDateByFormat3("HHmmss", System.currentTimeMillis()));

               oConnector.addHeader("DWLD_YN", sComplete);

            } else {
               strURL = strURL.replace(primaryRmsHost, ServerUrls.rmsPrimaryHost);
               strURL = strURL.replace(secondaryRmsHost, ServerUrls.rmsSecondaryHost);
               oConnector.addHeader("X-MDN", strMDN);

               if (6 == nProductId) {
                  oConnector.addHeader("X-OMP-SESS", strSession);
                  oConnector.addHeader("X-OMP-UID", strUID);
                  oConnector.addHeader("X-CLIENT", "TFREE");
               } else {
                  oConnector.addHeader("X-RMS-SESS", strSession);
                  oConnector.addHeader("X-RMS-UID", strUID);
                  oConnector.addHeader("X-CLIENT", "SHOP");
               }
            }
         } else {
            if (strMDN != null) {
               oConnector.addHeader("mdn", strMDN);
            }
         }

      }

      {
         try {
            if (downloadManager.getRunningItem() != null) {
               oConnector.connect2(strURL);
            } else {
               oConnector.connect2(strURL);
            }

            // Any RETCODE other than "000" broadcasts -150 with a "[code] phrase" message, but the
            // body is still read and returned. A missing RETCODE makes trim throw, which ends as
            // 57433.
            String strRetCode = oConnector.getHeaderField("RETCODE").trim();
            if (!strRetCode.equals("000")) {
               String errorcode = oConnector.getHeaderField("RETCODE");
               String errorPhrase = oConnector.getHeaderField("RETPHRASE");
               downloadManager.broadcastErrorMessage(-150, "[" + errorcode + "] " + errorPhrase);
            }
         } catch (DownloaderException e3) {
            LOG.error(e3);
            if (oConnector != null) {
               oConnector.disconnect2();
               oConnector = null;
            }
            throw new DownloaderException(57347, e3.getMessage());
         } catch (Exception e) {
            LOG.error(e);
            if (oConnector != null) {
               oConnector.disconnect2();
               oConnector = null;
            }

            LOG.debug("-- throw DownloaderException(ERROR_NETWORK_CONNECT_FAIL)");
            throw new DownloaderException(57433, e.getMessage());
         }

      }


      try {
         result = readAllBytes(oConnector, 1024);
      } catch (DownloaderException e2) {
         throw e2;
      } catch (Exception e) {
         LOG.error(e);
         throw new DownloaderException(57363, e.getMessage());
      } finally {
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }
      }

      return result;
   }

   /**
    * Requests download details and returns them as a small XML document built from the response
    * headers. A RETCODE of 101 yields a document with only that code. "000" adds the OTP, download
    * URL and notify URL. Any other code is thrown as a DownloaderException.
    */
   public byte[] getBTVContent2(String strURL, String strCid, String strMDN, String strSession, String strUID, String strDPCls,
         String strReqType, String strPid, String strSCid) throws DownloaderException {
      LOG.verbose(">> getBTVContent()");
      LOG.debug("++ strURL=%s", strURL);
      LOG.debug("++ strCid=%s", strCid);
      LOG.debug("++ strMDN=%s", strMDN);
      LOG.debug("++ strSession=%s", strSession != null ? "****" : null);
      LOG.debug("++ strUID=%s", strUID);
      LOG.debug("++ strDPCls=%s", strDPCls);
      LOG.debug("++ strReqType=%s", strReqType);
      LOG.debug("++ strPid=%s", strPid);

      HttpConnection oConnector = new HttpConnection(context);

      setUaProfileHeader(oConnector);

      // The identity, session and network headers are added only for a non-empty CID; otherwise
      // the request carries only the User-Agent.
      if (!TextUtil.isEmpty(strCid)) {
         String strMin = "";

         // The return value is not kept; a NullPointerException from this call aborts with 57393
         // before any header is added.
         try {
            DeviceUtility.getDeviceIpAddress2();
         } catch (NullPointerException e1) {
            throw new DownloaderException(57393);
         }

         // An 11-character MDN drops its first character for X-MIN, so 12345678901 becomes
         // 2345678901; any other length is sent unchanged.
         if (strMDN.length() == 11) {
            strMin = strMDN.substring(1);
         } else {
            strMin = strMDN;
         }
         LOG.debug("++ strMin : [%s]", strMin);

         String strConnectType = getConnectType2();

         oConnector.addHeader("X-PID", strPid);
         oConnector.addHeader("X-SCID", strSCid);
         oConnector.addHeader("X-SESS", strSession);
         oConnector.addHeader("X-UID", strUID);
         oConnector.addHeader("X-MDN", strMDN);
         oConnector.addHeader("X-CLIENT", "TFREE");
         oConnector.addHeader("X-DP-CLS", strDPCls);
         oConnector.addHeader("X-REQ-TP", strReqType);
         oConnector.addHeader("X-MIN", strMin);
         oConnector.addHeader("X-CONET-TP", strConnectType);
      }

      try {
         int status = oConnector.connect2(strURL);
         // For a non-2xx status only a RETCODE of 101 returns early. Every other non-2xx response
         // falls through to the RETCODE checks below.
         if (status != 200 && status != 206) {
            String strResult = oConnector.getHeaderField("RETCODE");
            if (strResult == null) {
               strResult = "RetCode is Null";
            }
            strResult = strResult.trim();

            if ("101".equals(strResult)) {
               String strRetVal = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?> ";
               strRetVal += "<header>";
               strRetVal += "<ResultCode>" + strResult + "</ResultCode>";
               strRetVal += "</header>";

               if (oConnector != null) {
                  oConnector.disconnect2();
                  oConnector = null;
               }
               return strRetVal.getBytes();
            }
         }
      } catch (DownloaderException e3) {
         LOG.error(e3);

         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         LOG.debug("-- throw DownloaderException(ERROR_NETWORK_CONNECT_FAIL)");
         throw new DownloaderException(57442, e3.getMessage());
      } catch (Exception e) {
         LOG.error(e);
         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         LOG.debug("-- throw DownloaderException(ERROR_NETWORK_CONNECT_FAIL)");
         throw new DownloaderException(57443, e.getMessage());
      }
      String strResult = oConnector.getHeaderField("RETCODE");
      LOG.debug("++ strResult : " + strResult);

      // The checks run in this order: an empty RETCODE gives 57376, "101" gives the short
      // document, and anything other than "000" is parsed as the error code. A non-numeric code
      // makes parseInt throw NumberFormatException out of this method.
      if (TextUtil.isEmpty(strResult)) {
         throw new DownloaderException(57376, ErrorMessages.getResourceString(this.context,
               ResourceIds.error_toast_message_btv_dd_response_no_data)
);
      }

      if (strResult.equals("101")) {
         String strRetVal = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?> ";

         strRetVal += "<header>";
         strRetVal += "<ResultCode>" + strResult + "</ResultCode>";
         strRetVal += "</header>";

         if (oConnector != null) {
            oConnector.disconnect2();
            oConnector = null;
         }

         return strRetVal.getBytes();
      }

      if (strResult.equals("000") == false) {
         if (oConnector != null) {
            oConnector.disconnect2();
         }

         oConnector = null;

         throw new DownloaderException(Integer.parseInt(strResult), ErrorMessages.getResourceString(this.context,
               ResourceIds.error_toast_message_btv_dd_response_no_data));
      }

      String strOtp = oConnector.getHeaderField("TOKEN");
      String strFeedbackURL = oConnector.getHeaderField("NOTIFYURL");
      String strURLBase64 = oConnector.getHeaderField("DLURL");

      LOG.debug("++ strOtp : " + (strOtp != null ? "****" : null));
      LOG.debug("++ strDLURL : " + strURLBase64);

      StringBuilder retVal = new StringBuilder();

      retVal.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?> ");
      retVal.append("<header>");
      retVal.append("<ResultCode>" + strResult + "</ResultCode>");
      // Header values are escaped before they go into the XML. String concatenation writes a
      // missing header as the text null inside its element.
      retVal.append("<OTP>" + escapeXmlText(strOtp) + "</OTP>");
      retVal.append("<DLURL>" + escapeXmlText(strURLBase64) + "</DLURL>");
      retVal.append("<NOTIFYURL>" + escapeXmlText(strFeedbackURL) + "</NOTIFYURL>");
      retVal.append("</header>");

      LOG.info("++ strRetVal : ResultCode " + strResult);

      if (oConnector != null) {
         oConnector.disconnect2();
         oConnector = null;
      }
      
      // getBytes uses the platform default charset, which on Android is UTF-8, matching the
      // encoding declared in the prolog.
      return retVal.toString().getBytes();
   }

   /**
    * Null passes through as null. Any other value goes through TextUtils.htmlEncode, which escapes
    * the characters that are special in XML text.
    */
   private static String escapeXmlText(String value) {
      if (value == null) {
         return null;
      }
      return TextUtils.htmlEncode(value);
   }

   /**
    * Plain fetch with no MDN or session; bEncrypt only controls whether the "Encrypt: Y" header is
    * added.
    */
   public byte[] getContentEncrypted(String strURL, boolean bEncrypt) {
      LOG.verbose(">> getContent(%s, %s)", strURL, bEncrypt);
      return getContentWithSession(strURL, null, null, null, -1, bEncrypt);
   }

}
