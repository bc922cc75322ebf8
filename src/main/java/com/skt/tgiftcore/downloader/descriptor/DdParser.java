/*
 * Parses a descriptor XML string into a DdResponse and builds the URLs used around it. parse walks
 * the top-level events and hands control to parseMediaObject or parseError when their start tag
 * appears. Each helper reads events up to its own end tag, stores its result in the shared
 * DdResponse and returns, so the outer loop resumes after that element. Parsing stops at the
 * closing media tag.
 */
package com.skt.tgiftcore.downloader.descriptor;

import com.skt.tgiftcore.config.ServerUrls;

import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.downloader.DownloaderException;
import com.skt.tgiftcore.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DdParser {
	public DdParser() {
	}

	/**
	 * Must be called with the parser on a mediaObject start tag. nextText reads each child's text
	 * and leaves the parser on that child's end tag, so the following next() steps to the next
	 * sibling.
	 */
	private void parseMediaObject(final XmlPullParser parser, final DdResponse mediaResponse) throws IOException, XmlPullParserException {
		LOG.verbose(">> parseMediaObject()");
		DdMediaObject mediaObject = null;
		int eventType = parser.next();
		mediaObject = new DdMediaObject();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				final String strTag = parser.getName();
				// The object's name is taken from a meta element.
				if ("meta".equalsIgnoreCase(strTag)) {
					mediaObject.setName(parser.nextText());
				} else if ("size".equalsIgnoreCase(strTag)) {
					final String sSize = parser.nextText();
					// Reset to 0 first so an empty size element gives 0. Non-numeric text makes
					// Long.parseLong throw, and parse turns that into a DownloaderException.
					mediaObject.setSize(0L);
					if (TextUtil.isEmpty(sSize) == false)
						mediaObject.setSize(Long.parseLong(sSize));
				} else if ("installSize".equalsIgnoreCase(strTag)) {
					final String sInstallSize = parser.nextText();
					mediaObject.setInstallSize(0L);
					if (TextUtil.isEmpty(sInstallSize) == false)
						mediaObject.setInstallSize(Long.parseLong(sInstallSize));
				} else if ("type".equalsIgnoreCase(strTag)) {
					mediaObject.setType(parser.nextText());
				} else if ("objectID".equalsIgnoreCase(strTag)) {
					mediaObject.setObjectId(parser.nextText());
				} else if ("objectVersion".equalsIgnoreCase(strTag)) {
					mediaObject.setObjectVersion(parser.nextText());
				} else if ("objectURI".equalsIgnoreCase(strTag)) {
					// the URI text sits in a nested element
					parser.nextTag();
					mediaObject.setObjectUri(parser.nextText());
				}
				break;

			case XmlPullParser.END_TAG:
				final String strTag2 = parser.getName();
				if ("mediaObject".equalsIgnoreCase(strTag2)) {
					// The object is added only when its end tag is reached; if the document ends
					// first, the object is dropped.
					mediaResponse.getMediaObjects().add(mediaObject);
					return;
				}
				break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * Follows the same pattern as parseMediaObject for a setError element; the finished DdError is
	 * attached only at the closing setError tag.
	 */
	private void parseError(final XmlPullParser parser, final DdResponse mediaResponse) throws IOException, XmlPullParserException {
		LOG.verbose(">> parseError()");
		DdError error = null;
		int eventType = parser.next();
		error = new DdError();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				final String strTag = parser.getName();

				if (strTag.equalsIgnoreCase("cntid")) {
					error.setCntid(parser.nextText());
				} else if (strTag.equalsIgnoreCase("ver")) {
					error.setVer(parser.nextText());
				} else if (strTag.equalsIgnoreCase("code")) {
					final String sCode = parser.nextText();
					// Empty code text keeps 0; otherwise TextUtil.parseIntOr is given -1 as the
					// fallback.
					error.setCode(0);
					if (TextUtil.isEmpty(sCode) == false)
						error.setCode(TextUtil.parseIntOr(sCode, -1));
				} else if (strTag.equalsIgnoreCase("msg")) {
					error.setMessage(parser.nextText());
				}
				break;

			case XmlPullParser.END_TAG:
				final String strTag2 = parser.getName();
				if ("setError".equalsIgnoreCase(strTag2)) {
					mediaResponse.setError(error);
					return;
				}
				break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * Returns the filled DdResponse at the closing media tag, or null if the document ends without
	 * one. Any failure is logged and rethrown as DownloaderException 57872.
	 */
	public DdResponse parse(final String sResult) throws DownloaderException {
		LOG.verbose(">> parse()");
		DdResponse mediaResp = null;
		try {
			// Trimmed because the XML declaration must come first in the input, and leading
			// whitespace would make the pull parser fail.
			final ByteArrayInputStream bis = new ByteArrayInputStream(sResult.trim().getBytes());
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new InputStreamReader(bis));

			int eventType = parser.getEventType();
			String strTag = null;
			mediaResp = new DdResponse();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					strTag = parser.getName();
					if ("vendor".equalsIgnoreCase(strTag)) {
						// The vendor text sits in a nested element, so the parser first moves to
						// that child's start tag.
						parser.nextTag();
						mediaResp.setVendor(parser.nextText());
					} else if ("name".equalsIgnoreCase(strTag)) {
						mediaResp.setName(parser.nextText());
					} else if ("installNotifyURI".equalsIgnoreCase(strTag)) {
						// The installNotifyURI text is stored through setMessage, which is
						// inherited from ProvisionInfo.
						mediaResp.setMessage(parser.nextText());
					} else if ("mediaObject".equalsIgnoreCase(strTag)) {
						parseMediaObject(parser, mediaResp);
					} else if ("setError".equalsIgnoreCase(strTag)) {
						parseError(parser, mediaResp);
					}
					break;

				case XmlPullParser.END_TAG:
					strTag = parser.getName();
					if ("media".equalsIgnoreCase(strTag))
						return mediaResp;
					break;
				}
				eventType = parser.next();
			}
		} catch (final Exception e) {
			LOG.error(e);
			throw new DownloaderException(57872);
		}
		return null;
	}

	public String buildDdUrl(final String pid, final String scid, final String ver) {
		final String sIp = AppConfig.useTestServer == true ? ServerUrls.ddTestHost : ServerUrls.ddHost;
		String sUrl = "http://" + sIp + ":8101";
		sUrl += "/getDD?PID=" + pid;
		sUrl += "&SCID=" + scid;

		if (TextUtil.isEmpty(ver) == false)
			sUrl += "&VER=" + ver;
		else
			sUrl += "&VER=" + "1";
		return sUrl;
	}

	/**
	 * Every field is appended with &, so sNotifyUri must already contain a query string. For
	 * example, "u?a=1" with bComplete true becomes
	 * u?a=1&DWLD_END_DT=date&DWLD_END_TM=time&DWLD_YN=Y, where date and time come from
	 * DateUtil.getCurTime2 with the yyyyMMdd and HHmmss patterns.
	 */
	public String buildNotifyUri(final String sNotifyUri, final boolean bComplete) {
		LOG.verbose(">> getNotifyURI()");

		String sXmlURI = sNotifyUri;
		sXmlURI += "&DWLD_END_DT=" + DateUtil.getCurTime2("yyyyMMdd");
		sXmlURI += "&DWLD_END_TM=" + DateUtil.getCurTime2("HHmmss");
		sXmlURI += "&DWLD_YN=";
		if (bComplete)
			sXmlURI += "Y";
		else
			sXmlURI += "N";
		return sXmlURI;
	}
}
