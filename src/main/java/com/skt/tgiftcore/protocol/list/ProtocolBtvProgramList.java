/*
 * Builds the paged program list request and turns its XML reply into a BtvProductPage. The request
 * body carries only the page number and page size from the setters. makeInterfaceData2 walks the
 * reply with one pull parser and reads header tags into the page. On the BTV_PRG_LIST start tag it
 * lends that parser to parseBtvChannelList2, which consumes events to the list's end tag and
 * appends one BtvProduct per CHANNEL, including program start and end times. Errors come back as
 * result codes on the page, not as exceptions.
 */
package com.skt.tgiftcore.protocol.list;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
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

public class ProtocolBtvProgramList extends XmlProtocol {

	/**
	 * Request paging values, 1 and 10 until the setters change them; they are only read when the
	 * body is built or dumped.
	 */
	private int pageNo = 1;
	private int prodCountPerPage = 10;

	public ProtocolBtvProgramList(int requestCommandId, DataChangeListener dataChangeListener, Context context) {
		super(dataChangeListener, context);
		LOG.verbose(">> ProtocolBtvList()");

		this.requestCommandId = requestCommandId;

		this.command = "SC_BTV_PRG_LIST";
	}

	/**
	 * Starts on the BTV_PRG_LIST start tag where the caller left the parser and returns on that
	 * element's end tag, so the caller carries on past the list. Each CHANNEL start tag opens a
	 * product, the text of its child tags fills it, and the CHANNEL end tag appends it to the
	 * page's list. Exceptions are left to the caller's catch blocks.
	 */
	private void parseBtvChannelList2(XmlPullParser oXmlPullParser, BtvProductPage oResponse) throws IOException, XmlPullParserException {
		LOG.verbose(">> parseBtvChannelList()");

		BtvProduct oInterfaceBtvProductData = null;
		int nXmlEventType;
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

				} else if (strTagName.equalsIgnoreCase("START_TIME")) {
					oInterfaceBtvProductData.setProgramStartTime(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("END_TIME")) {
					oInterfaceBtvProductData.setProgramEndTime(oXmlPullParser.getText());

				} else if (strTagName.equalsIgnoreCase("BLACKOUT")) {
					oInterfaceBtvProductData.setBlackOut(ProtocolUtils.isBlackOut(oXmlPullParser.getText()));

				}

			} else if (nXmlEventType == XmlPullParser.END_TAG) {

				strTagName = oXmlPullParser.getName();

				if (strTagName.equalsIgnoreCase("CHANNEL")) {
					if (oInterfaceBtvProductData == null) {
						LOG.info("++ oInterfaceBtvProductData is null");
						continue;
					}

					// When the page has no list to add to, the product is logged and dropped
					// instead of failing.
					Vector<BtvProduct> vecBtvProduct = oResponse.getProductList();

					if (vecBtvProduct == null) {
						LOG.error("++ vecBtvProduct is null");
						continue;
					}

					vecBtvProduct.add(oInterfaceBtvProductData);

				} else if (strTagName.equalsIgnoreCase("BTV_PRG_LIST")) {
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

					// The helper handles the list on the same parser, so once it returns this loop
					// resumes after the list's end tag.
					if (strTagName.equalsIgnoreCase("BTV_PRG_LIST")) {
						parseBtvChannelList2(oXmlPullParser, oResponse);
					}

				} else if (nXmlEventType == XmlPullParser.TEXT) {

					if (TextUtil.isEmpty(oXmlPullParser.getText())) {
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
						continue;
					}

					if (strTagName.equalsIgnoreCase("COMMAND")) {

						String strResponseCommand = oXmlPullParser.getText();
						oResponse.setResponseCommand(strResponseCommand);

						// Returning early leaves the page without any tags that follow COMMAND,
						// products included.
						if (!strResponseCommand.equalsIgnoreCase(this.command)) {
							oResponse.setResultCode(10000);

							LOG.info("-- return( Response command is diffirent to Request command. REQ: %s RES: %s)", this.command, strResponseCommand);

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

		// Page 3 with 20 per page gives "    <PAGE_NO>3</PAGE_NO>" then "
		// <PROD_COUNT_PER_PAGE>20</PROD_COUNT_PER_PAGE>", each followed by CRLF.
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
