/*
 * Builds a paged product-list request and turns the XML reply into a PhoneThemePage. The
 * constructor picks the command from the request id. setPageNo and setProdCountPerPage fill the
 * two values that makeRequestBodyData2 writes into the request body. makeInterfaceData2 reads the
 * reply in one pull-parser pass: header tags fill the page, and tags between a PROD start and end
 * fill one PhoneThemeProduct, which is appended to the page's list at the PROD end tag. A command
 * mismatch or a parse failure is reported through the page's result code rather than thrown.
 */
package com.skt.tgiftcore.protocol.list;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.phonetheme.PhoneThemePage;
import com.skt.tgiftcore.phonetheme.PhoneThemeProduct;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 기능 : 상품 목록 요청 / 분류 별 기기 콘텐츠 목록 요청 프로토콜
 */
public class ProtocolPhoneThemeList extends XmlProtocol {
    /**
     * Sent as PAGE_NO and stays 1 unless setPageNo is called before the request body is built.
     */
    private int m_nPageNo = 1;                  // 현재 페이지 번호
    /**
     * Sent as PROD_COUNT_PER_PAGE and defaults to 10.
     */
    private int m_nProdCountPerPage = 10;       // 페이지 당 상품 개수

    /**
     * 기능 : 생성자
     */
    public ProtocolPhoneThemeList(int nRequestCommandId, DataChangeListener oListener, Context oContext) {
    	super(oListener, oContext);
    	// Only ids 41041 and 41042 choose a command here. Any other id leaves command as the
    	// superclass set it, and the response COMMAND is checked against that value.
    	LOG.verbose(">> ProtocolPhoneThemeList()");

    	// Passed into the PhoneThemePage built by makeInterfaceData2 and used by the switch below
    	// to choose the command.
    	requestCommandId = nRequestCommandId;
        switch (requestCommandId) {
        case 41041:
            command = "SC_LAUN_LIST";
            break;
        case 41042:
            command = "SC_LAUN_C_LIST";
            break;
        default:
            break;
        }
    }
    
    /**
     * 기능 : 페이지 번호 설정
     */
    public void setPageNo(int nPageNo) {
        // There is no range check, so the value is written into the request body exactly as given;
        // it must be set before makeRequestBodyData2 runs.
        m_nPageNo = nPageNo;
    }

    /**
     * 기능 : 페이지 당 상품 개수 설정
     */
    public void setProdCountPerPage(int nProdCountPerPage) {
        // Like the page number, it is copied into the request without validation.
        m_nProdCountPerPage = nProdCountPerPage;
    }

    /**
     * 기능 : Response data to Object data.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] strText) {
        LOG.verbose(">> makeInterfaceData()");
        // The base-class handling runs first, and then this method parses the same byte array
        // again below.
        super.makeInterfaceData2(strText);

        // The page is created before parsing so that every return below, including the mismatch
        // and error paths, hands back an object carrying the request id.
        PhoneThemePage oInterfacePhoneThemeData = new PhoneThemePage(requestCommandId);
        // This is the product being filled. It stays null until the first PROD start tag, so a
        // product tag that comes before any PROD throws a NullPointerException, and the generic
        // handler turns that into result code 10003.
        PhoneThemeProduct oInterfacePhoneThemeProductData = null;

        Vector<PhoneThemeProduct> vecPhoneThemeProduct = null;

        XmlPullParser oXmlPullParser = Xml.newPullParser();
        // Holds the name of the most recent start or end tag. TEXT events carry no element name,
        // so each text value is routed by this remembered name.
        String strTagName = "";

        try {
            oXmlPullParser.setInput(new ByteArrayInputStream(strText), "utf-8");

            int nEventType = oXmlPullParser.getEventType();

            // next() is called at the top of each pass, so the initial START_DOCUMENT is stepped
            // over, and the END_DOCUMENT event matches no branch and ends the loop.
            while (nEventType != oXmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();

                if (nEventType == XmlPullParser.START_TAG) {                	
                    strTagName = oXmlPullParser.getName();
                    // Each PROD start replaces the current product with a fresh object. The
                    // previous product is already in the list if its end tag was reached.
                    if (strTagName.equalsIgnoreCase("PROD")) {
                        oInterfacePhoneThemeProductData = new PhoneThemeProduct();
                    }
                } else if (nEventType == XmlPullParser.TEXT) {
                    // Text that TextUtil.isEmpty reports as empty is skipped before any value is
                    // parsed or stored.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        oInterfacePhoneThemeData.setResponseCommand(oXmlPullParser.getText());
                        // The comparison with the constructor's command is exact and
                        // case-sensitive. On a mismatch the page is returned at once with result
                        // code 10000 and only what was read before COMMAND.
                        if(!oXmlPullParser.getText().equals(command)) {
                            // 응답 커맨드가 요청 커맨드와 다름
                            oInterfacePhoneThemeData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return oInterfacePhoneThemeData;
                        }                        
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                    	// Integer.parseInt throws NumberFormatException on non-numeric text, which
                    	// the last catch below turns into result code 10003; the same applies to
                    	// every integer tag in this chain.
                    	oInterfacePhoneThemeData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
                    	oInterfacePhoneThemeData.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
                    	oInterfacePhoneThemeData.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
                    	oInterfacePhoneThemeData.setPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PROD_IMAGE_URL")) {
                    	oInterfacePhoneThemeProductData.setImgUrl(oXmlPullParser.getText());
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("GENRE_NM")) {
                    	oInterfacePhoneThemeProductData.setGenre(oXmlPullParser.getText());
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PROD_ID")) {
                    	oInterfacePhoneThemeProductData.setProductId(oXmlPullParser.getText());
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PROD_TITLE")) {
                    	oInterfacePhoneThemeProductData.setTitle(oXmlPullParser.getText());
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TOTAL_PURCHASE_CNT")) {
                    	oInterfacePhoneThemeProductData.setPurchaseCount(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("STAR_POINT")) {
                    	// STAR_POINT is the only value parsed as a float, so text such as 4.5 is
                    	// accepted here.
                    	oInterfacePhoneThemeProductData.setRate(Float.parseFloat(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PART_CNT")) {
                    	oInterfacePhoneThemeProductData.setValuerCount(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TS_PROD_PRICE")) {
                    	oInterfacePhoneThemeProductData.setTstorePrice(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TF_PROD_PRICE")) {
                    	oInterfacePhoneThemeProductData.setTfreemiumPrice(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PROD_GRD_CD")) {
                    	oInterfacePhoneThemeProductData.setGrade(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("NEW_IND")) {
                    	// isYesFlag from the base class reduces the text to a boolean.
                    	oInterfacePhoneThemeProductData.setNew(isYesFlag(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("CHNL_PROD_ID")) {
                    	oInterfacePhoneThemeProductData.setChannelId(oXmlPullParser.getText());
                    	continue;
                    }
                } else if (nEventType == XmlPullParser.END_TAG) {
                    strTagName = oXmlPullParser.getName();
                    // A product joins the page's list only when its closing PROD tag is reached.
                    if (strTagName.equalsIgnoreCase("PROD")) {
                        if (oInterfacePhoneThemeProductData == null) {
                            LOG.info("++ oInterfacePhoneThemeProductData is null");
                            continue;
                        }

                        // The list belongs to the page. If it is null, the product is dropped
                        // after a log line instead of stopping the parse.
                        vecPhoneThemeProduct = oInterfacePhoneThemeData.getProductList();
                        if (vecPhoneThemeProduct == null) {
                            LOG.error("++ vecPhoneThemeProduct is null");
                            continue;
                        }

                        vecPhoneThemeProduct.add(oInterfacePhoneThemeProductData);
                        continue;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            oInterfacePhoneThemeData.setResultCode(10001);   // XML 파싱 오류
        } catch (IOException e) {
            e.printStackTrace();
            oInterfacePhoneThemeData.setResultCode(10002);   // 입출력 오류
        } catch (Exception e) {
            e.printStackTrace();
            oInterfacePhoneThemeData.setResultCode(10003);   // 기타 오류
        }

        // This is reached on a clean end of document and after any caught exception, so callers
        // must read the result code. After a failure, the list holds only the products completed
        // before it.
        return oInterfacePhoneThemeData;
    }

    /**
     * 기능 : Set reqeust values to request tag.
     * @param oRequestXmlStringBuffer : 요청 XML 버퍼
     */
    @Override
    public void makeRequestBodyData2(StringBuilder oRequestXmlStringBuffer) {
        LOG.verbose(">> makeRequestBodyData()");

        // With the defaults this writes <PAGE_NO>1</PAGE_NO> and
        // <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>, each on its own line, indented four
        // spaces and ended with CRLF.
        oRequestXmlStringBuffer.append("    <PAGE_NO>" + m_nPageNo + "</PAGE_NO>\r\n");
        oRequestXmlStringBuffer.append("    <PROD_COUNT_PER_PAGE>" + m_nProdCountPerPage + "</PROD_COUNT_PER_PAGE>\r\n");
    }

    /**
     * 기능 : Dump request values to log.
     */
    @Override
    public void dumpRequestField2(String strIndentation) {
        // The base fields are logged first, then this class's two paging values with the same
        // indentation prefix.
        super.dumpRequestField2(strIndentation);

        LOG.info("++%s m_nPageNo = %d", strIndentation, m_nPageNo);
        LOG.info("++%s m_nProdCountPerPage = %d", strIndentation, m_nProdCountPerPage);
    }

}
