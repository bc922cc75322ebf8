/*
 * Checks whether a given receiver number can be sent a gift by building a request body that
 * carries that number and parsing the XML reply into a ReceptiveGiftRequest. A caller sets the
 * number with setReceiverMdn before the base class asks for the body through makeRequestBodyData2,
 * and dumpRequestField2 logs the same value. When the reply arrives, makeInterfaceData2 reads only
 * its COMMAND and RESULT_CODE elements. Failures become numeric result codes on the returned
 * object rather than thrown exceptions.
 */
package com.skt.tgiftcore.gift.protocol;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.ReceptiveGiftRequest;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 선물대상 가능여부 확인 Protocol 클래스.
 */
public class GiftReceiverCheckProtocol extends XmlProtocol
{
    /**
     * Receiver number written into RECV_MDN; it starts as the empty string, so a body built before
     * setReceiverMdn is called carries an empty element.
     */
    private String receiverMdn = "";
    
    
    /**
     * Constructor
     *
     * @param listener 리스너
     * @param context context
     */
    public GiftReceiverCheckProtocol(
            DataChangeListener listener, Context context)
    {
        super(listener, context);
        LOG.verbose(">> ProtocolGiftReceiverCheck()");
        
        // The numeric id tags the result object, and the command string is what the reply's
        // COMMAND text must match exactly (case-sensitive) for parsing to go on.
        this.requestCommandId = 41014;
        this.command = "SC_GIFT_RECVR_CHECK";
    }
    
    
    /**
     * Parses the reply bytes as UTF-8 XML, remembering the most recent start-tag name so that each
     * non-empty text event is credited to that element; tags other than COMMAND and RESULT_CODE
     * are ignored.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);
        
        ReceptiveGiftRequest oReceptiveGiftRequest = new ReceptiveGiftRequest(
                this.requestCommandId);
        
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        
        try {
            InputStream inParse = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(inParse, "utf-8");
            
            String strTagName = "";
            int nEventType = oXmlPullParser.getEventType();
            
            // next() is called before each event is handled, so the initial START_DOCUMENT event
            // is never examined and the loop ends right after END_DOCUMENT is read.
            while (nEventType != XmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();
                
                if (nEventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                }
                else if (nEventType == XmlPullParser.TEXT) {
                    // Skips text that TextUtil reports as empty, so no empty string reaches the
                    // command check or Integer.parseInt.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )",
                                strTagName);
                        continue;
                    }
                    
                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        oReceptiveGiftRequest.setResponseCommand(oXmlPullParser.getText());
                        // On a mismatch the response command is still stored, the result code
                        // becomes 10000 and the method returns at once, so any RESULT_CODE after
                        // it is never read.
                        if (oXmlPullParser.getText().equals(this.command) == false) {
                            oReceptiveGiftRequest.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return oReceptiveGiftRequest;
                        }
                    }
                    else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        oReceptiveGiftRequest.setResultCode(
                                Integer.parseInt(oXmlPullParser.getText()));
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // Each failure kind has its own code: 10001 for malformed XML, 10002 for I/O, and
            // 10003 for anything else, such as a NumberFormatException from a non-numeric
            // RESULT_CODE; the object is returned with whatever was parsed before the failure.
            e.printStackTrace();
            oReceptiveGiftRequest.setResultCode(10001);
        }
        catch (IOException e) {
            e.printStackTrace();
            oReceptiveGiftRequest.setResultCode(10002);
        }
        catch (Exception e) {
            e.printStackTrace();
            oReceptiveGiftRequest.setResultCode(10003);
        }
        
        return oReceptiveGiftRequest;
    }
    
    
    @Override
    public void makeRequestBodyData2(StringBuilder buffer)
    {
        LOG.verbose(">> makeRequestBodyData()");
        // Appends one indented element ending in CRLF; with receiverMdn "X1" it writes "
        // <RECV_MDN>X1</RECV_MDN>\r\n", and a null set through the setter is concatenated as the
        // text null.
        buffer.append("    <RECV_MDN>" + this.receiverMdn + "</RECV_MDN>\r\n");
    }
    
    
    @Override
    public void dumpRequestField2(String tag)
    {
        super.dumpRequestField2(tag);
        LOG.info("++%s m_strGiftReceiverMDN = %s", tag, this.receiverMdn);
    }
    
    
    /**
     * @param receiverMdn 선물대상 전화번호를 세팅한다.
     */
    public void setReceiverMdn(String receiverMdn)
    {
        this.receiverMdn = receiverMdn;
    }
}
