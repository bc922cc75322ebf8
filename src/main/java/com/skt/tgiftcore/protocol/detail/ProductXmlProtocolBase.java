/*
 * Base for XML product protocols that holds a pull-parser cursor in the parser, tagName and
 * eventType fields. A subclass initializes that cursor, and three list helpers advance it in
 * place. Each helper is meant to be called just after its list's start tag has been read. It
 * collects one model per item element into a Vector and returns when the list's closing tag
 * arrives. It returns null if no item was seen or if the document ends first. The class also
 * writes a one-field request body carrying the escaped product id and logs that field.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.image.ImageItem;
import com.skt.tgiftcore.product.model.ProductInfo;
import com.skt.tgiftcore.product.model.ProductSummary;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductXmlProtocolBase extends XmlProtocol
{
    /**
     * This must already have its input set before any helper runs, because the helpers call next()
     * on it directly.
     */
    protected XmlPullParser parser = null;
    /**
     * Holds the name of the last start or end tag seen; the helpers leave it at their closing list
     * tag when they return.
     */
    protected String tagName = "";
    protected int eventType = 0;
    /**
     * The e-book and comic detail parsers keep their own cursor under these names; they hand the
     * same parser to the list helpers through parser.
     */
    protected XmlPullParser m_oXmlPullParser = null;
    protected String m_strTagName = "";
    protected int m_iEventType = 0;
    /**
     * Sent in the request body as PROD_ID and defaults to an empty string.
     */
    protected String productId = "";

    public ProductXmlProtocolBase(DataChangeListener a_oListener,
            Context a_oContext)
    {
        super(a_oListener, a_oContext);
    }

    /**
     * Walks the shared cursor until the closing list tag. Each image tag start creates an
     * ImageItem, its text becomes the URL, and its end tag appends the item. The Vector is created
     * only at the first image tag, so <PREVIEW_LIST></PREVIEW_LIST> yields null rather than an
     * empty Vector. Tag names are matched without regard to case.
     */
    protected Vector parsePreviewImages(String a_strPreviewListTag,
            String a_strPreviewImageTag) throws IOException,
            XmlPullParserException
    {
        LOG.verbose(">> parsePreviewImage(strPreviewListTag = %s, "
                + "strPreviewImageTag = %s )", a_strPreviewListTag,
                a_strPreviewImageTag);

        ImageItem oInterfaceHandlerData = null;
        Vector vector = null;

        // Because the shared eventType is used, reaching the document end here also stops the
        // caller's loop.
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG)
            {
                tagName = parser.getName();

                if (tagName.equalsIgnoreCase(a_strPreviewImageTag))
                {
                    if (vector == null)
                    {
                        vector = new Vector();
                    }
                    oInterfaceHandlerData = new ImageItem();
                }
            }
            else if (eventType == XmlPullParser.TEXT && !parser.isWhitespace())
            {
                if (tagName.equalsIgnoreCase(a_strPreviewImageTag))
                {
                    oInterfaceHandlerData.setImageUrl(parser.getText());
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                tagName = parser.getName();

                if (tagName.equalsIgnoreCase(a_strPreviewImageTag))
                {
                    // The item and the Vector are created together at an image start tag. An image
                    // end tag seen before any such start is therefore only logged and not added.
                    if (oInterfaceHandlerData == null)
                    {
                        LOG.debug("oInterfaceHandlerData is null");
                    }
                    else if (vector == null)
                    {
                        LOG.debug("vecPreviewImage is null");
                    }
                    else
                    {
                        vector.add(oInterfaceHandlerData);
                    }
                }
                else if (tagName.equalsIgnoreCase(a_strPreviewListTag))
                {
                    LOG.info("-- return( vecPreviewImage, end tag is '%s' )",
                            a_strPreviewListTag);
                    // The Vector goes back to the caller, holding the items in document order.
                    return vector;
                }
            }
        }

        // This point is reached only when the document ends before the closing list tag, and any
        // items collected are discarded.
        LOG.debug("-- return( null, end tag is incorrect )");
        vector = null;
        return vector;
    }

    @Override
    public void makeRequestBodyData2(StringBuilder a_ostrRequestBody)
    {
        LOG.verbose(">> makeRequestBodyData()");

        // For example, the product id A&B gives the line "    <PROD_ID>A&amp;B</PROD_ID>" followed
        // by CRLF.
        a_ostrRequestBody.append("    <PROD_ID>" + escapeXml(productId) + "</PROD_ID>\r\n");
    }

    // escapes XML special characters, keeping null as is
    private static String escapeXml(String a_strValue)
    {
        // TextUtils.htmlEncode replaces <, >, &, ' and " with entities, so product text cannot
        // break the surrounding markup.
        return a_strValue == null ? null : TextUtils.htmlEncode(a_strValue);
    }

    @Override
    public void dumpRequestField2(String a_strIndent)
    {
        // The base fields are logged first, then the product id at the same indent.
        super.dumpRequestField2(a_strIndent);

        LOG.info("++%s m_strProductID = %s", a_strIndent, productId);
    }

    public void setProductId(String a_strProductId)
    {
        this.productId = a_strProductId;
    }

    /**
     * Follows the same pattern as parsePreviewImages, but for LAUNCHER items under LAUNCHER_LIST,
     * building a ProductInfo from each item's PROD_ID, PACKAGE_NM and VERSION_CODE.
     */
    protected Vector parseLauncherList() throws IOException,
    XmlPullParserException
    {
        LOG.verbose(">> parseLauncher()");

        ProductInfo oInterfaceHandlerData = null;
        Vector vector = null;

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG)
            {
                tagName = parser.getName();

                if (tagName.equalsIgnoreCase("LAUNCHER"))
                {
                    if (vector == null)
                    {
                        vector = new Vector();
                    }
                    oInterfaceHandlerData = new ProductInfo();
                }
            }
            else if (eventType == XmlPullParser.TEXT && !parser.isWhitespace())
            {
                // Text is routed by the last start tag seen, so only the three child names below
                // fill the current item; other children are ignored.
                if (tagName.equalsIgnoreCase("PROD_ID"))
                {
                    oInterfaceHandlerData.setProductId(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("PACKAGE_NM"))
                {
                    oInterfaceHandlerData.setPackageName(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("VERSION_CODE"))
                {
                    // A non-numeric version throws NumberFormatException out of this helper to the
                    // caller; in the theme detail parser that becomes result code 10003.
                    oInterfaceHandlerData.setVersionCode(Integer.parseInt(parser.getText()));
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                tagName = parser.getName();

                if (tagName.equalsIgnoreCase("LAUNCHER"))
                {
                    if (oInterfaceHandlerData == null)
                    {
                        LOG.debug("oInterfaceHandlerData is null");
                    }
                    else if (vector == null)
                    {
                        LOG.debug("vecHandlerProduct is null");
                    }
                    else
                    {
                        vector.add(oInterfaceHandlerData);
                    }
                }
                else if (tagName.equalsIgnoreCase("LAUNCHER_LIST"))
                {
                    LOG.info("-- return( vecHandlerProduct, end tag is "
                            + "'LAUNCHER_LIST' )");
                    return vector;
                }
            }
        }

        LOG.info("-- return( null, end tag is incorrect )");
        vector = null;
        return vector;

    }

    /**
     * Follows the same pattern for RCMD_PROD items under RCMD_PROD_LIST, filling a ProductSummary
     * from the RCMD_-prefixed child elements.
     */
    protected Vector parseRecommendProductList() throws IOException,
    XmlPullParserException
    {
        LOG.verbose(">> parseRecommandProductList()");

        ProductSummary oInterfaceRecommandProductData = null;
        Vector vector = null;

        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG)
            {
                tagName = parser.getName();

                if (tagName.equalsIgnoreCase("RCMD_PROD"))
                {
                    if (vector == null)
                    {
                        vector = new Vector();
                    }
                    oInterfaceRecommandProductData = new ProductSummary();
                }
            }
            else if (eventType == XmlPullParser.TEXT && !parser.isWhitespace())
            {
                if (tagName.equalsIgnoreCase("RCMD_PROD_ID"))
                {
                    oInterfaceRecommandProductData.setProductId(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("RCMD_PROD_IMAGE_URL"))
                {
                    oInterfaceRecommandProductData.setImgUrl(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("RCMD_DP_CAT_NO"))
                {
                    oInterfaceRecommandProductData.setCategoryNumber(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("RCMD_PROD_TITLE"))
                {
                    oInterfaceRecommandProductData.setTitle(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("RCMD_PROD_PRICE"))
                {
                    // A bad price is not caught here, so the exception ends the whole list parse
                    // and goes to the caller.
                    oInterfaceRecommandProductData.setTstorePrice(Integer.parseInt(parser
                            .getText()));

                }
                else if (tagName.equalsIgnoreCase("RCMD_PROD_GRD_CD"))
                {
                    // Unlike the price, a bad grade is caught here. The item keeps its default
                    // grade and the list walk continues.
                    try
                    {
                        oInterfaceRecommandProductData.setGrade(Integer
                                .parseInt(parser.getText()));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (tagName.equalsIgnoreCase("RCMD_CHNL_PROD_ID"))
                {
                    oInterfaceRecommandProductData.setChannelId(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("RCMD_META_CLS_CD"))
                {

                    oInterfaceRecommandProductData.setMetaCode(parser.getText());
                }
                else if (tagName.equalsIgnoreCase("RCMD_BOOK_CLS"))
                {
                    oInterfaceRecommandProductData.setBookCode(parser.getText());
                }
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                tagName = parser.getName();

                if (tagName.equalsIgnoreCase("RCMD_PROD"))
                {
                    if (oInterfaceRecommandProductData == null)
                    {
                        LOG.debug("++ oInterfaceRecommandProductData is null");
                    }
                    else if (vector == null)
                    {
                        LOG.debug("++ vecRecommandProduct is null");
                    }
                    else
                    {
                        vector.add(oInterfaceRecommandProductData);
                    }
                }
                else if (tagName.equalsIgnoreCase("RCMD_PROD_LIST"))
                {
                    LOG.info("-- return( vecRecommandProduct, "
                            + "end tag is 'RCMD_PROD_LIST' )");
                    return vector;
                }
            }
        }

        LOG.debug("-- return( null, end tag is incorrect )");
        // The document ended before the closing RCMD_PROD_LIST tag, so collected items are dropped
        // and null is returned.
        vector = null;
        return vector;

    }
}
