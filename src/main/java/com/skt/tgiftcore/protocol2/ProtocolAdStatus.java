/*
 * Parses the server's reply to the SC_AD_AGREE request into an AdReceiveResponse holding the
 * reply's command name, its result code and the AD_AGREE_YN flag. The constructor sets the request
 * id and command string. makeInterfaceData walks the reply with a pull parser and remembers the
 * last start tag, so each text node is matched to the tag that encloses it. A reply whose command
 * differs stops the walk early with result code 10000. A parse error, an I/O error or any other
 * exception is mapped to 10001, 10002 or 10003.
 */
package com.skt.tgiftcore.protocol2;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.download.AdReceiveResponse;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProtocolAdStatus extends XmlProtocol {


    /**
     * Instantiates a new protocol ad status.
     * 
     * @param oListener the listener
     * @param oContext the o context
     */
    public ProtocolAdStatus(DataChangeListener oListener, Context oContext) {
        super(oListener, oContext);
        LOG.verbose(">> ProtocolADStatus()");
        
        // command is compared with the reply's COMMAND text exactly, with case counted, in
        // makeInterfaceData.
        requestCommandId = 41009;
        command = "SC_AD_AGREE";
    }
    
    /* (non-Javadoc)
     * @see com.skt.tgiftcore.protocol.XmlProtocol#makeInterfaceData(byte[])
     */
    @Override
    public BaseCommand makeInterfaceData(byte[] received) {
        LOG.verbose(">> makeInterfaceData()");
        // The base class sees the same bytes first. Its return value is ignored, and a new
        // response object is built below.
        super.makeInterfaceData(received);
        
        // Starting empty means text that comes before any start tag matches none of the branches
        // below.
        String strTagName = "";
        AdReceiveResponse oResponse = new AdReceiveResponse(requestCommandId);

        // XML Pull Parser 생성.
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        try {
            oXmlPullParser.setInput(new ByteArrayInputStream(received), "utf-8");

            int eventType = oXmlPullParser.getEventType();

            // next() is called before the event is checked, so the initial START_DOCUMENT event is
            // never handled and the loop stops right after END_DOCUMENT is read.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = oXmlPullParser.next();

                if (eventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {

                    // Text that TextUtil.isEmpty rejects is skipped, so it never reaches parseInt
                    // or the command check.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                    // Tag names are matched without regard to case, so a tag named command matches
                    // too.
                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        oResponse.setResponseCommand(oXmlPullParser.getText());
                        // On a mismatch the method returns at once and later tags are never read.
                        // Result code 10000 replaces any RESULT_CODE value that was parsed before
                        // COMMAND.
                        if (!oXmlPullParser.getText().equals(command)) {
                            oResponse.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return oResponse;
                        }
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        // Non-numeric text throws NumberFormatException. The last catch turns it
                        // into 10003 and the rest of the reply is skipped.
                        oResponse.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("AD_AGREE_YN")) {
                    	oResponse.setReceiveAd(isYesFlag(oXmlPullParser.getText()));
                    }
                }
            }
        } catch (XmlPullParserException oException1) {
            // Each failure leaves the fields already parsed in place and only sets the result
            // code.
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

	
}
