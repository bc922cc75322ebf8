/*
 * Builds the paged on-air channel list request and turns its XML reply into a BtvProductPage. The
 * request body carries only the page number and page size set through the setters.
 * makeInterfaceData2 walks the reply with one pull parser and fills page-level fields from header
 * tags. On reaching the BTV_ONAIR_LIST element it hands that same parser to
 * parseBtvOnairChannelList, which consumes events up to the element's end tag and appends one
 * BtvProduct per CHANNEL. When AppConfig.useBtvBanner is set, a banner entry goes in ahead of the
 * channels, and failures come back as result codes on the page, not as exceptions.
 */
package com.skt.tgiftcore.protocol.list;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.btv.BtvProduct;
import com.skt.tgiftcore.btv.BtvProductPage;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProtocolBtvOnairList extends XmlProtocol {

	/**
	 * Page to request and items per page, 1 and 10 by default; only the request body and the dump
	 * read them, so set them before the body is built.
	 */
	private int pageNo = 1;
	private int prodCountPerPage = 10;

	public ProtocolBtvOnairList(int requestCommandId, DataChangeListener dataChangeListener, Context context) {
		super(dataChangeListener, context);
		LOG.verbose(">> ProtocolBtvList()");

		this.requestCommandId = requestCommandId;

		this.command = "SC_BTV_LIST";
	}

	/**
	 * Reads CHANNEL entries starting where the caller's parser stands, on the list's start tag,
	 * and stops at the BTV_ONAIR_LIST end tag so the caller resumes just past the list. A CHANNEL
	 * start tag opens a new product, the text of its child tags fills it, and the CHANNEL end tag
	 * appends it. Exceptions go back to makeInterfaceData2.
	 */
	private void parseBtvOnairChannelList(XmlPullParser oXmlPullParser, BtvProductPage oResponse) throws IOException, XmlPullParserException {
		LOG.verbose(">> parseBtvChannelList()");

		BtvProduct oInterfaceBtvProductData = null;
		int nXmlEventType;
		// Last tag name seen, start or end, used to match each TEXT event to its element.
		String strTagName = "";

		nXmlEventType = oXmlPullParser.getEventType();

		while (nXmlEventType != XmlPullParser.END_DOCUMENT) {

			nXmlEventType = oXmlPullParser.next();

			if (nXmlEventType == XmlPullParser.START_TAG) {

				strTagName = oXmlPullParser.getName();

				if (strTagName.equalsIgnoreCase("CHANNEL")) {
					oInterfaceBtvProductData = new BtvProduct();
				}

			} else if (nXmlEventType == XmlPullParser.TEXT) {

				if (TextUtil.isEmpty(oXmlPullParser.getText())) {
					LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
					continue;
				}

				if (strTagName.equalsIgnoreCase("SERVICE_ID")) {
					oInterfaceBtvProductData.setServiceId(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("CHANNEL_NAME")) {
					oInterfaceBtvProductData.setChannelName(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("CHANNEL_IMGURL")) {
					oInterfaceBtvProductData.setChannelImageUrl(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("STILLIMAGE_URL")) {
					oInterfaceBtvProductData.setStillImageUrl(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("PROGRAM_ID")) {
					oInterfaceBtvProductData.setProgramId(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("PROGRAM_NAME")) {
					oInterfaceBtvProductData.setProgramName(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("BLACKOUT")) {
					oInterfaceBtvProductData.setBlackOut(ProtocolUtils.isBlackOut(oXmlPullParser.getText()));

				}

			} else if (nXmlEventType == XmlPullParser.END_TAG) {

				strTagName = oXmlPullParser.getName();

				if (strTagName.equalsIgnoreCase("CHANNEL")) {
					// A CHANNEL end tag that comes before any CHANNEL start is skipped rather than
					// adding null.
					if (oInterfaceBtvProductData == null) {
						LOG.info("++ oInterfaceBtvProductData is null");
						continue;
					}

					Vector<BtvProduct> vecBtvProduct = oResponse.getProductList();

					if (vecBtvProduct == null) {
						LOG.error("++ vecBtvProduct is null");
						continue;
					}

					vecBtvProduct.add(oInterfaceBtvProductData);

				} else if (strTagName.equalsIgnoreCase("BTV_ONAIR_LIST")) {
					LOG.info("-- parseBtvChannelList() exit Loop");
					break;
				}
			}
		}
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	@Override
	public BaseCommand makeInterfaceData2(byte[] responseBuffer) {
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(responseBuffer);

		BtvProductPage oResponse = new BtvProductPage(requestCommandId);

		XmlPullParser oXmlPullParser = Xml.newPullParser();

		try {
			oXmlPullParser.setInput(new ByteArrayInputStream(responseBuffer), "utf-8");

			int nXmlEventType = oXmlPullParser.getEventType();
			String strTagName = "";

			while (nXmlEventType != XmlPullParser.END_DOCUMENT) {
				nXmlEventType = oXmlPullParser.next();

				if (nXmlEventType == XmlPullParser.START_TAG) {

					strTagName = oXmlPullParser.getName();

					if (strTagName.equalsIgnoreCase("BTV_ONAIR_LIST")) {

						// BTV 배너 정보를 상품 목록에 추가함.
						if (AppConfig.useBtvBanner) {
							BtvProduct Product = new BtvProduct();
							Product.setServiceId("BTV_BANNER");
							Product.setChannelName(oResponse.getBannerTitle());
							Product.setChannelImageUrl(oResponse.getBannerImageUrl());
							Product.setStillImageUrl(oResponse.getBannerImageUrl());
							Product.setChannelLinkUrl(oResponse.getBannerLinkUrl());
							Product.setInvokeType(oResponse.getInvokeType());

							Vector<BtvProduct> vecBtvProductList = oResponse.getProductList();
							if (vecBtvProductList == null) {
								LOG.error("++ vecBtvProductList is null");
							} else {
								vecBtvProductList.add(Product);
							}

						}

						// The shared parser comes back positioned on the list's end tag, and this
						// loop goes on from there.
						parseBtvOnairChannelList(oXmlPullParser, oResponse);
					}

				} else if (nXmlEventType == XmlPullParser.TEXT) {

					if (TextUtil.isEmpty(oXmlPullParser.getText())) {
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
						continue;
					}

					if (strTagName.equalsIgnoreCase("COMMAND")) {

						String strResponseCommand = oXmlPullParser.getText();
						oResponse.setResponseCommand(strResponseCommand);

						// command가 다른 경우에는 에러 코드를 설정하고 리턴한다.
						if (!strResponseCommand.equalsIgnoreCase(this.command)) {
							oResponse.setResultCode(10000);

							LOG.info("-- return( Response command is diffirent to Request command. REQ: %s RES: %s)", this.command, strResponseCommand);

							return oResponse;
						}

					} else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
						oResponse.setResultCode(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("BTV_BANNER_IMGURL")) {
						oResponse.setBannerImageUrl(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("BTV_BANNER_TITLE")) {
						oResponse.setBannerTitle(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("BTV_BANNER_LINK")) {
						oResponse.setBannerLinkUrl(oXmlPullParser.getText());

					} else if (strTagName.equalsIgnoreCase("INVOKE_TYPE")) {
						oResponse.setInvokeType(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("TOTAL_COUNT")) {
						oResponse.setTotalCount(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("TOTAL_PAGE_NO")) {
						oResponse.setTotalPageNo(Integer.parseInt(oXmlPullParser.getText()));

					} else if (strTagName.equalsIgnoreCase("PAGE_NO")) {
						oResponse.setPageNo(Integer.parseInt(oXmlPullParser.getText()));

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

		// With pageNo 2 and prodCountPerPage 10 this appends "    <PAGE_NO>2</PAGE_NO>" and "
		// <PROD_COUNT_PER_PAGE>10</PROD_COUNT_PER_PAGE>", each ending in CRLF; the values go out
		// without range checks.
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
