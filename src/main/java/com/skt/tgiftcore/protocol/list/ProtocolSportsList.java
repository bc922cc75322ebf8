/*
 * Requests one page of sports VOD items and parses the XML reply into a SportsVodList. setPageNo
 * and setProdCountPerPage fill the two values that makeRequestBodyData2 writes into the request
 * body. makeInterfaceData2 reads the header tags itself. When it meets the SPORTS_VOD_LIST start
 * tag, it passes the same parser to parseSportsList, which consumes events up to that list's end
 * tag and appends a SportsVodItem for each PROD. The outer loop then resumes from the parser's new
 * position, and parse failures become result codes on the returned list.
 */
package com.skt.tgiftcore.protocol.list;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.vod.sports.SportsVodItem;
import com.skt.tgiftcore.vod.sports.SportsVodList;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 기능 : 스포츠 VOD 목록 요청 프로토콜
 */
public class ProtocolSportsList extends XmlProtocol {
    /**
     * Sent as PAGE_NO and defaults to 1.
     */
    private int m_nPageNo = 1;                  // 현재 페이지 번호
    /**
     * Sent as PROD_COUNT_PER_PAGE and defaults to 10.
     */
    private int m_nProdCountPerPage = 10;       // 페이지 당 상품 개수

    /**
     * 기능 : 생성자
     */
    public ProtocolSportsList(int nRequestCommandId, DataChangeListener oListener, Context oContext) {
    	super(oListener, oContext);
    	LOG.verbose(">> ProtocolSportsList()");

    	// Kept only so it can tag the SportsVodList built from the reply.
    	requestCommandId = nRequestCommandId;
        // The command is the same for every request id and is what the reply's COMMAND must match.
        command = "SC_SPORTS_LIST";
    }    
    
    /**
     * 기능 : XmlList 데이터를 VOD 분류/상품 모델 객체에 적용한다.
     */
    private void parseSportsList(XmlPullParser oXmlPullParser, SportsVodList oInterfaceVodClassData) throws IOException, XmlPullParserException {
        // Entered with the parser on the SPORTS_VOD_LIST start tag. It moves the shared parser
        // forward, so on return the caller continues from the event after the last one read here.
        // Exceptions are not caught here and go to makeInterfaceData2.
        LOG.verbose(">> parseSportsChannelList()");

        int nEventType = 0;

        // Starts empty rather than taking over the caller's tag name, so text before the first
        // inner start tag is ignored.
        String strTagName = "";
        // Null until a PROD start tag is seen. An item tag before that throws
        // NullPointerException, which the caller reports as result code 10003.
        SportsVodItem oInterfaceVodProductData = null;
        Vector<SportsVodItem> vecSportsProduct = null;

        nEventType = oXmlPullParser.getEventType();

        // Without the list end tag, this loop runs to END_DOCUMENT; otherwise the break below ends
        // it.
        while (nEventType != oXmlPullParser.END_DOCUMENT) {
            nEventType = oXmlPullParser.next();

            if (nEventType == XmlPullParser.START_TAG) {
                strTagName = oXmlPullParser.getName();            

                if (strTagName.equalsIgnoreCase("PROD")) {
                    oInterfaceVodProductData = new SportsVodItem();
                }
            } else if (nEventType == XmlPullParser.TEXT) {
                if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                    LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                    continue;
                }

                // Every item field is kept as a string, so a malformed value here cannot fail
                // number parsing.
                if (strTagName.equalsIgnoreCase("VOD_NO")) {
                	oInterfaceVodProductData.setVodNumber(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("VIEW_COUNT")) {
                	oInterfaceVodProductData.setViewCount(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("TITLE")) {
                	oInterfaceVodProductData.setTitle(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("CATE_NAME")) {
                	oInterfaceVodProductData.setCategoryName(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("SPORTS_GB")) {
                	// A SPORTS_GB inside the list belongs to the item. The outer loop has no
                	// SPORTS_GB branch, so one outside the list is ignored.
                	oInterfaceVodProductData.setSportsGb(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("THUMB_URL")) {
                	oInterfaceVodProductData.setThumbnailUrl(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("PLAY_URL_500K")) {
                	oInterfaceVodProductData.setPlayUrl500K(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("PLAY_URL_1M")) {
                	oInterfaceVodProductData.setPlayUrl1M(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("PLAY_URL_2M")) {
                	oInterfaceVodProductData.setPlayUrl2M(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("PLAY_TIME")) {
                	oInterfaceVodProductData.setPlayTime(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("REG_DATE")) {
                	oInterfaceVodProductData.setRegDate(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("REG_TIME")) {
                	oInterfaceVodProductData.setRegTime(oXmlPullParser.getText());
                    continue;
                } else if (strTagName.equalsIgnoreCase("NEW_IND")) {
                	oInterfaceVodProductData.setSubtitle(oXmlPullParser.getText());
                    continue;
                }
            } else if (nEventType == XmlPullParser.END_TAG) {
                strTagName = oXmlPullParser.getName();

                // An item is added only when its PROD end tag arrives. The reference stays set
                // afterwards, so item tags before the next PROD start still write into it.
                if (strTagName.equalsIgnoreCase("PROD")) {
                    if (oInterfaceVodProductData == null) {
                        LOG.info("++ oInterfaceSportsProductData is null");
                        continue;
                    }

                    // If the product vector is null, the item is dropped after a log line instead
                    // of the parse failing.
                    vecSportsProduct = oInterfaceVodClassData.getSportsProductList();

                    if (vecSportsProduct == null) {
                        LOG.error("++ vecSportsProduct is null");
                        continue;
                    }

                    vecSportsProduct.add(oInterfaceVodProductData);
                } else if (strTagName.equalsIgnoreCase("SPORTS_VOD_LIST")) {
                	LOG.info("-- parseSportsChannelList() exit Loop");
                	break;
                }
            }
        }
    }    

    /**
     * 기능 : 페이지 번호 설정
     */
    public void setPageNo(int nPageNo) {
        // No range check; the value goes into the request as given.
        m_nPageNo = nPageNo;
    }

    /**
     * 기능 : 페이지 당 상품 개수 설정
     */
    public void setProdCountPerPage(int nProdCountPerPage) {
        // Copied into the request without validation.
        m_nProdCountPerPage = nProdCountPerPage;
    }

    /**
     * 기능 : Response data to Object data.
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] strText) {
        LOG.verbose(">> makeInterfaceData()");
        // The base-class handling runs first, before the reply is parsed again here.
        super.makeInterfaceData2(strText);

        // Created before parsing so that the mismatch and error returns still carry the request
        // id.
        SportsVodList oInterfaceVodData = new SportsVodList(requestCommandId);
        XmlPullParser oXmlPullParser = Xml.newPullParser();
        String strTagName = "";

        try {
            oXmlPullParser.setInput(new ByteArrayInputStream(strText), "utf-8");

            int nEventType = oXmlPullParser.getEventType();
            // Holds the COMMAND text so the same value is stored, compared and logged.
            String strValue = null;

            while (nEventType != oXmlPullParser.END_DOCUMENT) {
                nEventType = oXmlPullParser.next();

                if (nEventType == XmlPullParser.START_TAG) {                	
                    strTagName = oXmlPullParser.getName();
                    // Everything up to the list end tag is consumed by parseSportsList, so the
                    // header branches below see only tags outside the list element.
                    if (strTagName.equalsIgnoreCase("SPORTS_VOD_LIST")) {
                        parseSportsList(oXmlPullParser, oInterfaceVodData);
                    }
                } else if (nEventType == XmlPullParser.TEXT) {
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                	if (strTagName.equalsIgnoreCase("COMMAND")) {
                		strValue = oXmlPullParser.getText();
                		oInterfaceVodData.setResponseCommand(strValue);
                		// The match ignores case. On a mismatch the list returns immediately with
                		// result code 10000 and only the values read before COMMAND.
                		if(!strValue.equalsIgnoreCase(command)) {
                			// 응답 커맨드가 요청 커맨드와 다름
                			oInterfaceVodData.setResultCode(10000);
                			LOG.info("-- return( Response command is diffirent to Request command. REQ: %s RES: %s)", command, strValue);
                			return oInterfaceVodData;
                		}        		
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                    	// parseInt throws NumberFormatException on non-numeric text, and the last
                    	// catch maps that to 10003; this holds for all four header numbers.
                    	oInterfaceVodData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
                    	oInterfaceVodData.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
                    	oInterfaceVodData.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    } else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
                    	oInterfaceVodData.setPageNo(Integer.parseInt(oXmlPullParser.getText()));
                    	continue;
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            oInterfaceVodData.setResultCode(10001);   // XML 파싱 오류
        } catch (IOException e) {
            e.printStackTrace();
            oInterfaceVodData.setResultCode(10002);   // 입출력 오류
        } catch (Exception e) {
            e.printStackTrace();
            oInterfaceVodData.setResultCode(10003);   // 기타 오류
        }

        // Returned after success and after any caught exception. Items finished before a failure
        // remain in the list, so callers rely on the result code.
        return oInterfaceVodData;
    }

    /**
     * 기능 : Set reqeust values to request tag.
     * @param oRequestXmlStringBuffer : 요청 XML 버퍼
     */
    @Override
    public void makeRequestBodyData2(StringBuilder oRequestXmlStringBuffer) {
        LOG.verbose(">> makeRequestBodyData()");

        // With the defaults this writes <PAGE_NO>1</PAGE_NO> and
        // <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>, each on its own line with four-space
        // indentation and CRLF endings.
        oRequestXmlStringBuffer.append("    <PAGE_NO>" + m_nPageNo + "</PAGE_NO>\r\n");		//	REF		현재 페이지 번호
        oRequestXmlStringBuffer.append("    <PROD_COUNT_PER_PAGE>" + m_nProdCountPerPage + "</PROD_COUNT_PER_PAGE>\r\n");	//	REF		페이지 당 상품 개수
    }

    /**
     * 기능 : Dump request values to log.
     */
    @Override
    public void dumpRequestField2(String strIndentation) {
        // Logs the base fields first, then this class's paging values under the same prefix.
        super.dumpRequestField2(strIndentation);

        LOG.info("++%s m_nPageNo = %d", strIndentation, m_nPageNo);
        LOG.info("++%s m_nProdCountPerPage = %d", strIndentation, m_nProdCountPerPage);
    }

}
