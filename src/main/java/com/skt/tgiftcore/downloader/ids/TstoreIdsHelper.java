package com.skt.tgiftcore.downloader.ids;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.downloader.DownloaderException;
import com.skt.tgiftcore.downloader.http.HttpConnection;
import com.skt.tgiftcore.downloader.request.CompleteNotificationRequest;
import com.skt.tgiftcore.downloader.request.DescriptionRequest;
import com.skt.tgiftcore.downloader.request.DownloadRequest;
import com.skt.tgiftcore.downloader.parser.ProvisionInfo;
import com.skt.tgiftcore.purchase.DownloadInfo;
import com.skt.tgiftcore.util.DateUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;

/**
 * Talks to the IDS server for one download: it fetches descriptor info and posts the completion
 * notice. All requests share one HttpConnection and one transaction id.
 */
public class TstoreIdsHelper {

    private Context context = null;
    private HttpConnection httpConnector = null;
    private String serverAddress = "";
    private DownloadInfo macData = null;
    private String transactionId = null;
    private String startTime = "";
    private String stopTime = "";

    public TstoreIdsHelper(Context context, String strServerAddr, DownloadInfo oMacData) {

        LOG.debug(">> TstoreIdsHelper()");

        this.context = context;
        serverAddress = strServerAddr;
        macData = oMacData;

        httpConnector = new HttpConnection(this.context);

        if (macData == null) {
            LOG.info("-- TstoreIdsHelper() Download Mac Data(m_oMacData) is null");
        }
    }

    /**
     * Tstore 서버에 연결하여 DD정보를 요청하는 부분.
     * 
     * @param contentId
     * @param strRequestUrlCode is "S" in case of complete download type
     * @return a ProvisionInfo object
     * @throws DownloaderException
     */
    private ProvisionInfo requestData(String contentId, String strRequestUrlCode) throws DownloaderException {

        ProvisionInfo provisionInfo = null;
        
        // Every description request starts a new transaction id, and a later postNotification2
        // reuses it.
        newTransactionId();
        
        DescriptionRequest descReq = new DescriptionRequest(context, macData);
        descReq.setContentId(contentId);
        descReq.setTransactionId(getTransactionId());
        descReq.setType(strRequestUrlCode);
        provisionInfo = (ProvisionInfo) sendRequest(descReq);

        return provisionInfo;
    }

    /**
     * Tstore IDS에 접속하기 위한 매소드. 정상적으로 접속되었다면 응답을 처리한다.
     * 
     * @param request
     * @return ProvisionInfo, 응답이 정상이 아니면 null
     * @throws DownloaderException
     */
    private ProvisionInfo sendRequest(DownloadRequest request) throws DownloaderException {

        LOG.info(">> requestToServer()");

        // Returns null when the status is not HTTP 200, including the -1 from a failed or missing
        // connection.
        int nResultCode = connectToServer2(request);
        ProvisionInfo provisionInfo = null;

        if (HttpURLConnection.HTTP_OK == nResultCode) {
            provisionInfo = (ProvisionInfo) readResponse(request);
        }

        return provisionInfo;
    }
    
    /**
     * DD를 서버에서 다운로드 받은 후 Stream을 분석하여 처리하는 메소드
     * Header Value를 확인하여 정상인지 않정상인지 판별하고 그 이후엔 각각의 오브젝트 형태로 변환하여 전달한다.
     * 
     * @param request
     * @return an object that is created by Json parser
     * @throws DownloaderException
     */
    private ProvisionInfo readResponse(DownloadRequest request) throws DownloaderException {
        ProvisionInfo provisionInfo = null;

        String strResultCode = httpConnector.getHeaderField("x-planet-result-code");

        // A success needs the result-code header equal to "200" as well as HTTP status 200.
        if (!"200".equalsIgnoreCase(strResultCode)) {
            LOG.error("-- readResponseDDFromServer()  Error Result Code: %s", strResultCode);
            // checkResponseError may throw a DownloaderException instead of letting this return
            // null.
            disconnect();
            return null;
        }
        // Only request code 53248 has its body parsed. Other requests return null even on success.
        if (53248 == request.getRequestCode()) {

            Object responseObject = null;
            String header = httpConnector.getHeaderField("x-planet-mac");
            try {
                // The parser reads the x-planet-mac header. Malformed JSON becomes error 57602.
                responseObject = request.parseResponse(header);

            } catch (JSONException ex) {
                LOG.error(ex);
                throw new DownloaderException(57602);
            }

            if ((responseObject != null) && (responseObject instanceof ProvisionInfo)) {
                provisionInfo = (ProvisionInfo) responseObject;
            }
        }
        return provisionInfo;
    }

    //-------------------------------------------------------------------------
    // Gets the current time string.
    //-------------------------------------------------------------------------
    private String getCurrentTimeString2() {
    
        LOG.debug(">> getCurrentTimeString()");
        
        return DateUtil.getCurTime2("yyyyMMddHHmmss");
    }
    
    /**
     * Transaction ID를 새롭게 생성하는 메소드
     */
    private void newTransactionId() {
        // The id is "TFREE0" followed by epoch milliseconds, so 1700000000000 gives
        // "TFREE01700000000000". Two calls in the same millisecond produce the same id.
        transactionId = "TFREE0" + String.valueOf(System.currentTimeMillis());
    }
    
    /**
     * Transaction ID를 리턴하는 메소드. 만일 Transaction ID가 비어 있으면 새롭게 생성한 뒤 리턴한다.
     * 
     * @return Transaction ID 값
     */
    private String getTransactionId() {
        // Created lazily, so a notification sent without a prior description request still carries
        // an id.
        if (TextUtils.isEmpty(transactionId)) {
            newTransactionId();
        }
        return transactionId;
    }
    
    //-------------------------------------------------------------------------
    // Lets the HTTP connection handle a failed response
    //-------------------------------------------------------------------------
    private void disconnect() throws DownloaderException {

        httpConnector.checkResponseError();
    } 
    
    /**
     * 지정된 IDS 서버에 접속한다.
     * 
     * @param request
     * @return Response Code
     * @throws com.skt.tgiftcore.downloader.DownloaderException
     */
    protected int connectToServer2(DownloadRequest request) throws DownloaderException {

        LOG.verbose(">> connectToServer()");
        
        int nResultCode = -1; // 리턴값을 -1로 초기화

        // Returns -1 without contacting the server when there is no request or the URL cannot be
        // opened.
        if (request == null) {
            LOG.info("-- connectToServer() oProtocol is null");
            return nResultCode;
        }

        String strUrl = request.getRequestUrl(serverAddress);
        // Headers and timeouts are applied before openUrl. The method and body are set before
        // executeRequest sends anything.
        httpConnector.setRequestHeaders(request.getRequestHeaders());
        httpConnector.setTimeouts(request.getConnectTimeout(), request.getReadTimeout());

        LOG.info("++ connectToServer() 서버와 connection 시도");
        LOG.info("++ strUrl: %s", strUrl);

        nResultCode = httpConnector.openUrl(strUrl);

        if (-1 == nResultCode) {
            LOG.info("-- connectToServer() nResultCode: %d" + nResultCode);
            return nResultCode;
        }

        boolean bCheckMethod = false;
        // Only request code 53249 is sent as POST with a body; every other code calls
        // setPostMethod(false) and sends none.
        if (53249 == request.getRequestCode()) {
            bCheckMethod = true;
        } else {
            bCheckMethod = false;
        }

        try {
            httpConnector.setPostMethod(bCheckMethod);
            LOG.info("++ Reqeust Method=%s", httpConnector.getRequestMethod2());
            if (bCheckMethod) {
                httpConnector.setPostData2(request.getBody());
                LOG.info("++ strRequestMethodData = %s", request.getBody());
            }

        } catch (IOException ex) {
            LOG.error(ex);
            // Failing to set the method or write the body becomes error 57449 with an empty
            // message.
            throw new DownloaderException(57449, "");
        }

        LOG.info("++ connectToServer() 서버와 응답값 구하기");

        // 서버로 부터 응답값을 얻어낸다.
        nResultCode = httpConnector.executeRequest();

        LOG.info("-- connectToServer() nResultCode: %d", nResultCode);

        return nResultCode;
    }

    public ProvisionInfo fetchData(String contentId) throws DownloaderException {
        
        // Passes a null type, while fetchDataByMode always sends "S" or "D".
        return requestData(contentId, null);
    }

    public ProvisionInfo fetchDataByMode(String contentId, boolean complete) throws DownloaderException {
        
        return requestData(contentId, (complete) ? "S" : "D");
    }

    //-------------------------------------------------------------------------
    // Marks Start Time of an activity
    //-------------------------------------------------------------------------
    public void markStartTime() {
        
        LOG.debug(">> setStartTime()");
        
        // Stored as yyyyMMddHHmmss and sent with the completion notice; it stays empty if never
        // marked.
        startTime = getCurrentTimeString2();
    }

    /**
     * Tstore로 Download 완료 후 결과값을 전송하기 위한 매소드.
     * 
     * @param contentId
     * @param resultCode
     * @param requestUrl
     * @throws DownloaderException
     */
    public void postNotification2(String contentId, String resultCode, String requestUrl) throws DownloaderException {

        LOG.info(">> postNotification()");

        // The notification result is not checked, so a non-200 reply goes unnoticed here.
        CompleteNotificationRequest completeNotiReq = new CompleteNotificationRequest(context, macData);
        completeNotiReq.setContentId(contentId);
        completeNotiReq.setTransactionId(getTransactionId());
        completeNotiReq.setOverrideUrl(requestUrl);
        completeNotiReq.setResult(resultCode);
        completeNotiReq.setStartTime(startTime);
        completeNotiReq.setEndTime(stopTime);
        sendRequest(completeNotiReq);
    }

    /**
     * Marks Stop Time of an activity
     */
    public void markStopTime() {

        LOG.debug(">> setStopTime()");

        // Should be marked before postNotification2, which sends the end time as it stands.
        stopTime = getCurrentTimeString2();
    }

    /**
     *  Releases the HTTP connection.
     */
    public void release() {
        httpConnector.disconnect2();
    }

}
