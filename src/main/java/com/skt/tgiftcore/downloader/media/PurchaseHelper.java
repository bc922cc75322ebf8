/*
 * Reads a message XML reply into a MessageResult and builds the buy.jsp request URL from a
 * DownloadState; the two static methods share no state.
 */
package com.skt.tgiftcore.downloader.media;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.downloader.status.DownloadState;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

public class PurchaseHelper {

	/**
	 * Returns the result at the closing message tag. Any exception is logged and gives null, and
	 * so does a document without a closing message tag, so callers must check for null.
	 */
	public static MessageResult parseMessage(final String sResult) {

		try {
			final ByteArrayInputStream bis = new ByteArrayInputStream(sResult.trim().getBytes());
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new InputStreamReader(bis));

			int eventType = parser.getEventType();
			final MessageResult messageResult = new MessageResult();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					final String strTag = parser.getName();
					if ("code".equalsIgnoreCase(strTag)) {
						messageResult.code = TextUtil.parseIntOr(parser.nextText(), -1);
					} else if ("msg".equalsIgnoreCase(strTag)) {
						messageResult.message = parser.nextText();
					} else if ("dd_url".equalsIgnoreCase(strTag)) {
						messageResult.ddUrl = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					if ("message".equalsIgnoreCase(parser.getName()))
						return messageResult;
					break;
				}
				eventType = parser.next();
			}
		} catch (final Exception e) {
			LOG.error(e);
		}
		return null;
	}

	@SneakyThrows
	public static String buildBuyUrl(final Context context, final DownloadState info, final String sRM, final boolean ssl) {
		String sUrl = "";
		if (info == null)
			throw new Exception("Error. item is Null");
		final String ip = AppConfig.useTestServer == true ? ServerUrls.buyTestHost : ServerUrls.buyHost;

		if (ssl == true) {
			sUrl = ServerUrls.downloadSecureScheme + ip + ":9104";
		} else {
			if (DeviceUtility.isOtherCarrier2(context) == true)
				sUrl = ServerUrls.downloadSecureScheme + ip + ":9104";
			else
				sUrl = "http://" + ip + ":7004";
		}

		// Fields are appended unencoded: P is info.url, ID is packageName, B is savePath and TYPE
		// is version. For example, the query becomes
		// P=u&ID=pkg&RM=r&B=b&TYPE=1&RT=D&PLT=ANDROID&UA=...&VER=....
		sUrl += "/INTF/buy.jsp?P=" + info.url;
		sUrl += "&ID=" + info.packageName;
		sUrl += "&RM=" + sRM;
		sUrl += "&B=" + info.savePath;
		sUrl += "&TYPE=" + info.version;
		sUrl += "&RT=" + "D" + "&PLT=ANDROID";
		sUrl += "&UA=";
		sUrl += DeviceUtility.getUACode2(context);
		sUrl += "&VER=";
		sUrl += DeviceUtility.getOSVersion2();
		return sUrl;
	}
}
