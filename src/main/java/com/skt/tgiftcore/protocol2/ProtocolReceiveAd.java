/*
 * Sends the user's ad-receiving choice as SC_REG_AD_AGREE and reads back only the reply's command
 * name and result code into an EmptyAdResponse. setReceiveAd stores the choice,
 * makeRequestBodyData writes it as AD_AGREE_YN through toYesNo, and dumpRequestField logs it.
 * makeInterfaceData walks the reply with a pull parser and matches each text node to the last
 * start tag seen. A command mismatch gives 10000, and a parse, I/O or other error gives 10001,
 * 10002 or 10003.
 */
package com.skt.tgiftcore.protocol2;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.download.EmptyAdResponse;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * m_bReceiveAd is a boxed Boolean that starts as false. It is otherwise assigned only an autoboxed
 * primitive in setReceiveAd, so it is never null here.
 */
public class ProtocolReceiveAd extends XmlProtocol {

    // 광고수신 API 요청 데이터
    private Boolean m_bReceiveAd = Boolean.valueOf(false); // 광고 수신 여부

    /**
     * Instantiates a new protocol ad receive.
     * 
     * @param oListener the listener
     * @param oContext the o context
     */
    public ProtocolReceiveAd(DataChangeListener oListener, Context oContext) {
        super(oListener, oContext);
        LOG.verbose(">> ProtocolReceiveAD()");

        requestCommandId = 41008;
        command = "SC_REG_AD_AGREE";
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftcore.protocol.XmlProtocol#makeInterfaceData(byte[])
     */
    @Override
    public BaseCommand makeInterfaceData(byte[] received) {
        LOG.verbose(">> makeInterfaceData()");

        // The base class parses the same bytes first. Its result is discarded and a new
        // EmptyAdResponse is filled.
        super.makeInterfaceData(received);

        String strTagName = "";
        EmptyAdResponse response = new EmptyAdResponse(requestCommandId);

        // XML Pull Parser 생성.
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        try {
            oXmlPullParser.setInput(new ByteArrayInputStream(received), "utf-8");

            int eventType = oXmlPullParser.getEventType();

            // next() runs before the event check, so START_DOCUMENT is skipped and the loop ends
            // after END_DOCUMENT.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = oXmlPullParser.next();

                if (eventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {

                    // Text that TextUtil.isEmpty rejects is skipped, so it never reaches the
                    // command check or parseInt.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        response.setResponseCommand(oXmlPullParser.getText());
                        // The match is exact and counts case. On a mismatch the response keeps the
                        // received command text, gets 10000 and is returned without reading
                        // further tags.
                        if (!oXmlPullParser.getText().equals(command)) {
                           response.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return response;
                        }
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        // A non-numeric RESULT_CODE throws NumberFormatException, and the last
                        // catch maps it to 10003.
                        response.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    }
                }
            }
        } catch (XmlPullParserException oException1) {
            // Each failure only sets the result code. A command already stored on the response
            // stays there.
            oException1.printStackTrace();
            response.setResultCode(10001);
        } catch (IOException oException2) {
            oException2.printStackTrace();
            response.setResultCode(10002);
        } catch (Exception e) {
            e.printStackTrace();
            response.setResultCode(10003);
        }

        return response;
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftcore.protocol.XmlProtocol#makeRequestBodyData(java.lang.StringBuilder)
     */
    @Override
    public void makeRequestBodyData(StringBuilder stringBuilder) {
        LOG.verbose(">> makeRequestBodyData()");

        // Until setReceiveAd(true) is called, the body carries toYesNo of the default false.
        stringBuilder.append("    <AD_AGREE_YN>" + toYesNo(m_bReceiveAd) + "</AD_AGREE_YN>\r\n");

    }

    /**
     * Sets whether ads are received.
     * 
     * @param bReceiveAd the new receive ad
     */
    public void setReceiveAd(boolean bReceiveAd) {
        // The primitive is autoboxed into the Boolean field.
        this.m_bReceiveAd = bReceiveAd;
    }

    /** 요청 변수들 표시. 
     * @see com.skt.tgiftcore.protocol.XmlProtocol#dumpRequestField(java.lang.String)
     */    
	@Override
	public void dumpRequestField(String sIndent) {

		// The base class fields are logged first, then the ad choice with the same indent prefix.
		super.dumpRequestField(sIndent);
		 LOG.info("++%s m_bReceiveAD = %d", sIndent, m_bReceiveAd);

	}

}
