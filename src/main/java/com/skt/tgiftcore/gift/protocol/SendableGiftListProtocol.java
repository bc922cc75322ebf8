/*
 * Requests one page of products that can be sent as gifts and parses the XML reply into a
 * SendableGiftList. The body carries a fixed page number and page size. The parser fills the
 * list's paging totals and, for each PROD element, builds a SendableGiftProduct from its children,
 * then appends it to the list's vector when the element closes. A command mismatch or any failure
 * sets a result code on the list, which is returned in every case.
 */
package com.skt.tgiftcore.gift.protocol;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.SendableGiftList;
import com.skt.tgiftcore.model.gift.SendableGiftProduct;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 선물할 수 있는 상품목록 조회 Protocol 클래스.
 */
public class SendableGiftListProtocol extends XmlProtocol
{
    /**
     * Paging written into every request body: page 1 with 10 products per page; no member here
     * changes them.
     */
    private int pageNo = 1;
    private int prodCountPerPage = 10;
    
    
    /**
     * Constructor
     *
     * @param listener 리스너
     * @param context context
     */
    public SendableGiftListProtocol(DataChangeListener listener, Context context)
    {
        super(listener, context);
        LOG.verbose(">> ProtocolSendableGiftList()");
        
        this.requestCommandId = 41016;
        // The reply's COMMAND text is compared against this string with case-sensitive equals.
        this.command = "SC_GIFT_BOX_SND_LIST";
    }
    
    
    /**
     * Parses the UTF-8 reply, routing each non-empty text event by the current tag name either to
     * the list (paging and result fields) or to the product opened by the latest <PROD>.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);
        
        SendableGiftList sendableGiftListData = new SendableGiftList(this.requestCommandId);
        // Null until the first PROD start tag; after an append it still refers to the finished
        // product until the next PROD creates a fresh one.
        SendableGiftProduct interfaceSendableGiftProductData = null;
        
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        
        try {
            InputStream inParse = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(inParse, "utf-8");
            
            String strTagName = "";
            int nEventType = oXmlPullParser.getEventType();
            
            // next() runs before each event is handled, so the loop never examines START_DOCUMENT
            // and exits after reading END_DOCUMENT.
            while (nEventType != XmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();
                
                if (nEventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                    // One new product object per PROD start tag keeps the fields of separate PROD
                    // elements apart.
                    if (strTagName.equalsIgnoreCase("PROD")) {
                        interfaceSendableGiftProductData = new SendableGiftProduct();
                    }
                }
                else if (nEventType == XmlPullParser.TEXT) {
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )",
                                strTagName);
                        continue;
                    }
                    
                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        sendableGiftListData.setResponseCommand(
                                oXmlPullParser.getText());
                        // A mismatch stores the received command, sets 10000 and returns, skipping
                        // the rest of the reply.
                        if (oXmlPullParser.getText().equals(this.command) == false) {
                            sendableGiftListData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return sendableGiftListData;
                        }
                    }
                    else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        sendableGiftListData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
                        // Paging values are parsed as integers; non-numeric text throws and is
                        // reported below as 10003.
                        sendableGiftListData.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
                        sendableGiftListData.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
                        sendableGiftListData.setPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("PROD_ID")) {
                        // These product setters need a preceding <PROD>; without one the reference
                        // is null, and the exception ends parsing with code 10003.
                        interfaceSendableGiftProductData.setProductId(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("PROD_NM")) {
                        interfaceSendableGiftProductData.setTitle(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("FILE_POS")) {
                        interfaceSendableGiftProductData.setImgUrl(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("CATEGORY_TYPE")) {
                        interfaceSendableGiftProductData.setCategoryType(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("SERI_TH")) {
                        // SERI_TH is the only product field parsed as a number; text "2" gives the
                        // current product chapter 2.
                        interfaceSendableGiftProductData.setChapter(
                                Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("SERI_UNIT")) {
                        interfaceSendableGiftProductData.setUnit(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("SEND_DATE")) {
                        interfaceSendableGiftProductData.setSendableDate(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("RECV_MDN")) {
                        interfaceSendableGiftProductData.setReceiverMdn(oXmlPullParser.getText());
                    }
                }
                else if (nEventType == XmlPullParser.END_TAG) {
                    // End tags also update the tag name, so the PROD check sees the element being
                    // closed.
                    strTagName = oXmlPullParser.getName();
                    if (strTagName.equalsIgnoreCase("PROD")) {
                        // A </PROD> with no prior <PROD> is skipped rather than appending null.
                        if (interfaceSendableGiftProductData == null) {
                            LOG.info("++ oInterfaceSendableGiftProductData is null");
                            continue;
                        }
                        
                        @SuppressWarnings("unchecked")
                        Vector<SendableGiftProduct> vecSendableGiftProduct = sendableGiftListData.getSendableGiftProducts();
                        // If the list offers no vector, the product is discarded and parsing
                        // continues.
                        if (vecSendableGiftProduct == null) {
                            LOG.error("++ vecSendableGiftProduct is null");
                            continue;
                        }
                        
                        // Each completed product is appended at the moment its PROD element
                        // closes, so products keep the order they had in the reply.
                        vecSendableGiftProduct.add(interfaceSendableGiftProductData);
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // Codes: 10001 for an XmlPullParserException, 10002 for an IOException, 10003 for any
            // other exception; the list is returned with products appended before the failure.
            e.printStackTrace();
            sendableGiftListData
                    .setResultCode(10001);
        }
        catch (IOException e) {
            e.printStackTrace();
            sendableGiftListData
                    .setResultCode(10002);
        }
        catch (Exception e) {
            e.printStackTrace();
            sendableGiftListData
                    .setResultCode(10003);
        }
        
        return sendableGiftListData;
    }
    
    
    @Override
    public void makeRequestBodyData2(StringBuilder buffer)
    {
        LOG.verbose(">> makeRequestBodyData()");
        // Produces "    <PAGE_NO>1</PAGE_NO>\r\n" followed by "
        // <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>\r\n" with the defaults.
        buffer.append("    <PAGE_NO>" + this.pageNo + "</PAGE_NO>\r\n");
        buffer.append("    <PROD_COUNT_PER_PAGE>" + this.prodCountPerPage
                + "</PROD_COUNT_PER_PAGE>\r\n");
    }
    
    
    @Override
    public void dumpRequestField2(String tag)
    {
        super.dumpRequestField2(tag);
        LOG.info("++%s m_nPageNo = %d", tag, this.pageNo);
        LOG.info("++%s m_nProdCountPerPage = %d", tag, this.prodCountPerPage);
    }
}
