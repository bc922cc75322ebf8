/*
 * Builds the paged e-book or comic list request and parses its XML reply into an EBookComicPage in
 * a single pass. The constructor picks the request command from the command id, and the request
 * body carries only page number and page size. makeInterfaceData2 reads header tags into the page
 * and gathers each PROD element into an EBookComicProduct, which is appended to the page's list on
 * the PROD end tag. Failures become result codes on the page.
 */
package com.skt.tgiftcore.protocol.list;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.ebook.EBookComicPage;
import com.skt.tgiftcore.ebook.EBookComicProduct;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProtocolEBookComicList extends XmlProtocol {

	/**
	 * Paging values sent in the request, 1 and 10 by default, read only by the body builder and
	 * the dump.
	 */
	private int pageNo = 1;
	private int prodCountPerPage = 10;

	/**
	 * @param requestCommandId	커맨드 타입
	 */
	public ProtocolEBookComicList(int requestCommandId, DataChangeListener dataChangeListener, Context context) {
		super(dataChangeListener, context);
		LOG.verbose(">> ProtocolEBookComicList()");

		this.requestCommandId = requestCommandId;

		// Id 40968 maps to SC_BOOK_LIST and 41032 to SC_BOOK_C_LIST; any other id leaves command
		// as the base class left it, and the reply's COMMAND is checked against that value.
		switch (this.requestCommandId) {
		case 40968:
			this.command = "SC_BOOK_LIST";
			break;

		case 41032:
			this.command = "SC_BOOK_C_LIST";
			break;
		}

	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public BaseCommand makeInterfaceData2(byte[] responseBuffer) {
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(responseBuffer);

		EBookComicPage oResponse = new EBookComicPage(requestCommandId);
		// Current product, replaced at each PROD start tag and filled by the TEXT events that
		// follow until the PROD end tag adds it.
		EBookComicProduct oInterfaceEBookComicProductData = null;

		XmlPullParser oXmlPullParser = Xml.newPullParser();

		try {
			oXmlPullParser.setInput(new ByteArrayInputStream(responseBuffer), "utf-8");

			int nXmlEventType = oXmlPullParser.getEventType();
			// Last tag name seen, start or end, used to route each TEXT event to a setter.
			String strTagName = "";

			while (nXmlEventType != XmlPullParser.END_DOCUMENT) {
				nXmlEventType = oXmlPullParser.next();

				if (nXmlEventType == XmlPullParser.START_TAG) {

					strTagName = oXmlPullParser.getName();

					if (strTagName.equalsIgnoreCase("PROD")) {
						oInterfaceEBookComicProductData = new EBookComicProduct();
					}

				} else if (nXmlEventType == XmlPullParser.TEXT) {

					if (TextUtil.isEmpty(oXmlPullParser.getText())) {
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
						continue;
					}

					if (strTagName.equalsIgnoreCase("COMMAND")) {
						oResponse.setResponseCommand(oXmlPullParser.getText());

						// Unlike in the BTV list protocols, this comparison is case-sensitive. A
						// mismatch returns at once, so tags after COMMAND, products included, are
						// not read.
						if (!oXmlPullParser.getText().equals(this.command)) {
							oResponse.setResultCode(10000);

							LOG.info("-- return( Response command is diffirent to Request command.)");

							return oResponse;
						}

					} else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
						oResponse.setResultCode(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
						oResponse.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
						oResponse.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
						oResponse.setPageNo(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("PROD_TYPE")) {
						// The product fields below need a PROD start tag to have come first.
						// Numeric ones go through Integer or Float parsing, so a malformed value
						// ends parsing with result code 10003.
						oInterfaceEBookComicProductData.setCategoryType(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("PROD_IMAGE_URL")) {
						oInterfaceEBookComicProductData.setImgUrl(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("DP_CAT_NO")) {
						oInterfaceEBookComicProductData.setCategoryNumber(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("PROD_ID")) {
						oInterfaceEBookComicProductData.setProductId(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("PROD_TITLE")) {
						oInterfaceEBookComicProductData.setTitle(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("TOTAL_PURCHASE_CNT")) {
						oInterfaceEBookComicProductData.setPurchaseCount(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("STAR_POINT")) {
						oInterfaceEBookComicProductData.setRate(Float.parseFloat(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("PART_CNT")) {
						oInterfaceEBookComicProductData.setValuerCount(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("TS_PROD_PRICE")) {
						oInterfaceEBookComicProductData.setTstorePrice(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("TF_PROD_PRICE")) {
						oInterfaceEBookComicProductData.setTfreemiumPrice(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("PROD_GRD_CD")) {
						oInterfaceEBookComicProductData.setGrade(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("ARTIST_NM")) {
						oInterfaceEBookComicProductData.setWriter(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("ARTIST_NM2")) {
						oInterfaceEBookComicProductData.setIllustrator(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("ARTIST_NM3")) {
						oInterfaceEBookComicProductData.setTranslator(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("META_CLS_CD")) {
						oInterfaceEBookComicProductData.setMetaCode(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("NEW_IND")) {
						oInterfaceEBookComicProductData.setNew(isYesFlag(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("CHNL_PROD_ID")) {
						oInterfaceEBookComicProductData.setChannelId(oXmlPullParser.getText());
					}

				} else if (nXmlEventType == XmlPullParser.END_TAG) {

					strTagName = oXmlPullParser.getName();

					// The PROD end tag adds the current product while earlier products stay in the
					// list, so a PROD element with no child fields still adds a product with none
					// of its fields set.
					if (strTagName.equalsIgnoreCase("PROD")) {
						if (oInterfaceEBookComicProductData == null) {
							LOG.info("++ oInterfaceEBookComicProductData is null");
							continue;
						}

						Vector<EBookComicProduct> vecEbookComicProduct = oResponse.getProductList();

						if (vecEbookComicProduct == null) {
							LOG.error("++ vecEbookComicProduct is null");
							continue;
						}

						vecEbookComicProduct.add(oInterfaceEBookComicProductData);
					}
				}
			}

			return oResponse;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			oResponse.setResultCode(10001);

		} catch (IOException e) {
			e.printStackTrace();
			oResponse.setResultCode(10002);

		} catch (Exception e) {
			e.printStackTrace();
			oResponse.setResultCode(10003);
		}

		return oResponse;
	}

	public void setProdCountPerPage(int prodCountPerPage) {
		this.prodCountPerPage = prodCountPerPage;
	}

	@Override
	public void makeRequestBodyData2(StringBuilder requestData) {
		LOG.verbose(">> makeRequestBodyData()");

		// Page 1 with the default 10 yields "    <PAGE_NO>1</PAGE_NO>" and "
		// <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>", each ended by CRLF; the values go out as
		// set, without range checks.
		requestData.append("    <PAGE_NO>" + pageNo + "</PAGE_NO>\r\n");
		requestData.append("    <PROD_COUNT_PER_PAGE>" + prodCountPerPage + "</PROD_COUNT_PER_PAGE>\r\n");
	}

	@Override
	public void dumpRequestField2(String strIndent) {
		super.dumpRequestField2(strIndent);

		LOG.info("++%s m_nPageNo = %d", strIndent, pageNo);
		LOG.info("++%s m_nProdCountPerPage = %d", strIndent, prodCountPerPage);
	}

}
