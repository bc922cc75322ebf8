/*
 * Sends a gift by writing the product id, receiver number and receiver device code into the
 * request body, then parses the XML reply into a GiftReceiverRequest. The three setters must be
 * called before the base class asks for the body through makeRequestBodyData2. dumpRequestField2
 * logs the same three values. makeInterfaceData2 reads only COMMAND and RESULT_CODE and reports
 * failures as result codes on the returned object.
 */
package com.skt.tgiftcore.gift.protocol;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.GiftReceiverRequest;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 선물 보내기 Protocol 클래스.
 */
public class SendingGiftProtocol extends XmlProtocol
{
    /**
     * Each of the three request values defaults to the empty string, so any that is not set goes
     * out as an empty element.
     */
    private String productId = "";
    private String receiverMdn = "";
    private String receiverDeviceCode = "";
    
    
    /**
     * Constructor
     *
     * @param listener 리스너
     * @param context context
     */
    public SendingGiftProtocol(DataChangeListener listener, Context context)
    {
        super(listener, context);
        LOG.verbose(">> ProtocolSendingGift()");
        
        this.requestCommandId = 41015;
        // Besides naming the request, this string is what the reply's COMMAND text must equal
        // exactly.
        this.command = "SC_GIFT_SEND";
    }
    
    
    /**
     * Reads the UTF-8 reply event by event, crediting each non-empty text event to the most recent
     * start tag; only COMMAND and RESULT_CODE affect the result.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);
        
        GiftReceiverRequest interfaceGiftReceverData = new GiftReceiverRequest(
                this.requestCommandId);
        
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        
        try {
            InputStream inParse = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(inParse, "utf-8");
            
            String strTagName = "";
            int nEventType = oXmlPullParser.getEventType();
            
            // next() is called before each event is handled, so START_DOCUMENT is skipped and
            // reading END_DOCUMENT ends the loop.
            while (nEventType != XmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();
                
                if (nEventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                }
                else if (nEventType == XmlPullParser.TEXT) {
                    // Empty text events are skipped, keeping empty strings away from the command
                    // comparison and Integer.parseInt.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )",
                                strTagName);
                        continue;
                    }
                    
                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        interfaceGiftReceverData.setResponseCommand(oXmlPullParser.getText());
                        // On a mismatch the code becomes 10000 and the method returns early, so a
                        // RESULT_CODE later in the reply is not applied.
                        if (oXmlPullParser.getText().equals(this.command) == false) {
                            interfaceGiftReceverData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return interfaceGiftReceverData;
                        }
                    }
                    else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        // Takes the server's code as an integer; text that does not parse throws
                        // and is reported as 10003.
                        interfaceGiftReceverData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // 10001 signals malformed XML, 10002 an I/O error and 10003 any other exception; the
            // object is returned with whatever was set before the failure.
            e.printStackTrace();
            interfaceGiftReceverData.setResultCode(
                    10001);
        }
        catch (IOException e) {
            e.printStackTrace();
            interfaceGiftReceverData
                    .setResultCode(10002);
        }
        catch (Exception e) {
            e.printStackTrace();
            interfaceGiftReceverData
                    .setResultCode(10003);
        }
        
        return interfaceGiftReceverData;
    }
    
    
    @Override
    public void makeRequestBodyData2(StringBuilder buffer)
    {
        LOG.verbose(">> makeRequestBodyData()");
        // Writes the three elements in a fixed order, PROD_ID, RECV_MDN and RECV_DEVICE_CODE, each
        // on its own indented line ending in CRLF; for example productId "P1" gives "
        // <PROD_ID>P1</PROD_ID>\r\n".
        buffer.append("    <PROD_ID>" + this.productId + "</PROD_ID>\r\n");
        
        buffer.append("    <RECV_MDN>" + this.receiverMdn + "</RECV_MDN>\r\n");
        
        // Values are concatenated as is, so a null passed to any setter shows up as the text null.
        buffer.append("    <RECV_DEVICE_CODE>" + this.receiverDeviceCode + "</RECV_DEVICE_CODE>\r\n");
    }
    
    
    @Override
    public void dumpRequestField2(String tag)
    {
        super.dumpRequestField2(tag);
        // Logs the same three fields that makeRequestBodyData2 writes, each prefixed with the
        // caller's tag.
        LOG.info("++%s m_strProductId = %s", tag, this.productId);
        LOG.info("++%s m_strGiftReceiverMDN = %s", tag, this.receiverMdn);
        LOG.info("++%s m_strGiftReceiverUACD = %s", tag, this.receiverDeviceCode);
    }
    
    
    /**
     * @param productId 상품 ID 정보를 세팅한다.
     */
    public void setProductId(String productId)
    {
        this.productId = productId;
    }
    
    
    /**
     * @param mdn 선물대상의 전화번호를 세팅한다.
     */
    public void setReceiverMdn(String mdn)
    {
        this.receiverMdn = mdn;
    }
    
    
    /**
     * @param deviceCode 선물대상의 DeviceCode를 세팅한다.
     */
    public void setReceiverDeviceCode(String deviceCode)
    {
        this.receiverDeviceCode = deviceCode;
    }
}
