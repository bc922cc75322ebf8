/*
 * Reads a provisioning server's XML reply and builds the provisioning request URL. parseCode pulls
 * the integer inside the first code element. getProvisionUrl assembles the scheme, host, port,
 * servlet path and device query values from device state and AppConfig. Neither method keeps state
 * between calls, and a failure in either surfaces as a DownloaderException with a fixed code.
 */
package com.skt.tgiftcore.downloader.parser;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.downloader.DownloaderException;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public class ProvisionParser {
	/**
	 * Walks the pull events until the first start tag named exactly code, which is case-sensitive
	 * unlike the other parsers, then parses its text as an int and returns it at once. A document
	 * with no such tag yields 0. A null msg, malformed XML or non-numeric text all end in
	 * DownloaderException 57873.
	 */
	public int parseCode(String msg) throws DownloaderException {
        LOG.verbose(">> parse()");
        
        int returnCode = 0;
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(msg.trim().getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new InputStreamReader(is));

            for (int iNode = parser.getEventType(); iNode != XmlPullParser.END_DOCUMENT; iNode = parser.next()) {
                switch (iNode) {
                case XmlPullParser.START_TAG:
                {
                    String strTag = parser.getName();
                	if ("code".equals(strTag))
                	{
                		String strCode = parser.nextText();
                		returnCode = Integer.parseInt(strCode);
                		return returnCode;
                	}                
                }
                break;
            }
            }
        }
        catch (Exception e) {
            LOG.error(e);
            throw new DownloaderException(57873);
        }

        return 0;
    }

	public String getProvisionUrl(Context context, String deviceKey, String requestMode) throws DownloaderException {
		LOG.verbose(">> getUrl()");
		
		try {
			String strUrl = "";
			
			// Protocol
			boolean isUsingWifi = DeviceUtility.isWifiEnabled(context);			
			if (isUsingWifi) {
				strUrl += ServerUrls.downloadSecureScheme;
			}
			else if (DeviceUtility.isOtherCarrier2(context)) {
				strUrl += ServerUrls.downloadSecureScheme;
			}
			else {
				strUrl += "http://";
			}
			
			// IP
			if (AppConfig.isTestServer) {
				strUrl += ServerUrls.provisionTestHost;
			}
			else {
				strUrl += ServerUrls.provisionHost;
			}
			
			// Port
			
			strUrl += ":";
			if (isUsingWifi) {
				strUrl += "9104";
			} else {
				if(DeviceUtility.isOtherCarrier2(context)) {
					strUrl += "9104";
				} else {
					strUrl += "7004";
				}
			}
			
			// Servlet
			strUrl += "/INTF/provision.jsp";
			// The query values are appended as given, so deviceKey K and requestMode R produce
			// ...provision.jsp?P=K&RM=R&UA=<ua code>&VER=<os version>.
			strUrl += "?P=" + deviceKey;
			strUrl += "&RM=" + requestMode;
			strUrl += "&UA=";
			strUrl += DeviceUtility.getUACode2(context);
			strUrl += "&VER=";
			strUrl += DeviceUtility.getOSVersion2();
		
			LOG.info("generated provisioning url: " + strUrl);
		
			return strUrl;
		}
		catch (Exception e) {
			// Any failure, such as an exception from DeviceUtility, is rethrown as code 57346
			// carrying the original message.
			throw new DownloaderException(57346, e.getMessage());
		}
	}
}
