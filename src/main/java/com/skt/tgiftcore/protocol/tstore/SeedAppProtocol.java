/*
 * Fetches the list of seed apps and their versions and parses the XML reply into a
 * SeedAppVersionList. makeRequestData2 adds nothing to the builder it receives and only calls
 * fillDefaultField2. makeInterfaceData2 turns each component whose first child is an app element
 * into a SeedAppVersionItem added to the list's items. It stops when a component's first child is
 * an action element. Errors are stored as result codes, so callers check the code rather than
 * catch exceptions.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionItem;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SeedAppProtocol extends TstoreProtocol
{
    private String      osVersion              = "";
    private String      scVersion              = "";

    public SeedAppProtocol(DataChangeListener oIDataChangeListener, Context oContext)
    {

        super(oIDataChangeListener, oContext);
        LOG.verbose(">> ProtocolTstoreSeedAppVer3()");

        // Echoed back as the response command id of the returned list.
        requestCommandId = 45065;

        osVersion = DeviceUtility.getFullOSVersion2();
        scVersion = "T freemium";
    }

    @Override
    public void makeRequestData2(StringBuilder requestData)
    {

        LOG.verbose(">> makeRequestData()");

        // requestData is left untouched here; the request content comes from the inherited
        // fillDefaultField2.
        fillDefaultField2();
    }

    @Override
    public BaseCommand makeInterfaceData2(byte[] hobject)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(hobject);
        parser = Xml.newPullParser();

        SeedAppVersionList data = new SeedAppVersionList(requestCommandId);
        data.setResponseCommandID(requestCommandId);
        data.setResultCode(0);
        data.setErrorCode(0);

        // Items are added through the vector returned by getItems, one per component with an app
        // child, in document order.
        Vector<SeedAppVersionItem> items = data.getItems();

        try
        {

            parser.setInput(new ByteArrayInputStream(hobject), "utf-8");
            eventType = parser.getEventType();
            boolean bRun = true;
            while (bRun)
            {
                if (eventType == XmlPullParser.END_DOCUMENT)
                    break;
                eventType = parser.next();
                switch (eventType)
                {

                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equals("component"))
                        {
                            SeedAppVersionItem item = new SeedAppVersionItem();
                            String identifier = parser.getAttributeValue("", "identifier");
                            item.setProductId(identifier);
                            // nextTag skips whitespace to the component's first child tag. It
                            // throws XmlPullParserException, reported as 10001, if anything else
                            // comes first.
                            parser.nextTag();
                            tagName = parser.getName();
                            if (tagName.equals("app"))
                            {

                                String aid = parser.getAttributeValue("", "aid");
                                String packageName = parser.getAttributeValue("", "packageName");
                                String version = parser.getAttributeValue("", "version");
                                String versionCode = parser.getAttributeValue("", "versionCode");

                                item.setApplicationId(aid);
                                item.setPackageName(packageName);
                                item.setVersionName(version);
                                // versionCode is set only when present. Non-numeric text throws
                                // NumberFormatException and yields 10003, but the items added so
                                // far are kept.
                                if (!TextUtil.isEmpty(versionCode))
                                {
                                    item.setVersionCode(Integer.parseInt(versionCode));
                                }

                                items.add(item);

                            }
                            else if (tagName.equals("action"))
                            {

                                // ActionBaseParser consumes the action element with the shared
                                // parser, and then the loop ends.
                                new ActionBaseParser().parseAction(parser, data);
                                bRun = false;

                            }
                        }

                        break;
                    case XmlPullParser.TEXT:

                        // Only logs empty text; no value is taken from text events.
                        if (TextUtil.isEmpty(parser.getText()))
                        {
                            LOG.info("-- continue ( m_oXmlPullParser.getText() is null, " + "m_strTagName = %s )",
                                    tagName);
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        break;

                    default:
                        break;
                }
            }
        }
        catch (XmlPullParserException e)
        {
            // 10001 means malformed XML, 10002 a read error and 10003 anything else.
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
        LOG.info("++%s m_strOSVersion = %s", strPrefix, osVersion);
        LOG.info("++%s m_strSCVersion = %s", strPrefix, scVersion);
    }

}
