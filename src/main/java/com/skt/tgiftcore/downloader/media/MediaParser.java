/*
 * Parses a media XML string into a MediaResponse. parse walks the top-level events and passes each
 * mediaObject element to parseMediaObject. That method reads events up to the element's end tag,
 * appends a MediaObject to the shared response and returns, so the outer loop carries on after
 * that element. Parsing ends at the closing media tag.
 */
package com.skt.tgiftcore.downloader.media;

import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.downloader.DownloaderException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MediaParser {

	public MediaParser() {

	}

	/**
	 * Must be called on a mediaObject start tag. nextText leaves the parser on each child's end
	 * tag, and the object is appended only when its own end tag arrives, so an object cut off by
	 * the end of the document is dropped.
	 */
	private void parseMediaObject(final XmlPullParser parser, final MediaResponse mediaResponse) throws IOException, XmlPullParserException {
		LOG.verbose(">> parseMediaObject()");
		MediaObject mediaObject = null;
		int eventType = parser.next();
		mediaObject = new MediaObject();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				final String strTag = parser.getName();
				// Unlike the descriptor parser, this one reads the object's name from a name
				// element.
				if ("name".equalsIgnoreCase(strTag)) {
					mediaObject.setName(parser.nextText());
				} else if ("size".equalsIgnoreCase(strTag)) {
					final String sSize = parser.nextText();
					// An empty size gives 0; non-numeric text makes Long.parseLong throw, and
					// parse reports that as a DownloaderException.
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
				} else if ("addInfo".equalsIgnoreCase(strTag)) {
					// addInfo carries its data in key and value attributes rather than in text. A
					// missing attribute gives null, which Properties rejects, and that fails the
					// whole parse.
					final String sKey = parser.getAttributeValue(null, "key");
					final String sValue = parser.getAttributeValue(null, "value");
					mediaObject.addProperty(sKey, sValue);
				}
				break;

			case XmlPullParser.END_TAG:
				final String strTag2 = parser.getName();
				if ("mediaObject".equalsIgnoreCase(strTag2)) {
					mediaResponse.getMediaObjects().add(mediaObject);
					return;
				}
				break;
			}
			eventType = parser.next();
		}
	}

	/**
	 * Returns the response at the closing media tag, or null if the document ends without one. Any
	 * failure is logged and turned into DownloaderException 57865.
	 */
	public MediaResponse parse(final String sResult) throws DownloaderException {
		LOG.verbose(">> parse()");
		MediaResponse mediaResp = null;
		try {
			// Trimmed so that whitespace before the XML declaration does not make the pull parser
			// fail.
			final ByteArrayInputStream bis = new ByteArrayInputStream(sResult.trim().getBytes());
			final XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new InputStreamReader(bis));

			int eventType = parser.getEventType();
			String strTag = null;
			mediaResp = new MediaResponse();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					strTag = parser.getName();
					if ("vendor".equalsIgnoreCase(strTag)) {
						parser.nextTag();
						mediaResp.setVendor(parser.nextText());
					} else if ("name".equalsIgnoreCase(strTag)) {
						mediaResp.setName(parser.nextText());
					} else if ("installNotifyURI".equalsIgnoreCase(strTag)) {
						mediaResp.setMessage(parser.nextText());
					} else if ("mediaObject".equalsIgnoreCase(strTag)) {
						parseMediaObject(parser, mediaResp);
					}
					break;

				case XmlPullParser.END_TAG:
					strTag = parser.getName();
					LOG.debug("++ END_TAG strTag = [%s]", strTag);
					if ("media".equalsIgnoreCase(strTag))
						return mediaResp;
					break;
				}
				eventType = parser.next();
			}
		} catch (final Exception e) {
			LOG.error(e);
			throw new DownloaderException(57865);
		}
		return null;
	}
}
