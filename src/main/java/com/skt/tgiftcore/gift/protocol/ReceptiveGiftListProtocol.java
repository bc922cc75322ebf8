/*
 * Requests one page of received gifts and builds a ReceptiveGiftList from the XML reply. The
 * request body carries a page number and page size. While parsing, the reply's paging totals go
 * onto the list, and each PROD element becomes a ReceptiveGiftProduct: it is created on the
 * opening tag, filled from the child elements that follow, and appended to the list's product
 * vector on the closing tag. A mismatched command or a failure while parsing is reported as a
 * result code on the returned list.
 */
package com.skt.tgiftcore.gift.protocol;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.gift.ReceptiveGiftList;
import com.skt.tgiftcore.model.gift.ReceptiveGiftProduct;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 수신된 선물목록 조회 Protocol 클래스.
 */
public class ReceptiveGiftListProtocol extends XmlProtocol
{
    /**
     * Paging sent with every request: page 1 with 10 products per page; nothing in this class
     * changes them after construction.
     */
    private int pageNo = 1;
    private int prodCountPerPage = 10;
    
    
    /**
     * Constructor
     *
     * @param listener 리스너
     * @param context context
     */
    public ReceptiveGiftListProtocol(DataChangeListener listener, Context context)
    {
        super(listener, context);
        LOG.verbose(">> ProtocolReceptiveGiftList()");
        
        this.requestCommandId = 41017;
        // This string must equal the reply's COMMAND text exactly, or parsing stops with result
        // 10000.
        this.command = "SC_GIFT_BOX_RCV_LIST";
    }
    
    
    /**
     * Parses the UTF-8 reply while tracking the current tag name and the product currently being
     * filled, so child text such as PROD_NM is routed to that product and top-level text such as
     * TOTAL_COUNT to the list.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);
        
        ReceptiveGiftList interfaceReceptiveGiftListData = new ReceptiveGiftList(this.requestCommandId);
        // Stays null until the first <PROD> start tag; after a product is appended it keeps
        // pointing at that product until the next <PROD> replaces it.
        ReceptiveGiftProduct interfaceReceptiveGiftProductData = null;
        
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        
        try {
            InputStream inParse = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(inParse, "utf-8");
            
            String strTagName = "";
            int nEventType = oXmlPullParser.getEventType();
            
            // next() is called before each event is handled, so START_DOCUMENT is skipped and the
            // loop stops once END_DOCUMENT has been read.
            while (nEventType != XmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();
                
                if (nEventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                    // A new product object is created for every PROD start tag, so children of
                    // different PROD elements never share one object.
                    if (strTagName.equalsIgnoreCase("PROD")) {
                        interfaceReceptiveGiftProductData = new ReceptiveGiftProduct();
                    }
                }
                else if (nEventType == XmlPullParser.TEXT) {
                    // Empty text is skipped before the tag dispatch, which keeps empty strings out
                    // of Integer.parseInt and the setters.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )",
                                strTagName);
                        continue;
                    }
                    
                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        interfaceReceptiveGiftListData.setResponseCommand(oXmlPullParser.getText());
                        // When the command differs, the list comes back holding only the response
                        // command and code 10000; nothing after it is parsed.
                        if (oXmlPullParser.getText().equals(this.command) == false) {
                            interfaceReceptiveGiftListData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return interfaceReceptiveGiftListData;
                        }
                    }
                    else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        interfaceReceptiveGiftListData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
                        // TOTAL_COUNT, TOTAL_PAGE_NO and PAGE_NO are parsed with Integer.parseInt,
                        // so a non-numeric value throws and ends parsing with code 10003.
                        interfaceReceptiveGiftListData.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
                        interfaceReceptiveGiftListData.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
                        interfaceReceptiveGiftListData.setPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("PROD_ID")) {
                        // Product fields are written to the product opened by the latest <PROD>;
                        // one that arrives before any <PROD> finds the reference null, and the
                        // resulting exception ends parsing with code 10003.
                        interfaceReceptiveGiftProductData.setProductId(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("PROD_NM")) {
                        interfaceReceptiveGiftProductData.setTitle(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("FILE_POS")) {
                        interfaceReceptiveGiftProductData.setImgUrl(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("CATEGORY_TYPE")) {
                        interfaceReceptiveGiftProductData.setCategoryType(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("DP_CAT_NO")) {
                        interfaceReceptiveGiftProductData.setCategoryNumber(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("META_CLS_CD")) {
                        interfaceReceptiveGiftProductData.setMetaCode(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("CHNL_PROD_ID")) {
                        interfaceReceptiveGiftProductData.setChannelProductId(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("SERI_TH")) {
                        // SERI_TH and PROD_GRD_CD are parsed as integers; for example, text "3"
                        // under SERI_TH gives the current product chapter 3.
                        interfaceReceptiveGiftProductData.setChapter(
                                Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("SERI_UNIT")) {
                        interfaceReceptiveGiftProductData.setUnit(oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("PROD_GRD_CD")) {
                        interfaceReceptiveGiftProductData.setGrade(
                                Integer.parseInt(oXmlPullParser.getText()));
                    }
                    else if (strTagName.equalsIgnoreCase("RECV_DATE")) {
                        interfaceReceptiveGiftProductData.setReceptiveDate(
                                oXmlPullParser.getText());
                    }
                    else if (strTagName.equalsIgnoreCase("SEND_MDN")) {
                        interfaceReceptiveGiftProductData.setSenderMdn(
                                oXmlPullParser.getText());
                    }
                }
                else if (nEventType == XmlPullParser.END_TAG) {
                    // The tag name is also updated on end tags, so the PROD check uses the element
                    // that just closed.
                    strTagName = oXmlPullParser.getName();
                    if (strTagName.equalsIgnoreCase("PROD")) {
                        // Reached only if </PROD> comes with no earlier <PROD>; the event is
                        // skipped and parsing goes on.
                        if (interfaceReceptiveGiftProductData == null) {
                            LOG.info("++ oInterfaceReceptiveGiftProductData is null");
                            continue;
                        }
                        
                        @SuppressWarnings("unchecked")
                        Vector<ReceptiveGiftProduct> vecReceptiveGiftProduct = interfaceReceptiveGiftListData.getReceptiveGiftProducts();
                        // If the list gives no vector, the finished product is dropped and parsing
                        // continues instead of failing.
                        if (vecReceptiveGiftProduct == null) {
                            LOG.error("++ vecReceptiveGiftProduct is null");
                            continue;
                        }
                        
                        // Trace: <PROD><PROD_ID>A1</PROD_ID><SERI_TH>3</SERI_TH></PROD> creates
                        // one product with id A1 and chapter 3 and appends it here when </PROD> is
                        // read.
                        vecReceptiveGiftProduct.add(interfaceReceptiveGiftProductData);
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // 10001 marks malformed XML, 10002 an I/O error, and 10003 any other exception;
            // products appended before the failure stay in the returned list.
            e.printStackTrace();
            interfaceReceptiveGiftListData
                    .setResultCode(10001);
        }
        catch (IOException e) {
            e.printStackTrace();
            interfaceReceptiveGiftListData
                    .setResultCode(10002);
        }
        catch (Exception e) {
            e.printStackTrace();
            interfaceReceptiveGiftListData
                    .setResultCode(10003);
        }
        
        return interfaceReceptiveGiftListData;
    }
    
    
    @Override
    public void makeRequestBodyData2(StringBuilder buffer)
    {
        LOG.verbose(">> makeRequestBodyData()");
        // With the default fields this writes "    <PAGE_NO>1</PAGE_NO>\r\n" and then "
        // <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>\r\n".
        buffer.append("    <PAGE_NO>" + this.pageNo + "</PAGE_NO>\r\n");
        buffer.append("    <PROD_COUNT_PER_PAGE>" + this.prodCountPerPage
                + "</PROD_COUNT_PER_PAGE>\r\n");
    }
    
    
    @Override
    public void dumpRequestField2(String tag)
    {
        super.dumpRequestField2(tag);
        // Logs the two paging values that makeRequestBodyData2 writes, each prefixed by the
        // caller's tag.
        LOG.info("++%s m_nPageNo = %d", tag, this.pageNo);
        LOG.info("++%s m_nProdCountPerPage = %d", tag, this.prodCountPerPage);
    }
    
}
