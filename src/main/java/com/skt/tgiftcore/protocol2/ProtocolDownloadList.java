/*
 * Requests one page of purchased content (SC_DWLD_HISTORY) and turns the reply into a
 * DownloadProductListResponse with paging totals and a list of DownloadProduct entries. Before
 * makeRequestBodyData runs, the caller sets the period, page number and page size through the
 * setters; the defaults are 0, 1 and 10. makeInterfaceData tracks both the current tag name and
 * the product being filled. A PROD start tag creates a new DownloadProduct, text under that
 * product's child tags sets its fields, and the PROD end tag appends it to the response's product
 * vector. A command mismatch gives result code 10000, and a parse, I/O or other error gives 10001,
 * 10002 or 10003.
 */
package com.skt.tgiftcore.protocol2;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.download.DownloadProduct;
import com.skt.tgiftcore.protocol.data.download.DownloadProductListResponse;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProtocolDownloadList extends XmlProtocol {

    // 구매한 컨텐츠 목록 조회 API
    private int m_nPeriod = 0;
    /**
     * Defaults for the request body: page 1 with 10 products per page. The setters below change
     * them.
     */
    private int m_nPageNo = 1;
    private int m_nProdCountPerPage = 10;

    /**
     * Instantiates a new protocol download list.
     * 
     * @param oListener the o listener
     * @param oContext the o context
     */
    public ProtocolDownloadList(DataChangeListener oListener, Context oContext) {
        super(oListener, oContext);
        LOG.verbose(">> ProtocolDownloadList()");

        requestCommandId = 40983;
        command = "SC_DWLD_HISTORY";
    }

	/**
	 * No range check is done, so any int is sent as given in PERIOD.
	 */
	public void setPeriod(int nPeriod) {
		this.m_nPeriod = nPeriod;
	}

	/**
	 * Reads the reply in one forward pass. Paging fields go on the response, and product fields go
	 * on the DownloadProduct opened by the latest PROD start tag.
	 */
	@Override
	public BaseCommand makeInterfaceData(byte[] received) {
		LOG.verbose(">> makeInterfaceData()");
		    // The base class sees the same bytes first. Its return value is ignored.
		    super.makeInterfaceData(received);
	
	        String strTagName = "";
	        DownloadProductListResponse response = new DownloadProductListResponse(requestCommandId);
	        // Stays null until the first PROD start tag. It then points at the product being
	        // filled, even after that product has been added to the vector.
	        DownloadProduct oInterfaceDownloadProductData = null;
	
	        // XML Pull Parser 생성.
	        XmlPullParser oXmlPullParser = Xml.newPullParser();
	        try {
	            oXmlPullParser.setInput(new ByteArrayInputStream(received), "utf-8");
	
	            int eventType = oXmlPullParser.getEventType();
	
	            while (eventType != XmlPullParser.END_DOCUMENT) {
	                // Calling next() before the check skips START_DOCUMENT and stops the loop once
	                // END_DOCUMENT is read.
	                eventType = oXmlPullParser.next();
	
	                if (eventType == XmlPullParser.START_TAG) {
	                    strTagName = oXmlPullParser.getName();
	
	                    // Each PROD element gets a new object, so text for a later product cannot
	                    // overwrite an entry already in the vector.
	                    if (strTagName.equalsIgnoreCase("PROD")) {
	                        oInterfaceDownloadProductData = new DownloadProduct();
	                    }
	                } else if (eventType == XmlPullParser.TEXT) {
	
	                    // Text that TextUtil.isEmpty rejects is skipped before any parseInt or
	                    // setter call.
	                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
	                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
	                        continue;
	                    }
	
	                    if (strTagName.equalsIgnoreCase("COMMAND")) {
	                    	response.setResponseCommand(oXmlPullParser.getText());
	
	                        // The command must match exactly, with case counted. A mismatch
	                        // returns with 10000, and products added so far stay in the response.
	                        if (!oXmlPullParser.getText().equals(command)) {
	                        	response.setResultCode(10000);
	                            LOG.info("-- return( Response command is diffirent to Request command.)");
	                            return response;
	                        }
	                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
	                    	response.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
	                    	// The paging values are parsed as int. Text such as 12a throws
	                    	// NumberFormatException, the last catch sets 10003, and the remaining
	                    	// tags are not read.
	                    	response.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
	                    	response.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
	                    	response.setPageNo(Integer.parseInt(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("PROD_ID")) {
	                        // From here on, text is stored on the product opened by the latest
	                        // PROD start tag.
	                        oInterfaceDownloadProductData.setProductId(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("DWNL_START_DTTM")) {
	                        oInterfaceDownloadProductData.setDownloadDate(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("PROD_NM")) {
	                        oInterfaceDownloadProductData.setTitle(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("FILE_POS")) {
	                        oInterfaceDownloadProductData.setImgUrl(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("EXPIRED_YN")) {
	                        // isYesFlag, inherited from XmlProtocol, turns the EXPIRED_YN text
	                        // into a boolean.
	                        oInterfaceDownloadProductData.setExpired(isYesFlag(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("CATEGORY_TYPE")) {                              //카테고리 구분
	                        oInterfaceDownloadProductData.setCategoryType(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("DP_CAT_NO")) {                                  //DP카테고리번호
	                        oInterfaceDownloadProductData.setCategoryNumber(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("META_CLS_CD")) {                                //메타 분류 코드
	                        oInterfaceDownloadProductData.setMetaCode(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("CHNL_PROD_ID")) {                               //컨텐츠ID
	                        oInterfaceDownloadProductData.setChannelProductId(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("SERI_TH")) {                                 //회차
	                        // SERI_TH, PROD_GRD_CD and PROD_PRICE are parsed as int. They fail the
	                        // same way as the paging values when the text is not a number.
	                        oInterfaceDownloadProductData.setChapter(Integer.parseInt(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("SERI_UNIT")) {                               //회차 단위
	                        oInterfaceDownloadProductData.setUnit(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("PROD_GRD_CD")) {                                //연령등급
	                    	oInterfaceDownloadProductData.setGrade(Integer.parseInt(oXmlPullParser.getText()));
	                    } else if (strTagName.equalsIgnoreCase("PROD_SOURCE_TYPE")) {                           //소스유형
	                        oInterfaceDownloadProductData.setProdSourceType(oXmlPullParser.getText());
	                    } else if (strTagName.equalsIgnoreCase("PROD_PRICE")) {                                 //구매가격
	                        oInterfaceDownloadProductData.setProductPrice(Integer.parseInt(oXmlPullParser.getText()));
	                    }
	                } else if (eventType == XmlPullParser.END_TAG) {
	                    // Overwriting strTagName with the end tag's name means any text between
	                    // this end tag and the next start tag is matched against the tag that just
	                    // closed.
	                    strTagName = oXmlPullParser.getName();
	
	                    if (strTagName.equalsIgnoreCase("PROD")) {
	                        // A PROD end tag seen before any PROD start tag is logged and skipped
	                        // instead of adding a null entry.
	                        if (oInterfaceDownloadProductData == null) {
	                            LOG.info("++ oInterfaceDownloadProductData is null");
	                            continue;
	                        }
	
	                        // The response's own vector is appended to directly. If it is null,
	                        // the product is dropped with an error log and parsing goes on.
	                        Vector<DownloadProduct> vecDownloadProduct = response.getProducts();
	                        if (vecDownloadProduct == null) {
	                            LOG.error("++ vecDownloadProduct is null");
	                            continue;
	                        }
	
	                        // Each PROD end tag adds one entry. For example, a reply with three
	                        // PROD elements yields a vector of three products.
	                        vecDownloadProduct.add(oInterfaceDownloadProductData);
	                    }
	                }
	            }
	        } catch (XmlPullParserException oException1) {
	            // Each failure keeps the products and paging values already parsed, and only the
	            // result code changes.
	            oException1.printStackTrace();
	            response.setResultCode(10001);
	        } catch (IOException oException2) {
	            oException2.printStackTrace();
	            response.setResultCode(10002);
	        } catch (Exception e) {
	            e.printStackTrace();
	            response.setResultCode(10003);
	        }
	
	        return response;
	    }

    /**
     * Sets the page no.
     * 
     * @param nPageNo the new page no
     */
    public void setPageNo(int nPageNo) {
        // Sent as given in PAGE_NO. Zero or negative values are not rejected here.
        this.m_nPageNo = nPageNo;
    }

    /* (non-Javadoc)
     * @see com.skt.tgiftcore.protocol.XmlProtocol#makeRequestBodyData(java.lang.StringBuilder)
     */
	@Override
	public void makeRequestBodyData(StringBuilder stringBuilder) {
		LOG.verbose(">> makeRequestBodyData()");

        // With the defaults the body reads <PERIOD>0</PERIOD>, <PAGE_NO>1</PAGE_NO>,
        // <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>, one element per line ending in CRLF.
        stringBuilder.append("    <PERIOD>" + m_nPeriod + "</PERIOD>\r\n");
        stringBuilder.append("    <PAGE_NO>" + m_nPageNo + "</PAGE_NO>\r\n");
        stringBuilder.append("    <PROD_COUNT_PER_PAGE>" + m_nProdCountPerPage + "</PROD_COUNT_PER_PAGE>\r\n");

	}

    /**
     * Sets the product count per page.
     * 
     * @param nProdCountPerPage the new product count per page
     */
    public void setProductCountPerPage(int nProdCountPerPage) {
        // Sent as given in PROD_COUNT_PER_PAGE. There is no upper or lower bound.
        this.m_nProdCountPerPage = nProdCountPerPage;
    }

    /** 요청 변수들 표시. 
     * @see com.skt.tgiftcore.protocol.XmlProtocol#dumpRequestField(java.lang.String)
     */
	@Override
	public void dumpRequestField(String sIndent) {

		// The base class fields are logged first, then the three request fields with the same
		// indent prefix.
		super.dumpRequestField(sIndent);
		LOG.info("++%s m_nPeriod = %d", sIndent, m_nPeriod);
        LOG.info("++%s m_nPageNo = %d", sIndent, m_nPageNo);
        LOG.info("++%s m_nProdCountPerPage = %d", sIndent, m_nProdCountPerPage);

	}

}
