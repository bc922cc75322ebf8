/*
 * Sends one protocol request over HTTP or HTTPS and hands the raw response bytes plus a result
 * code to a ProtocolResponseListener. runNetwork2 fills the fixed send buffer from the Protocol.
 * executeHttp then picks the URL with determineURL, chooses GET or POST with setRequestHTTPMode2,
 * builds the connection and its headers in createHttpConnection, and lets readData2 gather the
 * reply into the receive buffer. finishNetwork reports to the listener and resetVariables clears
 * buffers and per-request fields, so an instance handles one request at a time and can be reused
 * afterwards. sessionCookie is static and therefore shared by all instances.
 */
package com.skt.tgiftcore.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.FormatUtils;
import com.skt.common.utility.TextUtil;
import com.skt.common.utility.XmlUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.config.ServerUrls;
import com.skt.tgiftcore.callback.ProtocolResponseListener;
import com.skt.tgiftcore.protocol.Protocol;
import com.skt.tgiftcore.util.ClientInfo;
import com.skt.tgiftcore.util.ProtocolUtils;
import com.skt.tgiftcore.util.ResultCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class NetworkDataGetter {

	/**
	 * Server kinds passed to getServerURL2; they must stay compile-time constants because
	 * getServerURL2 uses them as switch case labels.
	 */
	private final int typeDefault = 0;
	private final int typeShop = 1;
	private final int typeTstore = 2;
	
	// 송신 버퍼의 크기를 나타낸다. 
	private final int sendBufferSize = 8192;
	
	// 수신 버퍼의 크기를 나타낸다. 
	private final int receiveBufferSize = 1048576;
	
	// GET방식으로 요청을 보낼 수 있는 최대 URL 길이를 나타낸다. 
	private final int maxGetUrlLength = 1024;
	
	// 정보를 포함한 URL을 송신에 사용하는 버퍼이다. 
	private final byte[] sendBuffer = new byte[sendBufferSize];
	
	// 수신결과를 저장하기 위한 버퍼이다. 
	private final byte[] receiveBuffer = new byte[ receiveBufferSize ];
	
	// 송신 버퍼의 사용량를 나타낸다. 
	private int sendLength = 0;
	
	// 수신 버퍼의 사용량을 나타낸다. 
	private int receiveCount = 0;
	
	/**
	 * The request in flight; runNetwork2 sets it and nearly every other method reads it, so those
	 * methods work only while it is non-null, and resetVariables clears it again.
	 */
	private Protocol protocol = null;
	
	// http get 모드인지를 나타낸다. 
	private boolean httpGetMode = false;
	
	private Context appContext = null;
	
	/**
	 * Receives one onProtocolResponse per request that reaches finishNetwork; when it is null,
	 * finishNetwork logs an error and reports nothing.
	 */
	private ProtocolResponseListener listener;
	
	/**
	 * 0 means a complete read; any other value is passed to the listener unchanged. 57427 is the
	 * starting value, the value resetVariables restores and the value for an unclassified
	 * exception.
	 */
	private int resultCode;
	
	/**
	 * Static, so a cookie captured by any instance is sent by every later instance; only a
	 * Set-Cookie header containing eToken replaces it, and resetVariables never clears it.
	 */
	private static String sessionCookie = "";
	
	/**
	 * Keeps the application context rather than the passed context; the field assignments before
	 * it leave the request state the same as after resetVariables.
	 */
	public NetworkDataGetter( ProtocolResponseListener _listener, Context context ){
		LOG.verbose(">> NetworkDataGetter()");
		listener = null;
		appContext = null;
		protocol = null;
		httpGetMode = false;
		sendLength = 0;
		receiveCount = 0;
		resultCode = 57427;
		listener = _listener;
		appContext = context.getApplicationContext();
	}
	
	/**
	 * Runs one request synchronously on the calling thread: build the body, do the HTTP exchange,
	 * map exceptions to result codes, optionally dump traffic, then always report and reset. A
	 * null protocol returns at once without notifying the listener.
	 */
	public void runNetwork2( Protocol _protocol ) {
		LOG.verbose(">> runNetwork()");
		if( _protocol == null  ){
			LOG.error("-- return( oProtocol is null )");
			return;
		}
		
		protocol = _protocol;
		// Request protocols write their binary body straight into sendBuffer; the returned value
		// is the number of bytes written.
		if( ProtocolUtils.isRequestProtocol( protocol.getRequestCommandId() ) ){
			sendLength = protocol.parseResponse(this.sendBuffer);
			// Appends 10 then 13 after the body but counts only the first. With a 50-byte body
			// sendLength ends at 51, so POST sends the 10, and in GET mode createHttpConnection's
			// decrement drops it again before hex-encoding.
			sendBuffer[sendLength] = 10;
			++sendLength;
			sendBuffer[sendLength] = 13;
			
			if( AppConfig.debugMode ){
				protocol.dumpRequest();
				ResultCodes.dumpBytes3( sendBuffer, sendLength );
			}
			
		}else if( !ProtocolUtils.isBaseballProtocol( protocol.getRequestCommandId() ) ){
			StringBuilder requestData = new StringBuilder("");
			protocol.makeRequestData2( requestData );
			// An empty body ends the request, with the listener notified under the default result
			// code, except for Ver3 protocols, which go on with a zero-length body.
			if( (requestData == null || requestData.length() < 1) && !ProtocolUtils.isVer3Protocol(protocol.getRequestCommandId()) ) {
				finishNetwork();
				resetVariables();
				LOG.error("-- return( fail to make request xml data )");
				return;
			}
			
			try {
				// The trimmed UTF-8 bytes become the POST body; sendLength must equal
				// byteData.length because executeHttp writes exactly that many bytes from
				// sendBuffer.
				byte[] byteData = requestData.toString().trim().getBytes("utf-8");
				ResultCodes.copyBytes(sendBuffer, byteData);
				sendLength = byteData.length;
				if( AppConfig.debugMode ){
					protocol.dumpRequest();
					
					ResultCodes.copyBytes(byteData, sendBuffer);
					
					String sbString = new String(byteData);
					LOG.debug("++ dump request xml");
					LOG.info("Post Data:\n%s", sbString);
					if( AppConfig.logNormalPostData && protocol != null ) {
						LOG.info("Normal Post Data:\n%s", protocol.getCommandName());
					}
				}
			
			} catch (UnsupportedEncodingException e) {
				finishNetwork();
				resetVariables();
				e.printStackTrace();
				LOG.error("-- return( UnsupportedEncodingException )");
				
				return;
			}
		}
		// Exceptions never propagate: each type maps to its own result code, and the flow still
		// reaches finishNetwork, which reports that code.
		try {
			executeHttp();
		} catch (MalformedURLException e) {
			resultCode = 57428;
			e.printStackTrace();
		} catch (SocketTimeoutException e) { 
			resultCode = 57429;
			e.printStackTrace();
		} catch( IOException e ) {
			resultCode = 57430;
			e.printStackTrace(); 
		} catch( Exception e ) {
			resultCode = 57427;
			e.printStackTrace(); 
		}
		
		// The debug dumps read receiveBuffer up to receiveCount, so they must run before
		// resetVariables zeroes it; binary responses are cut to their first 100 bytes.
		if( AppConfig.debugMode ){
			if( ProtocolUtils.isRequestProtocol( protocol.getRequestCommandId() ) ){
				if( receiveCount < 100 ){
					ResultCodes.dumpBytes2( receiveBuffer, 0, receiveCount );
				}else{
					ResultCodes.dumpBytes2( receiveBuffer, 0, 100  );
					LOG.info("++ ... // omit");
				}
			}else if( ProtocolUtils.isVer3Protocol( protocol.getRequestCommandId() ) ){
				LOG.debug("++ dump response xml");
				String strData = new String(receiveBuffer, 0, receiveCount);
				LOG.info("\n%s", strData);
				
				XmlUtil.showResponseLog2( strData );
				
			}else{
				LOG.debug("++ dump response xml");
				
				String strData = new String(receiveBuffer, 0, receiveCount);
				LOG.info("\n%s", strData);
				
				//This command could show large data
				XmlUtil.logGeneratedXML2( strData );
				
			}
		}
		
		// finishNetwork must come before resetVariables, because it reads receiveCount,
		// receiveBuffer, resultCode and protocol, which the reset clears.
		finishNetwork();
		
		resetVariables();
	}
	
	/**
	 * Copies a response only when resultCode is 0. With 0 and fewer than 4 bytes received, the
	 * code becomes 57400 and the message stays null, so listeners get a null array whenever the
	 * code is non-zero.
	 */
	private void finishNetwork( ){
		LOG.verbose(">> performFinishNetwork()");

		if( listener == null ){
			LOG.error( "m_oReadNetworkDataListener is null" );
			
		}else{
			byte bResponseMsg[] = null;
			if( resultCode == 0 ){
				if( receiveCount < 4 ){
					resultCode =  57400;
				}else{
					// The listener gets its own array of receiveCount bytes rather than
					// receiveBuffer, which is zeroed and reused right after.
					bResponseMsg = new byte[receiveCount];
					if( bResponseMsg != null && bResponseMsg.length > 0 ){
						ResultCodes.copyBytes(  bResponseMsg, receiveBuffer );
					}else{
						resultCode = 57415;
					}
				}
			}
					
			listener.onProtocolResponse( 
					bResponseMsg, 
					resultCode, 
					protocol );
		}
	}
	
	/**
	 * Zeroes both buffers in full and restores the per-request fields, so bytes left from a longer
	 * earlier request or response cannot carry into the next one; listener, appContext and
	 * sessionCookie are kept.
	 */
	private void resetVariables(){
		LOG.verbose(">> initVariable()");
		
		sendLength = 0;
		receiveCount = 0;
		
		if( sendBuffer != null && sendBuffer.length > 0 ){
			for( int i = 0; i < sendBuffer.length; ++i ){
				sendBuffer[i] = 0;
			}
		}
		
		if( receiveBuffer != null && receiveBuffer.length > 0 ){
			for( int i = 0; i < receiveBuffer.length; ++i ){
				receiveBuffer[i] = 0;
			}
		}
		
		protocol = null;
		httpGetMode = false;
		resultCode = 57427;
	}
	
	/**
	 * 얻어와야 할 서버 주소를 획득한다. 
	 * @param nServerType - 어떤 종류의 서버 주소를 요청하는지 여부를 입력한다. 
	 * @param bSecureProtocol - 인증서를 사용하는지 안하는지에 대한 여부. 
	 * @return 입력된 타입에 대한 서버 주소를 반환한다. 
	 */
	private String getServerURL2( int nServerType, boolean bSecureProtocol, boolean bFreePort ){
		// A non-secure request switches to the secure URL set whenever DeviceUtility.isWifiEnabled
		// returns true, so a plain http URL results only without Wi-Fi. An unknown nServerType
		// returns the empty string, which executeHttp reports as 57408.
		LOG.verbose( ">> getServerURL( nServerType=%d, bSecureProtocol=%d, bFreePort=%d )", nServerType, bSecureProtocol, bFreePort );
		String strUrl = "";
		
		if( !bSecureProtocol ){
			bSecureProtocol = DeviceUtility.isWifiEnabled( appContext );
			LOG.info("++ bSecureProtocol = " + bSecureProtocol);
		}
		
		if( bSecureProtocol ){
			
			switch( nServerType ){
			case typeDefault:
				if( AppConfig.useDevServer ){
					strUrl = ServerUrls.scProxyDevUrl;
				}else{
					strUrl = ServerUrls.scProxyV2Https;
				}
				break;
				
			case typeShop:
				if( AppConfig.useTestServer ){
					strUrl = ServerUrls.shopTestSecureUrl;
				}else{
					strUrl = ServerUrls.shopSecureUrl;
				}
				break;
			// For the Tstore kind the protocol's request data is appended to the base URL, so the
			// whole request travels in the URL and protocol must already be set; the secure path
			// uses the fallback base instead of the normal one.
			case typeTstore:
				StringBuilder sbUrlData = new StringBuilder();
				protocol.makeRequestData2( sbUrlData );
				if( AppConfig.useDevServer ){
					strUrl = ServerUrls.baseballDevUrl + sbUrlData.toString();
				}else{
					strUrl = ServerUrls.baseballFallbackUrl + sbUrlData.toString();
				}
				break;
			}
			
		}else{
			switch( nServerType ){
			case typeDefault:
				if( AppConfig.useDevServer ){
					strUrl = ServerUrls.scProxyDevUrl;
				}else{
					strUrl = ServerUrls.scProxyV2Http;
				}
				break;
			case typeShop:
				if( AppConfig.useTestServer ){
					strUrl = ServerUrls.shopTestUrl;
				}else{
					// bFreePort picks the free-port shop URL only on the plain, non-test path;
					// secure and test requests ignore it.
					if( bFreePort ){
						strUrl = ServerUrls.shopFreePortUrl;
					}else{
						strUrl = ServerUrls.shopUrl;
					}
				}
				break;
			case typeTstore:
				StringBuilder sbUrlData = new StringBuilder();
				protocol.makeRequestData2( sbUrlData );
				if( AppConfig.useDevServer ){
					strUrl = ServerUrls.baseballDevUrl + sbUrlData.toString();
				}else{						
					strUrl = ServerUrls.baseballUrl + sbUrlData.toString();
				}
				break;
			}
		}
		LOG.info("++ strURL = " + strUrl);
		
		return strUrl;
	}
	
	/**
	 * 버전 3을 사용하는 Protocol에 서버주소를 가져온다.
	 */
	private String getTstoreServerURL( boolean bSecureProtocol, String strBaseUrl ) {
		// Returns scheme plus base host and path, and the caller appends the resource path. The
		// protocol's base URL counts only when AppConfig.useProtocolInfo and AppConfig.useBaseUrl
		// are both on and it is non-empty; otherwise a configured default is used, and outside
		// test mode that default is the same for both schemes.
		StringBuilder strBuilder = new StringBuilder();
		if( bSecureProtocol ){
			strBuilder.append(ServerUrls.tstoreSecureScheme);
		}else{
			strBuilder.append("http://");
		}
		
		if( !AppConfig.useProtocolInfo || !AppConfig.useBaseUrl) {
			strBaseUrl = null;
		}
		
		if( TextUtils.isEmpty( strBaseUrl) ){
			LOG.info("++ getServerURLForTstoreVer3() strBaseUrl(%s) is null", strBaseUrl);
			
			if( AppConfig.useTestServer ){
				if( bSecureProtocol ){
					strBaseUrl = ServerUrls.tstoreTestSecureBaseUrl;
				}else{
					strBaseUrl = ServerUrls.tstoreTestBaseUrl;
				}
			}else{
				strBaseUrl = ServerUrls.tstoreBaseUrl;
			}
		}
		
		strBuilder.append( strBaseUrl );
		String strURL = strBuilder.toString();
		LOG.info("++ getServerURLForTstoreVer3() strBaseUrl = " + strBaseUrl);
		LOG.info("++ getServerURLForTstoreVer3() strURL = " + strURL);
		
		return strURL;
	}
	
	/**
	 * Http Urlconnector를 생성한다.  
	 */
	private HttpURLConnection createHttpConnection(String strURL) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		// Opens the connection without connecting and sets method and headers. It relies on
		// httpGetMode already chosen by setRequestHTTPMode2 and on sendLength, which it may lower
		// by one.
		LOG.verbose(">> createHttpConnector()");
		
		if( Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO )
		{
			// Disables Keep-Alive before 2.2
			System.setProperty("http.keepAlive", "false");
		}
		// In GET mode for non-Ver3 requests the body is hex-encoded into a REQ query parameter;
		// the decrement removes the appended 10 that runNetwork2 counted.
		if( httpGetMode && !ProtocolUtils.isVer3Protocol( protocol.getRequestCommandId() ) ){
			--sendLength;
			String strData = FormatUtils.bytesToHex(sendBuffer, sendLength);
			LOG.info("++ strHexData=%s", strData);
			strURL += "?REQ=" + strData;
		}
		LOG.info("++ strURL=%s", strURL);
		
		HttpURLConnection oHttpURLConnection = null;
		URL oURL = new URL( strURL );
		
		// HTTPS URLs go through openTlsConnection unless the host starts with the
		// wap.market.example prefix; those hosts and plain http URLs use the connection returned
		// by openConnection as is.
		if( oURL.getProtocol() != null && oURL.getProtocol().compareToIgnoreCase("https") == 0 && !oURL.getHost().startsWith("wap.market.example")){ // if HTTPS.
			oHttpURLConnection = (HttpURLConnection) openTlsConnection(oURL);
		}else{
			oHttpURLConnection = (HttpURLConnection) oURL.openConnection();
		}
		
		// Host and port are parsed from the final URL, REQ query included, and serve only for
		// logging and the Host header of non-Ver3 XML requests.
		String strHost = FormatUtils.extractHostFromURL2( strURL );
		int nPort = FormatUtils.extractPortFromURL2( strURL );
		
		LOG.info("++ strHost=" + strHost);
		LOG.info("++ nPort=" + nPort);
		
		String strIsWifi = "N";
		if( DeviceUtility.isWifiEnabled( appContext ) ){
			strIsWifi = "Y";
		}
		LOG.info("++ strIsWifi=%s", strIsWifi);
		
		oHttpURLConnection.setDefaultUseCaches(false);
		
		if( httpGetMode ){
			oHttpURLConnection.setDoInput(true);
			oHttpURLConnection.setRequestMethod("GET");
			LOG.info("++ RequestMethod( GET ) ");
		}else{
			oHttpURLConnection.setDoOutput(true);
			oHttpURLConnection.setDoInput(true);
			oHttpURLConnection.setRequestMethod("POST");
			LOG.info("++ RequestMethod( POST ) ");
		}
		
		LOG.info("++ Reqeust URL=%s", strURL);
		LOG.info("++ Reqeust Method=%s", oHttpURLConnection.getRequestMethod());
		
		if( ProtocolUtils.isVer3Protocol( protocol.getRequestCommandId() ) ){ // Request to Tstore Ver3
			setRequestPropertiesTstoreV3(oHttpURLConnection, protocol.getRequestCommandId());
		}else{
			oHttpURLConnection.setRequestProperty("Accept-Language", "utf-8");
			oHttpURLConnection.setRequestProperty("User-Agent", DeviceUtility.getUAProfile2( appContext ));
			// Contents-length is a custom header name, distinct from Content-Length, carrying the
			// current sendLength.
			oHttpURLConnection.setRequestProperty("Contents-length", "" + sendLength);
			oHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			
			// Binary request protocols send octet-stream; other non-Ver3 protocols add an explicit
			// Host with port, an XML content type and the Wi-Fi flag.
			if( ProtocolUtils.isRequestProtocol( protocol.getRequestCommandId() ) ){
				oHttpURLConnection.setRequestProperty("Content-Type", "application/octet-stream" );
			}else{
				oHttpURLConnection.setRequestProperty("Host", strHost + ":" + nPort );
				oHttpURLConnection.setRequestProperty("Content-Type", "application/xml");
				oHttpURLConnection.setRequestProperty("Is-Wifi", strIsWifi);
			}
		}
		
		return oHttpURLConnection;
	}
	
	/**
	 * 인증서를 검증하는 Url Connector를 생성한다. 
	 */
	private URLConnection openTlsConnection( URL oURL ) throws IOException, KeyManagementException, NoSuchAlgorithmException{
		// Gives the connection its own socket factory from a fresh TLS SSLContext; the null key
		// managers and randomness passed to init also fall back to provider defaults, and the
		// platform default hostname verifier is set.
		LOG.verbose(">> openTlsConnection()");
		
		TrustManager[] oTrustManager = null; // null selects the platform default trust managers
		
		SSLContext oSSLContext = null;
		oSSLContext = SSLContext.getInstance("TLS");
		oSSLContext.init(null, oTrustManager, null);
		
		HttpsURLConnection oHttpURLConnection = null;
		// The cast holds because createHttpConnection calls this method only for URLs whose
		// protocol is https.
		oHttpURLConnection = ( HttpsURLConnection ) oURL.openConnection();
		
		oHttpURLConnection.setSSLSocketFactory( oSSLContext.getSocketFactory() );
		oHttpURLConnection.setHostnameVerifier( HttpsURLConnection.getDefaultHostnameVerifier() );
		
		return oHttpURLConnection;
	}
	
	/**
	 * Http 방식으로 프로토콜 통신을 진행한다. 
	 */
	private void executeHttp() throws IOException, KeyManagementException, NoSuchAlgorithmException {
		// Works in a fixed order: URL, then the GET/POST choice (which needs the URL length), then
		// connection setup (which needs that choice), then the POST body, then the read. Early
		// returns set a failure code without touching the network.
		LOG.verbose(">> workHttp()");
		
		String strURL = determineURL();
		
		
		if( TextUtil.isEmpty( strURL) ){
			resultCode = 57408;
			LOG.info("-- return ( strURL is null. )");
			return;
		}
		
		LOG.info("++ strURL=%s", strURL);
		
		HttpURLConnection oHttpURLConnection;
		
		// 전송되어야 할 데이터로 GET방식의 여부를 결정한다. 
		setRequestHTTPMode2( strURL, sendLength );
		oHttpURLConnection = createHttpConnection( strURL );
		if (oHttpURLConnection == null) {
			resultCode = 57401;
			LOG.info("-- return ( it fail to create a Http Connector. )");
			return;
		}
		
		// Connecting and reading each time out after 20000 ms; either timeout surfaces as
		// SocketTimeoutException, which runNetwork2 maps to 57429.
		oHttpURLConnection.setConnectTimeout(20000);
		oHttpURLConnection.setReadTimeout(20000);
		 
		if( httpGetMode ) {
			LOG.info("++ Client(GET!!) --> Server");
			
		} else {
			LOG.info("++ Client(POST!!) --> Server");
			// Only POST opens the output stream; zero-length bodies such as baseball requests
			// still open, flush and close it, while GET data already travels in the URL.
			OutputStream oOutStream = oHttpURLConnection.getOutputStream();
			if( sendLength > 0 ){
				oOutStream.write(sendBuffer, 0, sendLength);
			}
			oOutStream.flush();
			oOutStream.close();
		}
		
		readData2( oHttpURLConnection );
		oHttpURLConnection.disconnect();
		
	}
	
	/**
	 * 어떤 시퀀스에 대한 URL주소를 반환한다.  
	 * @return 입력된 시퀀스에 대한 URL을 반환한다. 
	 */
	private String determineURL(){
		// Maps the command id to a full URL: request protocols to shop URLs, baseball protocols to
		// the Tstore kind, Ver3 protocols to the Tstore base plus a resource path, and everything
		// else to the default proxy. An id that matches no case returns an empty string, which
		// executeHttp turns into 57408.
		LOG.verbose(">> deterURL()");
		String strUrl = "";
		
		int nCommand = protocol.getRequestCommandId();
		LOG.info("++ command=%s", ProtocolUtils.getProtocolName( nCommand ));

		boolean bSecureURL = false;
		boolean bHttpURL = false;
		
		if( ProtocolUtils.isRequestProtocol( nCommand ) ){
			switch( nCommand ){
			//Secured
			case 256:
			case 2320:
			case 2322:
			case 2324:
			case 4374:
			case 4390:
			case 4392:
			case 18566:
			case 25376:
				bSecureURL = true;
			
			//Normal
			case 258:
			case 5376:
			case 8992:
				strUrl = getServerURL2(typeShop, bSecureURL, bHttpURL);
				break;
				
			// Free port	
			case 16418:
				bHttpURL = true;
				strUrl = getServerURL2(typeShop, bSecureURL, bHttpURL);
				break;
			}
			
		}else if( ProtocolUtils.isBaseballProtocol( nCommand ) ) {
			strUrl = getServerURL2(typeTstore, bSecureURL, bHttpURL);
		}else if( ProtocolUtils.isVer3Protocol(nCommand) ){ // Tstore, Ver3
			String strBaseUrl = protocol.getBaseUrl();
			LOG.info("++ strBaseUrl=%s", strBaseUrl);
			
			switch( nCommand ){
				// Some Ver3 commands, this one included, append makeRequestData2 output to the
				// path, so their request data is part of the URL.
				case 49153:
					bSecureURL = false;
					
					strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/product";
					StringBuilder sbUrlData1 = new StringBuilder();
					protocol.makeRequestData2( sbUrlData1 );
					
					strUrl = strUrl + sbUrlData1.toString();
					break;
				
				case 45058:
					bSecureURL = true;
					strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/entity/user/login";
					break;
					
				case 49154:
					bSecureURL = false;
					strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/entity/user/valid";
					break;
				case 45060:
				case 49157:
					bSecureURL = false;
					strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/entity/user/purchase/download";
					StringBuilder sbUrlData2 = new StringBuilder();
					protocol.makeRequestData2( sbUrlData2 );
					strUrl = strUrl + sbUrlData2.toString();
					break;	
							 
				 case 49156:
					 bSecureURL = true;
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/miscellaneous/method";
					 break;
					 
				 case 45062:
				 case 45063:
				 case 45064:
					 bSecureURL = true;
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/miscellaneous/auth/sms";
					 break;
				 
				 case 45061:
					 bSecureURL = true;
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/entity/user/join";
					 break;
					 
				 case 45065:
					 bSecureURL = false;
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/product/category/seedApp";
					 break;
					 
				 case 49161:
					 bSecureURL = false;
					 
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/product/category/seedApp/download";
					 StringBuilder sbUrlData3 = new StringBuilder();
					 protocol.makeRequestData2( sbUrlData3 );
					 strUrl = strUrl + sbUrlData3.toString();
					 break;
					 
				 case 49155:
					 bSecureURL = false;
					 // Manufacturer and model name are URL-encoded so that spaces or slashes in
					 // them stay inside their own path segment.
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/device" + "/" + ProtocolUtils.urlEncode( DeviceUtility.getManufacturer() );
					 strUrl += "/" + ProtocolUtils.urlEncode( DeviceUtility.getAdminModelName2( appContext ) );
					 break;
					 
				 case 49160:
					 bSecureURL = true;
					 // The empty base URL forces the configured default host for this command
					 // whatever base URL the protocol carries.
					 strUrl = getTstoreServerURL(bSecureURL, "") + "/miscellaneous/auth/nonce";
					 break;
					 
				 case 49159:
					 bSecureURL = false;
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/miscellaneous/downloadrequest";
					 break;
					 
				 case 49158:
					 bSecureURL = true;
					 strUrl = getTstoreServerURL(bSecureURL, strBaseUrl) + "/entity/user/device/sw";
					 break;
			 }
		} else {
			strUrl = getServerURL2(typeDefault, bSecureURL, bHttpURL);
		}
		
		LOG.info("-- getServerURL() URL: %s", strUrl);
		return strUrl;
	}
	
	/**
	 * @param bAdditionalData : 전송하려고 하는 데이터 본문의 길이를 나타낸다. 전송해야 하는 데이터의 길이를 추가하여, 
	 * 					    이를 기반으로 해서 GET방식으로 요청을 보내야 하는지 여부를 결정한다. 
	 */
	private void setRequestHTTPMode2( String strURL, int bAdditionalData ){
		// Ver3 requests use GET exactly when the protocol's command name is empty. Other requests
		// use GET only if they are request protocols and URL length plus body length is below
		// 1024, so XML protocols always POST. Example: a 70-character URL with sendLength 51 gives
		// 121, which selects GET.
		LOG.verbose(">> setRequestHTTPMode( nAdditionalData = %d )", bAdditionalData);
		int nUrlLength = strURL.length();
		nUrlLength += bAdditionalData;
		LOG.info("++ nUrlLength = %d", nUrlLength);
		
		if( ProtocolUtils.isVer3Protocol( protocol.getRequestCommandId() ) ){
			if( TextUtil.isEmpty( protocol.getCommandName() ) ) {
				httpGetMode = true;
			}else{
				httpGetMode = false;
				LOG.info("++ m_oProtocol.getRequestPostMsg() = [%s]", protocol.getCommandName());
			}
		}else{
			// 전체 URL의 길이가 1024 미만인 Request 프로토콜이면 GET방식을 사용한다. 
			if( nUrlLength < maxGetUrlLength && ProtocolUtils.isRequestProtocol( protocol.getRequestCommandId() ) ){
				httpGetMode = true;
			}else{
				httpGetMode = false;
			}
		}
		
		LOG.info("-- return( m_bHttpGetMethod = %d )", httpGetMode );
	}
	
	/**
	 * Reads the body in 1024-byte chunks appended to receiveBuffer from offset 0, then sets
	 * resultCode to 0. When protocol.isReady() returns true after a chunk, the method returns at
	 * once with resultCode unchanged, so the listener receives the code that was set before the
	 * read.
	 */
	private void readData2( HttpURLConnection oHttpURLConnection ) throws IOException{
		LOG.verbose(">> readData()");
		
		
		byte[] abTempBuffer = new byte[1024];
		
		InputStream oInputStream = null;
		
		LOG.info("++ Client <-- Server");
		
		LOG.info("++ oHttpURLConnection.getContentLength() = %d", oHttpURLConnection.getContentLength() );
		
		oInputStream = oHttpURLConnection.getInputStream();
		
		if( oInputStream != null ){
			//쿠키 값을 저장하는 부분. 
			String strCookieHeader = oHttpURLConnection.getHeaderField("Set-Cookie");
			if(!TextUtils.isEmpty( strCookieHeader ) ) {
				LOG.debug("++ cookie = [%s]", "<hidden>");
				if( strCookieHeader.contains("eToken") ) {
					sessionCookie = strCookieHeader;
				}
			}
			// Resetting the count means each response fills the buffer from its start.
			receiveCount = 0;
			
			while (true) {
				int nReadCount = oInputStream.read(abTempBuffer);
				if (nReadCount == -1) {
					break;
				}
				
				if( protocol.isReady() ){
					LOG.info("-- return( this protocol was requested to cancel )");
					return;
				}
				
				ResultCodes.copyBytes(receiveBuffer, receiveCount, nReadCount, abTempBuffer, 0, nReadCount);
				receiveCount += nReadCount;
			}
			
			LOG.info("++ m_nReadCount=%d", receiveCount );
			
			oInputStream.close();
			
			resultCode = 0;
		}else{
			resultCode = 57426;
			LOG.info("-- return( oInputStream is null )");
		}
	}
	
	/**
	 * Uses the ciphered MDN of the current protocol field when AppConfig.useProtocolInfo is on and
	 * the protocol carries one; otherwise it falls back to the device MDN info from ClientInfo.
	 */
	private String getDeviceIdentity( Protocol oProtocol ) {
		String strIdentityInfoForHeaders = "";
		
		if( AppConfig.useProtocolInfo && !TextUtils.isEmpty( protocol.getCipherMdn() ) ){
			strIdentityInfoForHeaders = ClientInfo.getCipherMdnInfo( protocol.getCipherMdn(), protocol.getUserKey() );
		}else{
			strIdentityInfoForHeaders = ClientInfo.getMDNInfo( appContext );
		}
		
		return strIdentityInfoForHeaders;
	}
	
	/**
	 * Same choice as getDeviceIdentity, but keyed on the protocol's session key and falling back
	 * to the device IMEI info.
	 */
	private String getSecondaryDeviceIdentity( Protocol oProtocol ) {
		String strIdentityInfoForHeaders = "";
		
		if( AppConfig.useProtocolInfo && !TextUtils.isEmpty( protocol.getSessionKey() ) ){
			strIdentityInfoForHeaders = ClientInfo.getCipherImeiInfo( protocol.getSessionKey(), protocol.getUserKey() );
		}else{
			strIdentityInfoForHeaders = ClientInfo.getIMEIInfo( appContext );
		}
		
		return strIdentityInfoForHeaders;
	}
	
	/**
	 * 버전 3을 사용하는 Protocol버전에 대한 Network Header를 설정한다. 
	 */
	private void setRequestPropertiesTstoreV3( HttpURLConnection oHttpURLConnection, int nCommand ){
		// Every Ver3 request gets the connection, host, encoding, language, user-agent and
		// network-info headers, and the command id then adds content and identity headers. The
		// boolean flags only record which optional headers were set, so the log below mirrors
		// them.
		LOG.verbose(">> setHttpURLConnectionRequestPropertyTstoreServerProtocolV3() RequestCommandID: %d", nCommand);
		
		boolean bContentLength = false;
		
		boolean bContentType = false;
		boolean bDeviceIdentity1 = false;
		boolean bDeviceIdentity2 = false;
		boolean bDevInfo = false;
		boolean bCookie = false;
		
		String strRequestHost1 = oHttpURLConnection.getURL().getHost();
		
		String strUserAgent = ClientInfo.getUserAgent( appContext );
		String strNetworkInfo = ClientInfo.getNetworkInfo( appContext );
		String strIdentityInfo = getDeviceIdentity( protocol );
		String strIdentity2Info = getSecondaryDeviceIdentity( protocol );
		String strDevInfo = ClientInfo.getDeviceInfo(appContext);
		String strAcceptLang = ClientInfo.getAcceptLanguage(appContext);
		String strContentType = ClientInfo.getContentType( protocol.getRequestCommandId() );
		
		oHttpURLConnection.setRequestProperty("Connection" , "Keep-Alive");
		// HOST takes the URL's host alone, without a port.
		oHttpURLConnection.setRequestProperty("HOST" , strRequestHost1);
		oHttpURLConnection.setRequestProperty("Accept-Encoding" , "identity");
		oHttpURLConnection.setRequestProperty("Accept-Language" , strAcceptLang);
		oHttpURLConnection.setRequestProperty("User-Agent" , strUserAgent);
		oHttpURLConnection.setRequestProperty("x-planet-network-info" , strNetworkInfo);
		
		switch( nCommand ){
		case 45065:
			break;
		
		// Sends two x-planet-device-identity values: setRequestProperty sets the first and
		// addRequestProperty appends the second instead of replacing it.
		case 45058:
			bContentLength = true;
			bDevInfo = true;
			bDeviceIdentity1 = true;
			bDeviceIdentity2 = true;
			bContentType = true;
			
			oHttpURLConnection.setRequestProperty("Contents-length", "" + sendLength);
			oHttpURLConnection.setRequestProperty("Content-Type", strContentType);
			oHttpURLConnection.setRequestProperty("x-planet-device-identity", strIdentityInfo);
			oHttpURLConnection.addRequestProperty("x-planet-device-identity", strIdentity2Info);
			oHttpURLConnection.setRequestProperty("x-planet-device-info", strDevInfo);
			
			break;
			
		case 45061:
			bContentLength = true;
			bDeviceIdentity1 = true;
			bContentType = true;
			
			oHttpURLConnection.setRequestProperty("Content-Type", strContentType);
			oHttpURLConnection.setRequestProperty("Contents-length", "" + sendLength);
			oHttpURLConnection.setRequestProperty("x-planet-device-identity", strIdentityInfo);
			
			break;
			
		case 49158:
			bDeviceIdentity1 = true;
			bContentType = true;
			
			oHttpURLConnection.setRequestProperty("Content-Type", strContentType);
			oHttpURLConnection.setRequestProperty("x-planet-device-identity", strIdentityInfo);
			
			break;
			
		// This id, like 45065, adds nothing beyond the common headers.
		case 49160:
			break;
			
		// Only commands without their own case get the shared session cookie, so the ids handled
		// above never send it.
		default:
			bContentType = true;
			oHttpURLConnection.setRequestProperty("Content-Type", strContentType);
			
			if( !TextUtils.isEmpty( sessionCookie ) ) {
				oHttpURLConnection.setRequestProperty("Cookie", sessionCookie);
				bCookie = true;
			}
			break;
		}
		LOG.info("++ HeaderProperty HOST1 = [%s]", strRequestHost1);
		LOG.info("++ HeaderProperty Accept-Encoding = [%s]", "identity" );
		LOG.info("++ HeaderProperty Accept-Language = [%s]", strAcceptLang);
		LOG.info("++ HeaderProperty User-Agent = [%s]", strUserAgent);
		LOG.info("++ HeaderProperty x-planet-network-info = [%s]", strNetworkInfo);
		
		if( bContentLength ) {
			LOG.info("++ HeaderProperty Contents-length = [%s]", "" + sendLength);
		}
		if( bContentType ) {
			LOG.info("++ HeaderProperty Content-Type = [%s]", strContentType);
		}
		if( bCookie ) {
			LOG.info("++ HeaderProperty Cookie = [%s]", "<hidden>");
		}
		
		if( bDeviceIdentity1 ){
			LOG.info("++ HeaderProperty x-planet-device-identity = [%s]", strIdentityInfo);
		}
		if( bDeviceIdentity2 ) {
			LOG.info("++ HeaderProperty x-planet-device-identity = [%s]", strIdentity2Info);
		}
		if( bDevInfo ){
			LOG.info("++ HeaderProperty x-planet-device-info = [%s]", strDevInfo);
		}
	}

}
