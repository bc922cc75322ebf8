/*
 * Wraps a single HttpURLConnection for the downloader. openUrl parses the URL and opens a fresh
 * connection, applying the stored timeouts and request headers. setPostMethod and setPostData2
 * configure the request, executeRequest sends it and returns the status, read/readWithOffset
 * stream the body, and disconnect2 releases everything. The connection, the lazily opened response
 * stream, the headers, the URL and the timeouts are instance state, so one instance must follow
 * that call order. Headers and timeouts are applied only while opening, so they must be set before
 * openUrl. Read and status timeouts flag DownloadManager's running item and surface as
 * DownloaderException with a localized message.
 */
package com.skt.tgiftcore.downloader.http;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.ResourceIds;
import com.skt.tgiftcore.downloader.DownloadManager;
import com.skt.tgiftcore.downloader.DownloaderException;
import com.skt.tgiftcore.json.JsonParser;
import com.skt.tgiftcore.util.ErrorMessages;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

public class HttpConnection {

	/**
	 * Replaced on every openConnection2 call and nulled by disconnect2; most public methods log or
	 * throw DownloaderException when it is null.
	 */
	private HttpURLConnection connection = null;
	/**
	 * Opened by the first readWithOffset and reused by later reads until disconnect2 closes it and
	 * resets it to null.
	 */
	private InputStream responseStream = null;
	/**
	 * Copied onto the connection only inside openConnection2; disconnect2 clears it, so headers
	 * must be supplied again before the next openUrl.
	 */
	private Properties requestHeaders = null;
	private Context context = null;
	private URL url = null;
	/**
	 * Index 0 is the connect timeout and index 1 the read timeout, in milliseconds; while null,
	 * openConnection2 uses 6000 for both.
	 */
	private int[] timeouts;

	public HttpConnection(Context context) {
		// Only the application context is stored; it is used solely to look up error message
		// strings.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * @param retryCount
	 * @return
	 * @throws IOException
	 * @brief 서버로부터 응답을 읽어냄
	 **/
	private int getResponseCodeWithRetry(int retryCount) throws IOException {
		LOG.verbose(">> getResponse()");
		LOG.info("++ nRetryCount = %d", retryCount);
		
		int responseCode = 0;
		
		// getResponseCode sends the request and waits for the status line. With retryCount 3,
		// timeouts on attempts 0 and 1 are logged and retried, and a timeout on attempt 2 is
		// rethrown. executeRequest passes 1, so its single timeout is rethrown at once.
		for (int i = 0; i < retryCount; i++) {
			try {
				responseCode = connection.getResponseCode();
				// A -1 status (response not valid HTTP) does not end the loop, so if every attempt
				// yields -1 the method returns -1; with retryCount 0 it returns 0 without sending
				// anything.
				if (responseCode >= 0) {
					LOG.info("-- break ( nResponseCode = %d )", responseCode);
					break;
				}
			} catch (SocketTimeoutException e) {
				// 마지막 시도에서도 타임아웃이면 중단
				if(i == retryCount - 1) {
					e.printStackTrace();
					throw e;
				}
			
				LOG.info("-- continue ( Happen Time Out. Retry Download )");
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

		LOG.info("-- return ( nResponsCode = %d )", responseCode);
		return responseCode;
	}

	/**
	 * HTTPS 접속을 기본 인증서 검증으로 연다.
	 * 
	 * @param url
	 * @return connection
	 * @throws IOException
	 */
	private URLConnection openHttpsConnection(URL url) throws IOException {
		LOG.verbose(">> ignoreCertConnection()");

		URLConnection con = null;
		// No socket factory or hostname verifier is set here, so the platform's HTTPS defaults
		// apply.
		con = (HttpsURLConnection) url.openConnection();

		return con;
	}

	/**
	 * @param connectTimeout
	 * @param readTimeout
	 * @brief Network Timeout 설정
	 **/
	private void setNetworkTimeout(int connectTimeout, int readTimeout) {

		// Null here only when the HTTPS open above failed; the timeouts are then skipped and only
		// a log line is written.
		if (connection == null) {
			LOG.info("-- setNetworkTimeOut() m_oConn is null");
		} else {
			// ConnTimeOut 설정
			LOG.info("[Timeout] Connect: %d", connectTimeout);
			connection.setConnectTimeout(connectTimeout);
			// ReadTimeOut 설정
			LOG.info("[Timeout] Read: %d", readTimeout);
			connection.setReadTimeout(readTimeout);
		}
	}

	/**
	 * @return false if no URL is set
	 * @throws IOException
	 * @brief HttpURLConnection Open
	 **/
	private boolean openConnection2() throws IOException {
		LOG.verbose(">> openConnection()");

		// Connection이 있으면 Close 및 초기화
		if (connection != null) {
			// Any earlier connection is dropped so that each openUrl works on a fresh one.
			connection.disconnect();
			connection = null;
		}

		if (url == null)
		{
			// openUrl turns this false result into -1.
			return false;
		}

		// 안드로이드 버젼에 따른 KeepAlive 설정해줌
		if (Build.VERSION.SDK_INT < 8) {
			// The system-wide keep-alive property is turned off only on API levels below 8.
			System.setProperty("http.keepAlive", "false");
		}

		// 프로토콜 설정 - HTTPS or HTTP
		if (url.getProtocol() != null && url.getProtocol()
				.compareToIgnoreCase("https") == 0) {

			// An exception from the HTTPS open is printed and swallowed, which leaves connection
			// null.
			try {
				connection = (HttpURLConnection) openHttpsConnection(url);

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			connection = (HttpURLConnection) url.openConnection();
		}

		// HTTP Network TimeOut 설정
		if (timeouts == null) {
			setNetworkTimeout(6000, 6000);
		} else {
			setNetworkTimeout(timeouts[0], timeouts[1]);
		}

		if (requestHeaders != null) {
			Enumeration<Object> oEnum = requestHeaders.keys();

			while (oEnum.hasMoreElements()) {
				String strKey = (String) oEnum.nextElement();

				// Entries with a blank key or a blank value are skipped, so no empty header is
				// ever sent.
				if (strKey == null || strKey.trim().length() <= 0) {
					continue;
				}

				Object oValue = requestHeaders.getProperty(strKey);

				if (oValue == null || oValue.toString().trim().length() <= 0) {
					continue;
				}

				connection.setRequestProperty(strKey, oValue.toString());
				LOG.info("[Header] %s:%s", strKey, oValue.toString());
			}
		}

		return true;
	}

	public int read(byte[] byDataBody) throws IOException {
		// Fills the buffer from index 0 up to its full length.
		return readWithOffset(byDataBody, 0, byDataBody.length);
	}

	public int readWithOffset(byte[] byDataBody, int offset, int length) throws IOException {
		int receiveDataSize = 0;

		// The outer catch rethrows every throwable through sneakyThrow, so exceptions keep their
		// original type even though only IOException is declared.
		try {
			if (connection == null) {
				LOG.debug("-- no connection.");
				throw new DownloaderException(57456);
			}

			if( responseStream == null ) {
				// The stream is obtained once per connection; later calls continue reading where
				// the previous call stopped.
				responseStream = connection.getInputStream();
			}
			
			try {
				// Returns the number of bytes read, between 0 and length, or -1 at the end of the
				// stream.
				receiveDataSize = responseStream.read(byDataBody, offset, length);

			} catch (SocketTimeoutException e) {
				// The running download item is flagged as timed out before the timeout becomes a
				// DownloaderException.
				DownloadManager.getInstance().getRunningItem()._TIMEOUT_ = true;
		
				throw new DownloaderException(57448
						, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_timeout_connector));
				
			} catch (Exception e) {
				throw e;
			}
		} catch (Throwable t) {
			// 선언하지 않은 checked 예외를 그대로 전달
			throw sneakyThrow(t);
		}

		return receiveDataSize;
	}
	
	public long getContentLength2() throws DownloaderException{
		LOG.verbose(">> getContentLength()");
		if (connection == null) {
			LOG.debug("-- no connection.");
			throw new DownloaderException(57449);
		}
		
		// The int length is widened to long; -1 is passed through when the length is unknown.
		return connection.getContentLength();
	}
	
	public String getHeaderField(String key) throws DownloaderException {
		
		if (connection == null) {
			LOG.debug("-- no connection.");
			throw new DownloaderException(57351);
		}

		String strReturn = null;
		// A null or blank key returns null without querying the connection.
		if (key != null && key.trim().length() > 0) {
			strReturn = connection.getHeaderField(key);
			LOG.debug("--[Header]%s:%s", key, strReturn);
		}

		return strReturn;
	}

	public void setTimeouts(int connectionTimeoutMillis, int readTimeoutMillis) {
		// Takes effect at the next openUrl; a connection that is already open keeps its timeouts.
		timeouts = new int[] {connectionTimeoutMillis, readTimeoutMillis};
	}
	
	/**
	 * @param key
	 * @param value
	 * @brief HTTP Header 값 추가
	 **/
	public void addHeader(String key, String value) {
		LOG.verbose(">> addHeaderInfo()");

		LOG.debug("++ strKey   = [%s]", key);
		LOG.debug("++ strValue = [%s]", value);

		if (requestHeaders == null)
			requestHeaders = new Properties();

		try {
			// Properties rejects a null key or value with an exception, which is logged here so
			// the header is simply not added.
			requestHeaders.setProperty(key, value);
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * @param oProperty
	 * @brief HTTP Header Property 설정- 만약 기존의 Properties가 설정되어 있다면, 덮어씌웁니다.
	 **/
	public void setRequestHeaders(Properties oProperty) {
		LOG.verbose(">> setHeaderProperty()");

		// The passed object is kept by reference, so changes made to it before openUrl are still
		// sent.
		requestHeaders = oProperty;
	}

	public void setPostMethod(boolean isPostMethod) throws ProtocolException {
		LOG.verbose(">> setRequestMethod()");

		// Must run after openUrl and before setPostData2 or executeRequest; with no connection it
		// only logs.
		if (connection == null) {
			LOG.info("-- setRequestMethod() m_oConn is null");

		} else if (isPostMethod == true) {
			// POST turns output on so that setPostData2 can write the body, and turns caching off.
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setDefaultUseCaches(false);
			connection.setRequestMethod("POST");
			LOG.info("++ RequestMethod( POST ) ");

		} else {
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			LOG.info("++ RequestMethod( GET ) ");
		}
	}

	public int executeRequest() throws DownloaderException {
		int resultCode;

		// Res 구함
		try {
			// A single attempt: any timeout fails the request immediately.
			resultCode = getResponseCodeWithRetry(1);

		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			DownloadManager.getInstance().getRunningItem()._TIMEOUT_ = true;

			String message = ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_timeout_connector); 
			throw new DownloaderException(57349, message);
		
		} catch (Exception e) {
			e.printStackTrace();
			throw new DownloaderException(57350
					, e.getMessage());
		}

		// A -1 status marks the running item as timed out, just as a socket timeout does.
		if (resultCode == -1) {
			DownloadManager.getInstance().getRunningItem()._TIMEOUT_ = true;
		}

		LOG.debug("-- return( nResultCode = %d )", resultCode);
		return resultCode;
	}

	/**
	 * @param strUrl
	 * @return
	 * @brief HttpURLConnection 접속 - URL 접속 Interface (Internal Connection Method)
	 **/
	public int connect2(String strUrl) throws DownloaderException {
		LOG.verbose(">> connect()");

		int resultCode;
		LOG.debug("++ strUrl       = [%s]", strUrl);

		// openUrl returns 0 on success or -1 when nothing was opened, so the caller gets either -1
		// or the HTTP status. No request method is set here, so the connection's default method is
		// used.
		resultCode = openUrl(strUrl);
		if (-1 != resultCode) {
			resultCode = executeRequest();
			LOG.debug("-- return( nResultCode = %d )", resultCode);
		}

		return resultCode;
	}

	public int openUrl(String strUrl) throws DownloaderException {
		int resultCode = 0;

		try {
			// Assigned before opening because openConnection2 reads the field rather than taking a
			// parameter.
			url = new URL(strUrl);

		} catch (MalformedURLException e) {
			throw new DownloaderException(57348
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_malformed_url));
		}

		try {
			if (!openConnection2()) {
				LOG.info("-- return( DownloadConsts.RESULT_CODE_FAIL, fail to open connection. )");
				resultCode = -1;
			}

		} catch (IOException e) {
			throw new DownloaderException(57350
					, ErrorMessages.getResourceString(context, ResourceIds.error_toast_message_network_io));
		}

		return resultCode;
	}

	/**
	 * @return
	 * @brief HTTP Response Header 추출
	 */
	public String getHeaderInfo() {
		// Requires an open connection; with none this throws NullPointerException.
		String responseHeaders = connection.getHeaderFields().toString();

		return responseHeaders;
	}

	/**
	 * @brief HTTP Connection 종료
	 **/
	public void disconnect2() {
		LOG.verbose(">> disconnect()");

		if (connection == null) {
			LOG.debug("-- m_oConn is null");

		} else {
			try {
				if (responseStream != null) {
					responseStream.close();
				}
				
			} catch (Exception e) {
				LOG.error(e);
			} finally {
				// Cleared in finally so that a later read opens a new stream even if close failed.
				responseStream = null;
			}

			connection.disconnect();
			connection = null;
			requestHeaders = null;
			// The timeouts are not reset and carry over to the next openUrl.
			url = null;
		}
	}


	/**
	 * @param strPostData
	 * @throws IOException
	 * @brief POST Data 설정
	 **/
	public void setPostData2(String strPostData) throws IOException {
		LOG.verbose(">> setPostData()");

		if (TextUtils.isEmpty(strPostData)) {
			LOG.verbose("-- setPostData() strPostData is null");

		} else {
			// The body is sent as UTF-8. setPostMethod(true) must come first so that output is
			// enabled, and this must run before executeRequest.
			byte[] byData = strPostData.getBytes("UTF-8");

			OutputStream outputStream = connection.getOutputStream();
			outputStream.write(byData);
			outputStream.flush();
			outputStream.close();
		}
	}

	/**
	 * @return
	 * @brief Request Method 값 반환
	 **/
	public String getRequestMethod2() {
		LOG.verbose(">> getRequestMethod()");
		if (connection == null) {
			LOG.info("-- getRequestMethod() m_oConn is null");
			return null;
		} else {
			return connection.getRequestMethod();
		}
	}
	
	/**
	 * @brief 응답 Body 를 읽어 code/message 를 담은 예외를 던짐
	 */
	public void checkResponseError() throws DownloaderException {
		// messageBody 초기화
		InputStream messageBody = null;
		try {
			messageBody = connection.getInputStream();
		
		} catch (IOException e) {
			LOG.error(e);
			throw new DownloaderException(57600);
		}

		if (messageBody == null) {
			LOG.info("-- return( oInputStream is null )");
			throw new DownloaderException(57600);
		}

		// oInputStream 데이터 읽기
		byte[] doubleByteData = null;
		byte[] singleByteData = null;

		// The body is capped at 1 MiB. For a 1500-byte body, reads of 1024 and 476 bytes fill
		// offsets 0 to 1499 and the rest stays zero.
		int nTotalSize = 1024 * 1024;
		doubleByteData = new byte[nTotalSize];
		singleByteData = new byte[1024];

		for (int i = 0; i < doubleByteData.length; i++) {
			doubleByteData[i] = 0;
		}

		int nTotalOffset = 0;
		int nOffset = 0;
		int nTotalByte = 0;

		try {
			while ((nTotalByte = messageBody.read(singleByteData)) != -1) {
				// The copy size is clipped to the space left, and reading stops once the buffer is
				// full.
				int nCopySize = Math.min(nTotalByte, doubleByteData.length - nTotalOffset);
				for (int i = 0, j = 0; i < nCopySize && j < nCopySize; i++, j++) {
					doubleByteData[i + nTotalOffset] = singleByteData[j + nOffset];
				}

				nTotalOffset += nCopySize;
				if (nTotalOffset >= doubleByteData.length) {
					break;
				}
			}
		} catch (IOException e) {
			LOG.error(e);
			throw new DownloaderException(57600);
		}

		// ErrorCode 추출
		if (doubleByteData != null && doubleByteData.length > 0) {
			// The whole buffer is decoded with the platform default charset.
			String responseData = new String(doubleByteData);
			LOG.info("-- readBodyData() Data: %s", responseData);

			ContentValues poResultInfo = new ContentValues();
			try {
				// Extracts only the "code" and "message" fields from the JSON body; a parse
				// failure becomes error 57600.
				JsonParser.parseJson2(responseData, new String[] { "code",
								"message" }, poResultInfo);
			
			} catch (JSONException e) {
				LOG.error(e);
				throw new DownloaderException(57600);
			}
			
			if (poResultInfo != null) {
				// The method throws on every path. Here, code E1 and message fail would produce
				// "Code: E1Message: fail".
				throw new DownloaderException(57601,
					"Code: " + poResultInfo.getAsString("code")
					+ "Message: "
					+ poResultInfo.getAsString("message"));
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased at runtime, so the original throwable is thrown unchanged;
		// the RuntimeException return type lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
