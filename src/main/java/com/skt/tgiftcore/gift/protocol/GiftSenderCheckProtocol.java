/*
 * Asks whether a product may be sent as a gift by building a request body holding the product id
 * and turning the XML reply into a SendableGiftRequest. setProductId must be called before the
 * base class requests the body through makeRequestBodyData2, and dumpRequestField2 logs that same
 * id. makeInterfaceData2 reads only COMMAND and RESULT_CODE from the reply. It reports parse and
 * read failures as numeric result codes instead of throwing.
 */
package com.skt.tgiftcore.gift.protocol;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.SendableGiftRequest;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 선물 보내기 가능여부 확인 Protocol 클래스.
 */
public class GiftSenderCheckProtocol extends XmlProtocol
{
    /**
     * Product id placed in PROD_ID; it defaults to the empty string until setProductId is called.
     */
    private String productId = "";
    
    
    /**
     * Constructor
     *
     * @param listener 리스너
     * @param context context
     */
    public GiftSenderCheckProtocol(DataChangeListener listener, Context context)
    {
        super(listener, context);
        LOG.verbose(">> ProtocolGiftSenderCheck()");
        
        // The command string doubles as the value the reply's COMMAND text is compared against
        // with case-sensitive equals.
        this.requestCommandId = 41013;
        this.command = "SC_GIFT_SNDR_CHECK";
    }
    
    
    /**
     * Walks the UTF-8 XML reply event by event, keeping the last start-tag name and applying each
     * non-empty text event to the matching field of the result.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);
        
        SendableGiftRequest interfaceGiftSenderData = new SendableGiftRequest(
                this.requestCommandId);
        
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        
        try {
            InputStream inParse = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(inParse, "utf-8");
            
            String strTagName = "";
            int nEventType = oXmlPullParser.getEventType();
            
            // Because next() runs before any event is handled, START_DOCUMENT is skipped and
            // END_DOCUMENT is seen once, ending the loop.
            while (nEventType != XmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();
                
                if (nEventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                }
                else if (nEventType == XmlPullParser.TEXT) {
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )",
                                strTagName);
                        continue;
                    }
                    
                    // Tag names are matched ignoring case, so command and COMMAND are treated
                    // alike, while the command value itself must match exactly.
                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        interfaceGiftSenderData.setResponseCommand(oXmlPullParser.getText());
                        // A different command sets 10000 and returns immediately, leaving any
                        // later RESULT_CODE unread.
                        if (oXmlPullParser.getText().equals(this.command) == false) {
                            interfaceGiftSenderData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return interfaceGiftSenderData;
                        }
                    }
                    else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        // The server's own code replaces any earlier value; text that is not a
                        // whole number throws and ends up as 10003 below.
                        interfaceGiftSenderData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // Error codes: 10001 for an XmlPullParserException, 10002 for an IOException, 10003
            // for any other exception; the partly filled object is still returned.
            e.printStackTrace();
            interfaceGiftSenderData.setResultCode(10001);
        }
        catch (IOException e) {
            e.printStackTrace();
            interfaceGiftSenderData.setResultCode(10002);
        }
        catch (Exception e) {
            e.printStackTrace();
            interfaceGiftSenderData.setResultCode(10003);
        }
        
        return interfaceGiftSenderData;
    }
    
    
    @Override
    public void makeRequestBodyData2(StringBuilder buffer)
    {
        LOG.verbose(">> makeRequestBodyData()");
        // Writes one line such as "    <PROD_ID>P1</PROD_ID>\r\n" for productId "P1"; the value is
        // concatenated as is.
        buffer.append("    <PROD_ID>" + this.productId + "</PROD_ID>\r\n");
    }
    
    
    @Override
    public void dumpRequestField2(String tag)
    {
        super.dumpRequestField2(tag);
        LOG.info("++%s m_strProductId = %s", tag, this.productId);
    }
    
    
    /**
     * @param productId 상품 ID를 세팅한다.
     */
    public void setProductId(String productId)
    {
        this.productId = productId;
    }
}
