/*
 * Sends a product id, channel id and category number as escaped XML fields under command
 * SC_RCMD_PROD_HIST, request id 41040. From the reply it reads only COMMAND and RESULT_CODE into a
 * BasicProduct. The parser, event and tag name are locals, so unlike the detail protocols it
 * shares no cursor state with helpers. The setters are expected to run before the request body is
 * built; until then each field is an empty string.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.product.model.BasicProduct;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RecommendNotificationProtocol extends XmlProtocol
{
    /**
     * The three request fields below default to empty strings and are escaped before being sent.
     */
    private String productId = "";
    private String channelId = "";
    private String categoryNumber = "";

    public RecommendNotificationProtocol(DataChangeListener a_oListener,
            Context a_oContext)
    {
        super(a_oListener, a_oContext);

        LOG.verbose(">> ProtocolRecommandNotification()");

        requestCommandId = 41040;
        command = "SC_RCMD_PROD_HIST";
    }

    @Override
    public BaseCommand makeInterfaceData2(byte[] a_byteResponse)
    {
        LOG.verbose(">> makeInterfaceData()");

        super.makeInterfaceData2(a_byteResponse);

        // create result model
        BasicProduct baseProduct = new BasicProduct(requestCommandId);

        // create xml parser
        XmlPullParser oXmlPullParser = android.util.Xml.newPullParser();

        try
        {
            // init
            oXmlPullParser.setInput(new ByteArrayInputStream(a_byteResponse),
                    "utf-8");
            // The loop calls next() before its first test, so the document-start event itself is
            // skipped.
            int nEventType = oXmlPullParser.getEventType();
            String strTagName = "";

            while (nEventType != XmlPullParser.END_DOCUMENT)
            {
                nEventType = oXmlPullParser.next();

                // Only start tags update the tag name, so each text event is matched against the
                // most recent start tag.
                if (nEventType == XmlPullParser.START_TAG)
                    strTagName = oXmlPullParser.getName();

                else if (nEventType == XmlPullParser.TEXT)
                {
                    // Empty text is logged and skipped, and the model keeps its current values.
                    if (!TextUtil.isEmpty(oXmlPullParser.getText()))
                    {
                        if (strTagName.equalsIgnoreCase("COMMAND"))
                        {
                            baseProduct.setResponseCommand(oXmlPullParser.getText());

                            // This check is case-sensitive, unlike the theme detail parser, so
                            // sc_rcmd_prod_hist would be rejected with 10000 and parsing would
                            // stop there.
                            if (!oXmlPullParser.getText().equals(command))
                            {
                                baseProduct.setResultCode(10000);
                                LOG.info("-- return( Response command is "
                                        + "diffirent to Request command.)");
                                return baseProduct;
                            }
                        }
                        else if (strTagName.equalsIgnoreCase("RESULT_CODE"))
                            baseProduct.setResultCode(Integer.parseInt(oXmlPullParser
                                    .getText()));
                    }
                    else
                        LOG.info("-- continue ( oXmlPullParser.getText() is "
                                + "null, strTagName = %s )", strTagName);
                }
            }
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
            // The same code mapping as the detail parsers: 10001 for malformed XML, 10002 for read
            // errors, and 10003 for anything else, such as a non-numeric RESULT_CODE.
            baseProduct.setResultCode(10001);

        }
        catch (IOException e)
        {
            e.printStackTrace();
            baseProduct.setResultCode(10002);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            baseProduct.setResultCode(10003);
        }

        // The model is returned on every path. Its result code is the last one parsed, or the
        // error code if an exception cut the walk short.
        return baseProduct;
    }

    @Override
    public void makeRequestBodyData2(StringBuilder a_ostrRequestBody)
    {
        LOG.verbose(">> makeRequestBodyData()");

        // The three elements are always written in this order, each indented and ending in CRLF.
        a_ostrRequestBody.append("    <PROD_ID>" + escapeXml(productId) + "</PROD_ID>\r\n");
        a_ostrRequestBody.append("    <CHNL_PROD_ID>" + escapeXml(channelId)
                + "</CHNL_PROD_ID>\r\n");
        a_ostrRequestBody.append("    <DP_CAT_NO>" + escapeXml(categoryNumber)
                + "</DP_CAT_NO>\r\n");
    }

    // escapes XML special characters, keeping null as is
    private static String escapeXml(String a_strValue)
    {
        // TextUtils.htmlEncode turns characters such as & and < into entities, so field values
        // cannot break the request markup.
        return a_strValue == null ? null : TextUtils.htmlEncode(a_strValue);
    }

    @Override
    public void dumpRequestField2(String a_strIndent)
    {
        super.dumpRequestField2(a_strIndent);

        // These log the values that makeRequestBodyData2 sends.
        LOG.info("++%s m_strProductId = %s", a_strIndent, productId);
        LOG.info("++%s m_strChannelId = %s", a_strIndent, channelId);
        LOG.info("++%s m_strCategoryNumber = %s", a_strIndent, categoryNumber);
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Setter

    public void setProductId(String a_strProductId)
    {
        this.productId = a_strProductId;
    }

    public void setChannelId(String a_strChannelId)
    {
        this.channelId = a_strChannelId;
    }

    public void setCategoryNumber(String a_strCategoryNumber)
    {
        this.categoryNumber = a_strCategoryNumber;
    }
}
