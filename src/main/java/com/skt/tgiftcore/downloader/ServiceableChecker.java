/*
 * Runs one serviceability check on its own thread for the product id given through setPid. run
 * asks ProvisionParser for a provision URL, fetches it through ContentDelivery, parses a result
 * code and broadcasts it with the SERVICEABLE action. Failures are broadcast with the
 * SERVICEABLE_ERROR action instead. Both kinds of broadcast pass their code through
 * convertErrorCode2 and are sent through the DownloadManager.
 */
package com.skt.tgiftcore.downloader;

import android.content.Intent;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.downloader.parser.ProvisionParser;
import com.skt.tgiftcore.util.ErrorMessages;

/**
 * Checks with the server whether a product can be served and broadcasts the result.
 */
public class ServiceableChecker extends Thread {

    private final DownloadManager downloader;

    /**
     * Product id to check. run checks it for emptiness first, and every broadcast carries it as
     * the "pid" extra.
     */
    private String pid;

    private final ContentDelivery httpRequester;

    public ServiceableChecker(DownloadManager downloader) {
        this.downloader = downloader;
        httpRequester = new ContentDelivery();
        httpRequester.setContext2(downloader.getContext());
    }
    
    /**
     * Converts Error code Value.
     * 
     * @param nErrorCode an error code
     * @return int result code
     */
    private int convertErrorCode2(int nErrorCode) {
        LOG.verbose(">> convertErrorCode()");
        
        int nConvertCode;

        // Server codes 100–108 map to 58113–58121 and 109–115 map to 58128–58134, so 109 becomes
        // 58128. Any other non-negative code, including 0 and local codes such as 57432, becomes
        // 0.
        switch (nErrorCode) {
            case 100:
                nConvertCode = 58113;
                break;
            case 101:
                nConvertCode = 58114;
                break;
            case 102:
                nConvertCode = 58115;
                break;
            case 103:
                nConvertCode = 58116;
                break;
            case 104:
                nConvertCode = 58117;
                break;
            case 105:
                nConvertCode = 58118;
                break;
            case 106:
                nConvertCode = 58119;
                break;
            case 107:
                nConvertCode = 58120;
                break;
            case 108:
                nConvertCode = 58121;
                break;
            case 109:
                nConvertCode = 58128;
                break;
            case 110:
                nConvertCode = 58129;
                break;
            case 111:
                nConvertCode = 58130;
                break;
            case 112:
                nConvertCode = 58131;
                break;
            case 113:
                nConvertCode = 58132;
                break;
            case 114:
                nConvertCode = 58133;
                break;
            case 115:
                nConvertCode = 58134;
                break;
            default:
                // negative codes are passed through, all others become 0
                nConvertCode = (nErrorCode < 0) ? nErrorCode : 0;
                break;
        }

        LOG.debug("-- return ( nConvertCode : %d )", nConvertCode);
        return nConvertCode;
    }
    
    /**
     * Broadcast receiver에서 수신할 수 있도록 정의된 Value를 Intent로 포장하여 전송한다.
     * 
     * @param ex exception
     */
    private void broadcastError(DownloaderException ex) {
        
        // errorType carries the exception's sub-code unchanged, while errorCode carries the
        // converted value, so local codes above 115 arrive as 0.
        int nErrorCode = convertErrorCode2(ex.getErrorCode());
        
        Intent oIntent = new Intent();
        oIntent.setAction("com.skt.tgiftcore.downloader.SERVICEABLE_ERROR");
        oIntent.putExtra("pid", pid);
        // Every error broadcast carries state 7, whatever the cause.
        oIntent.putExtra("state", 7);
        oIntent.putExtra("errorType", ex.getSubCode());
        oIntent.putExtra("errorCode", nErrorCode);
        oIntent.putExtra("errorMessage", ex.getMessage());
        
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped applications get the broadcast.
        // It is set only when DeviceUtility.isUpperOsVersion("3.1") holds.
        boolean isUpperVersion = DeviceUtility.isUpperOsVersion("3.1");
        if (isUpperVersion) {
            oIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        
        downloader.sendBroadcastIntent(oIntent);        
        LOG.debug("REPORT : BROADCAST_ACTION_ERROR (" + ex.getMessage() + ")");
    }
    
    /**
     * Broadcast receiver에서 수신할 수 있도록 정의된 Value를 Intent로 포장하여 전송한다.
     * 
     * @param nResultCode result
     */
    private void broadcastServiceable(int nResultCode) {        
        
        // The parsed server code is converted the same way as error codes, so a server result of 0
        // is sent as 0 and 105 is sent as 58118.
        nResultCode = convertErrorCode2(nResultCode);

        Intent oIntent = new Intent();
        oIntent.setAction("com.skt.tgiftcore.downloader.SERVICEABLE");
        oIntent.putExtra("pid", pid);
        oIntent.putExtra("resultCode", nResultCode);

        boolean isUpperVersion = DeviceUtility.isUpperOsVersion("3.1");
        if (isUpperVersion) {
            oIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }

        downloader.sendBroadcastIntent(oIntent);
        LOG.debug("REPORT : BROADCAST_ACTION_SERVICEABLE");
    }
        
    /**
     * Exception을 만들어 보고하는 메소드.
     * 
     * @param nLocalErrorCode an error code
     */
    private void reportErrorCode(int nLocalErrorCode) {
        
        // Every code reported through this method carries the null-product-id message text,
        // whatever the code is.
        DownloaderException ex = new DownloaderException(nLocalErrorCode, ErrorMessages
                .getResourceString(downloader.getContext(), ResourceIds.error_toast_message_null_product_pid));
        
        // 받은 Error Code를 Intent에 실어 보낸다.  
        broadcastError(ex);
    }
    
    /**
     * Must be called before start, because run reads pid on the new thread and checks it first.
     */
    public void setPid(String strPID) {
        this.pid = strPID;
    }
    
    @Override
    public void run() {
        setName("ServiceableChecker");
        LOG.verbose(">> run()");
        
        // An empty pid is reported as -10. Being negative, it passes through conversion and
        // arrives as errorCode -10.
        if (TextUtil.isEmpty(pid)) {
            reportErrorCode(-10);
            return;
            
        } else if (httpRequester == null) {
            reportErrorCode(57432);
            return;
        }
        
        String resultContent = null;
        ProvisionParser provisionParser = new ProvisionParser();
        
        try {
            // A DownloaderException from building the URL, fetching it or the empty-response check
            // ends the run after one error broadcast, so parsing is never attempted.
            String provisionUrl = provisionParser.getProvisionUrl(downloader.getContext(), pid, downloader.getTaskId());
            
            byte[] response = httpRequester.getContentEncrypted(provisionUrl, false);
            // Null and zero-length replies are both treated as no response and reported as 57472,
            // which conversion turns into 0.
            if (response == null || response.length <= 0) {
                LOG.debug("Server respons nothing");
                String errorMessage = ErrorMessages.getResourceString(downloader
                        .getContext(), ResourceIds.error_toast_message_network_no_response_serviceble_checker);
                throw new DownloaderException(57472, errorMessage);
            }
            // Decoded with the platform default charset.
            resultContent = new String(response);
            
        } catch (DownloaderException ex) {
            broadcastError(ex);
            return;
        }

        try {
            // A DownloaderException from parsing is broadcast as it is, keeping its own sub-code
            // and message.
            int resultCode = provisionParser.parseCode(resultContent);
            broadcastServiceable(resultCode);
            
        } catch (DownloaderException ex) {
            broadcastError(ex);
            
        } catch (Exception ex) {
            // Any other parsing failure is reported as 57877, which conversion sends as errorCode
            // 0.
            reportErrorCode(57877);
        }
    }
}
