/*
 * Builds a request that asks whether an installed package has an update, and parses the XML reply
 * into an AppInfo. The caller sets the package with setPackageName before makeRequestData2, which
 * writes a form-style body and hands it to setPostData3. makeInterfaceData2 turns the reply bytes
 * into an AppInfo, reading product and app attributes until it reaches an action element, which
 * ActionBaseParser parses. Parse failures never throw; they are recorded as result codes on the
 * returned object.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppVersionCheckProtocol2 extends TstoreProtocol
{
    private String      osVersion              = "";
    private String      scVersion              = "";
    private String      productId              = null;
    private String      packageName            = null;
    protected XmlPullParser    parser3                         = null;
    
    public AppVersionCheckProtocol2(DataChangeListener oIDataChangeListener, Context oContext)
    {

        super(oIDataChangeListener, oContext);
        LOG.verbose(">> ProtocolTstoreAppVersionCheck2Ver3()");

        // Echoed back as the response command id of the AppInfo built in makeInterfaceData2.
        requestCommandId = 49158;

        osVersion = DeviceUtility.getFullOSVersion2();
        scVersion = "T freemium";
    }


    @Override
    public void makeRequestData2(StringBuilder requestData)
    {
        LOG.verbose(">> makeRequestData()");

        // With packageName "com.example.app" the body becomes
        // action=updatedList&installed=com.example.app/1/unkonwn; and a null package is appended
        // as the text null.
        requestData.append("action=updatedList&installed=" );
        requestData.append(packageName);
        requestData.append("/1/unkonwn;" );

        setPostData3(requestData);

    }

    @Override
    public BaseCommand makeInterfaceData2(byte[] hobject)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(hobject);
        // A new parser is created on each call, so a reply is never read with state left from an
        // earlier one.
        parser3 = Xml.newPullParser();

        AppInfo data = new AppInfo(requestCommandId);

        data.setResponseCommandID(requestCommandId);
        // Both codes start at 0, and only the catch blocks below change the result code. Fields
        // already set stay on the returned object.
        data.setResultCode(0);
        data.setErrorCode(0);

        try
        {
            parser3.setInput(new ByteArrayInputStream(hobject), "utf-8");
            eventType = parser3.getEventType();
            boolean bRun = true;
            // The END_DOCUMENT check comes before next(), so the first event read is the one after
            // START_DOCUMENT, and the loop stops once the document ends.
            while (bRun)
            {
                if (eventType == XmlPullParser.END_DOCUMENT)
                    break;
                eventType = parser3.next();
                switch (eventType)
                {

                    case XmlPullParser.START_TAG:
                        tagName = parser3.getName();
                        if (tagName.equals("product"))
                        {

                            data.setProductId(parser3.getAttributeValue("", "identifier"));

                        }
                        else if (tagName.equals("app"))
                        {

                            String packageName = parser3.getAttributeValue("", "packageName");
                            String size = parser3.getAttributeValue("", "size");
                            String supportedOs = parser3.getAttributeValue("", "supportedOs");
                            String versionCode = parser3.getAttributeValue("", "versionCode");

                            data.setPackageName(packageName);
                            // size and versionCode are parsed only when present. A non-numeric
                            // value throws NumberFormatException, which the last catch turns into
                            // result code 10003.
                            if (!TextUtils.isEmpty(size))
                            {
                                data.setSize(Integer.parseInt(size));
                            }

                            data.setSupportedOs(supportedOs);

                            if (!TextUtils.isEmpty(versionCode))
                            {
                                data.setVersionCode(Integer.parseInt(versionCode));
                            }

                        }
                        else if (tagName.equals("action"))
                        {

                            // ActionBaseParser reads the action element with the same parser. bRun
                            // then ends the loop, so nothing after the action element is read
                            // here.
                            new ActionBaseParser().parseAction(parser3, data);
                            bRun = false;

                        }
                        break;

                    case XmlPullParser.END_TAG:
                        tagName = parser3.getName();
                        break;

                    default:
                        break;
                }
            }
        }
        catch (XmlPullParserException e)
        {
            // Result code 10001 marks malformed XML, 10002 a read error and 10003 anything else.
            e.printStackTrace();
            data.setResultCode(10001);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            data.setResultCode(10002);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            data.setResultCode(10003);
        }

        return data;
    }

    @Override
    public void dumpRequestField2(String strPrefix)
    {
        super.dumpRequestField2(strPrefix);
        // This class reads osVersion and scVersion, both set in the constructor, only for this
        // log.
        LOG.info("++%s m_strOSVersion = %s", strPrefix, osVersion);
        LOG.info("++%s m_strSCVersion = %s", strPrefix, scVersion);
        LOG.info("++%s m_strProductId = %s", strPrefix, productId);
        LOG.info("++%s m_strPackageName = %s", strPrefix, packageName);

    }

    /**
     * @param pakagename the installed package name to check
     */
    public void setPackageName(String pakagename)
    {
        this.packageName = pakagename;
    }
}
