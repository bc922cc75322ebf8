/*
 * Base class for the downloader's HTTP requests. Subclasses supply the content type, the URL path,
 * the body and the response parser. The base class builds the request URL from the chosen host and
 * api name, assembles the header Properties passed to the connection, and provides default
 * timeouts. The constructor's context and MAC data feed the device-info and MAC headers.
 */
package com.skt.tgiftcore.downloader.request;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.purchase.DownloadInfo;

import java.util.Properties;

import org.json.JSONException;

public abstract class DownloadRequest {

	/**
	 * Read by position: index 0 is the digest, 1 the key index and 2 the encrypted value.
	 */
	protected static final String[] macKeys 	= {"digest", "idx", "value"};
	/**
	 * Order matters because DescriptionRequest reads the parsed values by index.
	 */
	protected static final String[] resultKeys	= {"version", "downloadURL", "notificationURL", "timeout"};
	
	private String productName 	= "t-freemium";
	private String transactionId;
	private String contentId;
	protected int requestCode	= 0;
	/**
	 * Set from requestCode and reset together with errorCode and errorMessage whenever a response
	 * is parsed.
	 */
	protected int lastRequestCode	= 0;
	protected int errorCode		= 0;
	protected String errorMessage	= null;
	
	private Context context 	= null;
	private DownloadInfo macData	= null;

	protected abstract String getContentType();
	protected abstract void appendUrlPath(StringBuilder urlPath);
	public abstract Object parseResponse(String body) throws JSONException;
	public abstract String getBody();

	public DownloadRequest(Context context, DownloadInfo macData) {
		this.context	= context;
		this.macData 	= macData;
	}

	public void setTransactionId(String value) {
		this.transactionId = value;
	}

	public void setContentId(String value) {
		this.contentId = value;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getContentId() {
		return contentId;
	}

	public String getRequestUrl(String strApiName) {
		LOG.verbose(">> getRequestURL()");
		
		StringBuilder sbRequestURL = new StringBuilder();
		sbRequestURL.append("http://");
		// AppConfig.qaMode selects the QA host over the normal one.
		if (AppConfig.qaMode) {
			sbRequestURL.append(ServerUrls.idsQaHost);	
		} else {
			sbRequestURL.append(ServerUrls.idsHost);
		}
		sbRequestURL.append("/");
		sbRequestURL.append(strApiName);
		appendUrlPath(sbRequestURL);
		return sbRequestURL.toString();
	}

	public Properties getRequestHeaders() {
		LOG.verbose(">> getRequestHeader()");

		String contentType	= getContentType();
		String deviceInfo	= getHeaderDeviceInfo2();
		String networkInfo	= getHeaderNetworkInfo2();
		String macInfo		= getHeaderMac2();
		
		Properties properties = new Properties() ;
		// These four headers are copied onto the connection by HttpConnection when the connection
		// opens.
		properties.setProperty("Content-Type", contentType);
		properties.setProperty("x-planet-device-info", deviceInfo);
		properties.setProperty("x-planet-network-info", networkInfo);
		properties.setProperty("x-planet-mac", macInfo);

		return properties;
	}
	
	protected String getHeaderDeviceInfo2() {
		LOG.verbose(">> getHeaderDeviceInfo()");
		String pkgName = context.getPackageName();
		int pkgVersion = DeviceUtility.getAppVersionCode(context, pkgName);
	
		StringBuilder sbPkgVer = new StringBuilder();
		sbPkgVer.append("pkgVersion:");
		sbPkgVer.append(productName);
		sbPkgVer.append("/");
		// With version code 42, the value is pkgVersion:t-freemium/42.
		sbPkgVer.append(String.valueOf(pkgVersion));
	
		return sbPkgVer.toString();
	}

	protected String getHeaderMac2() {
		LOG.verbose(">> getHeaderMac()");

		if(macData == null) {
			LOG.error("-- getHeaderMac() m_oMacData is null");
			return null;
		}

		StringBuilder sbMac = new StringBuilder();
		// Gives digest:SIGN, idx:IDX, value:VALUE, built from the DownloadInfo given to the
		// constructor.
		sbMac.append("digest:");
		sbMac.append(macData.getSign());
		sbMac.append(", ");
		sbMac.append("idx:");
		sbMac.append(macData.getIdx());
		sbMac.append(", ");
		sbMac.append("value:");
		sbMac.append(macData.getValue());

		return sbMac.toString();
	}
	
	protected String getHeaderNetworkInfo2() {
		LOG.verbose(">> getHeaderNetworkInfo()");

		String networkType = DeviceUtility.getNetworkTypeName(context);
	    // Gives network-type:NAME, where NAME is the type reported by DeviceUtility.
	    return "network-type" +":"+ networkType;
	}

	/**
	 * Defaults of 10 s to connect and 15 s to read; subclasses override these as needed.
	 */
	public int getConnectTimeout() {
		return 10000;
	}
	
	public int getReadTimeout() {
		return 15000;
	}
}
