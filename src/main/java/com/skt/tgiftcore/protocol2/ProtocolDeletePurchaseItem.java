/*
 * Sends a request to remove one product from the purchase history (SC_DWLD_HISTORY_DP) and reads
 * back only the reply's command name and result code. The caller sets the product id with
 * setProductId before makeRequestBodyData writes PROD_ID and VISIBLE_YN into the request body.
 * makeInterfaceData fills an EmptyDownloadResponse by walking the reply with a pull parser. A
 * command mismatch gives result code 10000, and a parse, I/O or other error gives 10001, 10002 or
 * 10003.
 */
package com.skt.tgiftcore.protocol2;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.download.EmptyDownloadResponse;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * m_sProdId starts as an empty string. It changes only through setProductId.
 */
public class ProtocolDeletePurchaseItem extends XmlProtocol {

    //
    // 컨텐츠 구매내역 삭제 메시지
    //
    private String m_sProdId = "";
    /**
     * Because the field is final and has no setter, every request body carries toYesNo of false.
     */
    private final boolean m_bVisible = false; // Visible는 항상 false 값만 올라와야 함

    /**
     * Instantiates a new protocol delete purchase item.
     * 
     * @param oListener the listener
     * @param oContext the context
     */
    public ProtocolDeletePurchaseItem(DataChangeListener oListener, Context oContext) {
        super(oListener, oContext);
        LOG.verbose(">> ProtocolDeletePurchaseItem()");

        requestCommandId = 40985;
        command = "SC_DWLD_HISTORY_DP";
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftcore.protocol.XmlProtocol#makeInterfaceData(byte[])
     */
    @Override
    public BaseCommand makeInterfaceData(byte[] received) {
        LOG.verbose(">> makeInterfaceData()");
        // The base class parses the same bytes first. Its result is ignored and the response is
        // built separately.
        super.makeInterfaceData(received);

        // Holds the name of the most recent start tag, so each text node can be matched to the tag
        // that encloses it.
        String strTagName = "";
        EmptyDownloadResponse oResponse = new EmptyDownloadResponse(requestCommandId);

        // XML Pull Parser 생성.
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        try {
            oXmlPullParser.setInput(new ByteArrayInputStream(received), "utf-8");

            int eventType = oXmlPullParser.getEventType();

            // next() runs before the check, so the loop skips START_DOCUMENT and ends once
            // END_DOCUMENT is read.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = oXmlPullParser.next();

                if (eventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {

                    // Text that TextUtil.isEmpty rejects is skipped before the command check and
                    // before parseInt.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        oResponse.setResponseCommand(oXmlPullParser.getText());

                        // The command must match exactly, with case counted. A mismatch returns
                        // 10000 at once and any tags after it are never read.
                        if (!oXmlPullParser.getText().equals(command)) {
                            oResponse.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return oResponse;
                        }
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        // A non-numeric RESULT_CODE throws NumberFormatException, which the last
                        // catch turns into 10003.
                        oResponse.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    }
                }
            }
        } catch (XmlPullParserException oException1) {
            oException1.printStackTrace();
            oResponse.setResultCode(10001);
        } catch (IOException oException2) {
            oException2.printStackTrace();
            oResponse.setResultCode(10002);
        } catch (Exception e) {
            e.printStackTrace();
            oResponse.setResultCode(10003);
        }

        return oResponse;
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftcore.protocol.XmlProtocol#makeRequestBodyData(java.lang.StringBuilder)
     */
    @Override
    public void makeRequestBodyData(StringBuilder stringBuilder) {
        LOG.verbose(">> makeRequestBodyData()");

        // Elements are written in this order. If setProductId is never called, the body carries an
        // empty PROD_ID element.
        stringBuilder.append("    <PROD_ID>" + m_sProdId + "</PROD_ID>\r\n");
        stringBuilder.append("    <VISIBLE_YN>" + toYesNo(m_bVisible) + "</VISIBLE_YN>\r\n");
    }

	/**
	 * The value is stored as given and is read only when makeRequestBodyData runs.
	 */
	public void setProductId(String sProdId) {
		this.m_sProdId = sProdId;
		
	}
}
