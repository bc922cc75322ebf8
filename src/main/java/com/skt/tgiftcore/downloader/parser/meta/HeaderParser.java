/*
 * Parses the XML header block of a download response into a HeaderInfo and builds the trigger URL
 * sent to EVCS. parseHeader reads known child elements until the closing header tag. getDdUrl
 * appends a fixed path and the ua value to the host that getDefaultHost2 picks from the AppConfig
 * server flags.
 */
package com.skt.tgiftcore.downloader.parser.meta;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.downloader.DownloaderException;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * Header Parser
 */
public class HeaderParser {

	/**
	 * Returns btvTestUrl when either the dev or the test flag is set, and btvUrl otherwise. The
	 * Wi-Fi state is only logged and does not affect the choice.
	 */
	private String getDefaultHost2(Context context) {
		LOG.verbose(">> getDefaultHost()");
		
		String strUrl = "";
		
		LOG.debug("++ isUsingWifi : " + DeviceUtility.isWifiEnabled(context));
		
		if (AppConfig.isDevServer || AppConfig.isTestServer) {
			strUrl = ServerUrls.btvTestUrl;
		}
		else
		{
			strUrl = ServerUrls.btvUrl;
		}
	
		return strUrl;
	}
	
	public HeaderParser() {
		
	}

	/**
	 * 헤더 파싱
	 * @param msg 헤더 정보
	 * @return HeaderInfo : 각 헤더의 정보를 담은 객체
	 * @throws DownloaderException
	 */
	public HeaderInfo parseHeader(String msg) throws DownloaderException {
        LOG.verbose(">> parse()");
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(msg.trim().getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new InputStreamReader(is));

            HeaderInfo header = new HeaderInfo();
            for (int iNode = parser.getEventType(); iNode != XmlPullParser.END_DOCUMENT; iNode = parser.next()) {
                switch (iNode) {
                case XmlPullParser.START_TAG:
                    String strTag = parser.getName();
                    LOG.info("++ strTag = %s", strTag);
                    // Tag names match case-insensitively, and a repeated tag overwrites the
                    // earlier value.
                    if ("DLURL".equalsIgnoreCase(strTag))
                        header.setDownloadUrl(parser.nextText());
                    else if ("OTP".equalsIgnoreCase(strTag))
                    {
                    	String strField = parser.nextText();
                    	// OTP is stored only when its text is non-empty, so an empty element
                    	// leaves the field untouched.
                    	if(!TextUtil.isEmpty(strField))
                    		header.setOtp(strField);
                    }
					else if ("KAURL".equalsIgnoreCase(strTag))
                    	header.setKaUrl(parser.nextText());
                    else if ("NOTIFYURL".equalsIgnoreCase(strTag))
                        header.setNotifyUrl(parser.nextText());
                    else if ("TIMOUT".equalsIgnoreCase(strTag))
                    {
                    	String strField = parser.nextText();
                    	// TIMOUT is parsed as an int only when non-empty. Text such as 30s throws,
                    	// which becomes DownloaderException 57864.
                    	if(!TextUtil.isEmpty(strField))
                    		header.setTimeout(Integer.parseInt(strField));
                    }
					else if ("ResultCode".equalsIgnoreCase(strTag))
                        header.setResultCode(parser.nextText());
					else if ("ResultPhrase".equalsIgnoreCase(strTag))
                    	header.setResultPhrase(parser.nextText());
                    break;
                case XmlPullParser.END_TAG:
                	String strEndTag = parser.getName();
                	// The result is returned as soon as the closing header tag is seen, so
                	// elements after it are never read. A document that ends without that tag
                	// falls through and returns null.
                	if("header".equalsIgnoreCase(strEndTag))
                		return header;
                	
                	break;
				
                }
            }
        }
        catch (Exception e) {
            LOG.error(e);
            throw new DownloaderException(57864);
        }
        return null;
    }

	/**
	 * EVCS 에 요청을 보내기 위한 URL을 생성 
	 * @param ua txID 로 전달되는 값
	 * @return EVCS 호출을 위한 주소
	 */
	public String getDdUrl(Context context, String mdn, String macAdr, String packageName, String ua) {
		LOG.verbose(">> getDDUrl");
		
		String strDDUrl;
		
		// With both server flags off and ua T, for example, the result is btvUrl followed by
		// /EVCS/interface/trigger.jsp?txID=T.
		strDDUrl = getDefaultHost2(context);
		strDDUrl += "/EVCS/interface/trigger.jsp";
		strDDUrl += "?txID=";
		strDDUrl += ua;
		
		LOG.info("++ strDDUrl = [%s]", strDDUrl);
		
		return strDDUrl;
	}
}
