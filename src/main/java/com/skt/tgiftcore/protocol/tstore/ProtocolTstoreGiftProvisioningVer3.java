/*
 * Builds the form body of a gift request and parses the XML reply into a GiftReceiverInfo.
 * setEpisodeId and setMsisdn must be called before makeRequestData2. That method runs
 * fillDefaultField2, appends what=gift with the product id and msisdn, then passes the buffer to
 * setPostData3. makeInterfaceData2 walks the reply with the inherited pull parser, eventType and
 * m_strTagName, and hands services and supportedHardware elements to helper loops that return on
 * those elements' end tags. Device, service and hardware details are only logged; only an action
 * element, through ActionBaseParser, adds data to the result beyond its id and codes.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.GiftReceiverInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 기프트 프로비저닝 요청을 만들고 응답을 파싱하는 프로토콜.
 */
public class ProtocolTstoreGiftProvisioningVer3 extends TstoreProtocol {

    /**
     * 사용자 단말의 OS 버전 getFullOSVersion2()
     */
    private String     m_strOSVersion = "";
    /**
     * Fixed to "T freemium". This field and m_strOSVersion are only written to the log, by
     * dumpRequestField2.
     */
    private String     m_strSCVersion = "";
    /**
     * 상품 아이디
     */
    private String    m_strEpisodeID = "";
    /**
     * Sent as the msisdn request field; it stays empty until setMsisdn is called.
     */
    private String    m_strMsisdn    = "";

    public ProtocolTstoreGiftProvisioningVer3(DataChangeListener oDataChangeListener, Context oContext) {
        super(oDataChangeListener, oContext);
        LOG.verbose(">> ProtocolTstoreGiftProvisioningVer3()");
        // This command id is also set on each GiftReceiverInfo built from a reply.
        requestCommandId   	= 49154;
        
		m_strOSVersion = DeviceUtility.getFullOSVersion2();
        m_strSCVersion 		= "T freemium";
    }
    
    /**
     * Entered on the services start tag; it logs the name and type of each description up to the
     * services end tag, where it returns. The nine recognised names get a second log line, and
     * none of the values is stored. Each description needs a name attribute, since equals is
     * called on it.
     */
    private void loadBaseUrl2() throws IOException, XmlPullParserException {
        LOG.verbose(">> serviceElementParse()");
        String strName = "";
        String strSupport = "";

        eventType = m_oXmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            eventType = m_oXmlPullParser.next();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    m_strTagName = m_oXmlPullParser.getName();
                    if (m_strTagName.equals("description")) {
                        strName = m_oXmlPullParser.getAttributeValue("", "name");
                        LOG.info("strName = [%s]", strName);
                        strSupport = m_oXmlPullParser.getAttributeValue("", "type");
                        LOG.info("strSupport = [%s]", strSupport);
                        if (strName.equals("ebook")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("comic")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("hdVod")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("shoppingCoupon")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("magazine")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("music")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("aom")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("drm")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                        else if (strName.equals("view")) {
                            LOG.info("++ strSupport = [%s]", strSupport);
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    m_strTagName = m_oXmlPullParser.getName();
                    if (m_strTagName.equals("services")) {
                        return;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Entered on the supportedHardware start tag. For each description it steps to the next event
     * and logs that text for hdmi and resolution, then returns on the supportedHardware end tag.
     * Nothing is stored.
     */
    private void parseSupportedHardware() throws IOException, XmlPullParserException {
        LOG.verbose(">> supportedHardwareElementParse()");
        String strAttrValue = "";

        eventType = m_oXmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            eventType = m_oXmlPullParser.next();
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    m_strTagName = m_oXmlPullParser.getName();
                    if (m_strTagName.equals("description")) {
                        strAttrValue = m_oXmlPullParser.getAttributeValue("", "name");
                        LOG.info("source strAttrValue = [%s]", strAttrValue);
                        // next() runs for every description whatever its name, so the text after
                        // it is consumed even when it is not logged.
                        m_oXmlPullParser.next();
                        if (strAttrValue.equals("hdmi")) {
                            LOG.info("++ strHDMI Support = [%s]", m_oXmlPullParser.getText());
                        }
                        else if (strAttrValue.equals("resolution")) {
                            LOG.info("++ strResolution = [%s]", m_oXmlPullParser.getText());
                        }
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    m_strTagName = m_oXmlPullParser.getName();
                    if (m_strTagName.equals("supportedHardware")) {
                        return;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void makeRequestData2(StringBuilder buf)
    {
        LOG.verbose(">> makeRequestData()");
        fillDefaultField2();
		// The gift fields are appended to buf as given. For example, product id P1 and msisdn M1
		// give what=gift&productId=P1&msisdn=M1, and each value is empty if its setter was not
		// called.
		buf.append("what=gift");
		buf.append("&productId=");
		buf.append(m_strEpisodeID);
		buf.append("&msisdn=");
		buf.append(m_strMsisdn);
        // setPostData3 receives the completed buffer, so every field must be appended before this
        // call.
        setPostData3(buf);

    }

    @Override
    public BaseCommand makeInterfaceData2(byte[] pPacket) {

        LOG.verbose(">> makeInterfaceData()");
        // Result and error codes start at 0. A parse error sets 10001, an I/O error 10002 and any
        // other exception 10003, and the object is returned in every case.
        super.makeInterfaceData2(pPacket);
        
        GiftReceiverInfo oGiftInfo = new GiftReceiverInfo(requestCommandId);
        oGiftInfo.setResponseCommandID(requestCommandId);
        oGiftInfo.setResultCode(0);
        oGiftInfo.setErrorCode(0);
        

        m_oXmlPullParser = Xml.newPullParser();
        try {

            m_oXmlPullParser.setInput(new ByteArrayInputStream(pPacket), "utf-8");
            eventType = m_oXmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = m_oXmlPullParser.next();
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        m_strTagName = m_oXmlPullParser.getName();
                        // At this level, a description with a name attribute logs the text that
                        // follows it. If it also has a type attribute, the parser steps forward
                        // again and logs once more.
                        if (m_strTagName.equals("description")) {
                            if(!TextUtil.isEmpty(m_oXmlPullParser.getAttributeValue("", "name"))) {
                                m_oXmlPullParser.next();
                                LOG.info("strCompany = [%s]", m_oXmlPullParser.getText());
                            }
                            if(!TextUtil.isEmpty(m_oXmlPullParser.getAttributeValue("", "type"))) {
                            	 m_oXmlPullParser.next();
                                 LOG.info("strGiftApp = [%s]", m_oXmlPullParser.getText());
                            }
                           
                        }
                        else if (m_strTagName.equals("device")) {
                            // Do Nothing
                        }
                        else if (m_strTagName.equals("services")) {
                            // loadBaseUrl2 and parseSupportedHardware return on their element's
                            // end tag, so their description children never reach the description
                            // branch above.
                            loadBaseUrl2();
                        }
                        else if (m_strTagName.equals("supportedHardware")) {
                            parseSupportedHardware();
                        }
                        else if (m_strTagName.equals("manufacturer")) {
                            // The text of manufacturer, model and platform is taken from the very
                            // next event and is only logged.
                            m_oXmlPullParser.next();
                            LOG.info("strManufacturer = [%s]", m_oXmlPullParser.getText());
                        }
                        else if (m_strTagName.equals("model")) {
                            m_oXmlPullParser.next();
                            LOG.info("strModel = [%s]", m_oXmlPullParser.getText());
                        }
                        else if (m_strTagName.equals("platform")) {
                            m_oXmlPullParser.next();
                            LOG.info("strPlatform = [%s]", m_oXmlPullParser.getText());
                        }
                        else if (m_strTagName.equals("action")) {
                            // An action element ends parsing and is the only part of the reply
                            // stored in oGiftInfo.
                            ActionBaseParser actionParser = new ActionBaseParser();
                            actionParser.parseAction(m_oXmlPullParser, oGiftInfo);
                            return oGiftInfo;
                        }

                        break;
                    }
                    case XmlPullParser.TEXT: {
                        if (TextUtil.isEmpty(m_oXmlPullParser.getText())) {
                            LOG.info ("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )",m_strTagName);
                            continue;
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        m_strTagName = m_oXmlPullParser.getName();
                        
                        break;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            oGiftInfo.setResultCode(10001);
        } catch (IOException e) {
            e.printStackTrace();
            oGiftInfo.setResultCode(10002);
        } catch (Exception e) {
            e.printStackTrace();
            oGiftInfo.setResultCode(10003);
        }

        return oGiftInfo;
    }

    @Override
    public void dumpRequestField2(String prefix) {
        // Logs the base fields first, then this protocol's OS version, SC version and episode id
        // under prefix.
        super.dumpRequestField2(prefix);
        LOG.info("++%s m_strOSVersion = %s", prefix, m_strOSVersion);
        LOG.info("++%s m_strSCVersion = %s", prefix, m_strSCVersion);
        LOG.info("++%s m_strEpisodeID = %s", prefix, m_strEpisodeID);
        
    }

    /**
     * The product id that makeRequestData2 sends as productId; it must be set before that call.
     */
    public void setEpisodeId(String param) {
        m_strEpisodeID = param;
    }

    /**
     * The value that makeRequestData2 sends as msisdn; it must be set before that call.
     */
    public void setMsisdn(String param) {
        m_strMsisdn = param;
    }
}
