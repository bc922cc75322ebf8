/*
 * Parses an XML detail reply for a launcher product into a MusicInfo model. The constructor fixes
 * request id 41043 and the expected command name. makeInterfaceData2 stores a new pull parser and
 * its cursor in the inherited parser, tagName and eventType fields. The inherited helpers
 * parseLauncherList and parsePreviewImages advance that same cursor while this loop is paused. A
 * COMMAND mismatch returns early with code 10000, and parse, IO and any other exceptions end the
 * walk with 10001, 10002 or 10003.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.music.MusicInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PhoneThemeProductDetailProtocol extends ProductXmlProtocolBase
{
    /**
     * Replaced with a new model on each makeInterfaceData2 call, so it holds only the latest
     * reply; it stays null until the first call.
     */
    private MusicInfo productDetail = null;
    public PhoneThemeProductDetailProtocol(DataChangeListener a_oListener, Context a_oContext)
    {
        super(a_oListener, a_oContext);

        LOG.verbose(">> ProtocolPhoneThemeProductDetail()");
        // The response COMMAND text is compared against this name without regard to case.
        requestCommandId = 41043;
        command = "SC_LAUN_DETAIL";
    }

    @Override
    public BaseCommand makeInterfaceData2(byte[] a_byteResponse)
    {
        LOG.verbose(">> makeInterfaceData()");

        // The base handling runs first; the model and parser are then created anew, so nothing
        // from an earlier reply carries over.
        super.makeInterfaceData2(a_byteResponse);

        // create info model
        productDetail = new MusicInfo(requestCommandId);

        // create xml parser
        parser = android.util.Xml.newPullParser();

        // Every exception is caught below, so a model is always returned. Fields set before the
        // failure stay set, and the result code is overwritten with the error code.
        try
        {
            // init
            parser.setInput(new ByteArrayInputStream(a_byteResponse), "utf-8");
            // The first event is the document start, and the loop calls next() before testing, so
            // that event itself is never routed.
            eventType = parser.getEventType();

            // eventType is shared with the list helpers, so if one of them reaches the document
            // end, this loop ends too.
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                eventType = parser.next();

                if (eventType == XmlPullParser.START_TAG)
                {
                    // Only start tags update tagName here, so text events are routed by the most
                    // recent start tag. After a helper returns, tagName holds that helper's
                    // closing list tag instead.
                    tagName = parser.getName();

                    if (tagName.equalsIgnoreCase("LAUNCHER_LIST"))
                    {
                        // The helper consumes every event up to the closing LAUNCHER_LIST tag, so
                        // the PROD_ID inside each LAUNCHER never reaches the text branch below.
                        // Without this, it would overwrite the product's own id.
                        productDetail.setLauncherList(parseLauncherList());
                    }
                    else if (tagName.equalsIgnoreCase("PREVIEW_LIST"))
                    {
                        // It returns null if the list holds no PREVIEW_IMG_URL item or if the
                        // document ends before the closing PREVIEW_LIST tag.
                        productDetail.setPreviewProducts(parsePreviewImages("PREVIEW_LIST",
                                "PREVIEW_IMG_URL"));
                    }
                }
                else if (eventType == XmlPullParser.TEXT)
                {
                    // Empty text is only logged, and the field keeps its earlier value.
                    if (!TextUtil.isEmpty(parser.getText()))
                    {
                        if (tagName.equalsIgnoreCase("COMMAND"))
                        {
                            productDetail.setResponseCommand(parser.getText());

                            // For example, a reply command of sc_laun_detail is accepted. Any
                            // other name stops parsing at once, so fields later in the reply stay
                            // unset.
                            if (!parser.getText().equalsIgnoreCase(command))
                            {
                                productDetail
                                        .setResultCode(10000);

                                LOG.info("-- return( "
                                        + "Response command is diffirent to Request command.");
                                return productDetail;
                            }
                        }
                        else if (tagName.equalsIgnoreCase("RESULT_CODE"))
                        {
                            // Non-numeric text throws NumberFormatException, which the generic
                            // catch turns into result code 10003.
                            productDetail.setResultCode(Integer.parseInt(parser.getText()));

                        }
                        else if (tagName.equalsIgnoreCase("PROD_ID"))
                        {
                            // The same id is stored both as the product id and as the detail
                            // product id.
                            productDetail.setProductId(parser.getText());
                            productDetail.setDetailProductId(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("PROD_IMAGE_URL"))
                        {
                            productDetail.setImgUrl(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("PROD_TITLE"))
                        {
                            productDetail.setTitle(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("PROD_DTL_DESC"))
                        {
                            productDetail.setDescription(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("TS_PROD_PRICE"))
                        {
                            productDetail
                                    .setTstorePrice(Integer.parseInt(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("TF_PROD_PRICE"))
                        {
                            productDetail
                                    .setFreemiumPrice(Integer.parseInt(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("PROD_GRD_CD"))
                        {
                            productDetail
                                    .setGrade(Integer.parseInt(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("PROD_SIZE"))
                        {
                            productDetail
                                    .setFileSize(Integer.parseInt(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("TOTAL_PURCHASE_CNT"))
                        {
                            productDetail
                                    .setDownloadCount(Integer.parseInt(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("PROD_PURCHASE"))
                        {
                            // The PROD_PURCHASE, NEW_IND, CORP_YN and PART_PARENTS_GBN texts are
                            // turned into booleans through the inherited isYesFlag.
                            productDetail.setPurchasable(isYesFlag(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("NEW_IND"))
                        {
                            productDetail.setNew(isYesFlag(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("CORP_YN"))
                        {
                            productDetail.setSupportDevice(isYesFlag(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("DP_START_DT"))
                        {
                            productDetail.setStartDate(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("DP_END_DT"))
                        {
                            productDetail.setEndDate(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("DP_CAT_NO"))
                        {
                            productDetail.setCategoryNumber(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("PART_CNT"))
                        {
                            productDetail
                                    .setValuerCount(Integer.parseInt(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("STAR_POINT"))
                        {
                            // Parsed as a float, so a text such as 4.5 gives 4.5f; non-numeric
                            // text ends the parse with 10003.
                            productDetail.setRate(Float.parseFloat(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("NON_PACKAGE_NAME"))
                        {
                            productDetail.setNonePackageName(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("PROD_GBN"))
                        {
                            productDetail.setGbn(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("INIT_REG_DT"))
                        {
                            productDetail.setRegistrationDate(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("GENRE_NM"))
                        {
                            productDetail.setGenre(parser.getText());
                        }
                        else if (tagName.equalsIgnoreCase("PART_PARENTS_GBN"))
                        {
                            productDetail.setInnerPartSettle(isYesFlag(parser.getText()));
                        }
                        else if (tagName.equalsIgnoreCase("MBR_NM"))
                        {
                            productDetail.setRegisterer(parser.getText());
                        }
                    }
                    else
                    {
                        LOG.info("-- continue ( m_oXmlPullParser.getText() is "
                                + "null, m_strTagName = %s )", tagName);
                    }
                }
            }

        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();

            // Malformed XML is reported as 10001, a read failure as 10002, and anything else, such
            // as a bad number, as 10003.
            productDetail.setResultCode(10001);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            productDetail.setResultCode(10002);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            productDetail.setResultCode(10003);
        }

        // The same object also stays in productDetail until the next call.
        return productDetail;
    }
}
