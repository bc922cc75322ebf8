/*
 * Builds the query string for a download-info request and parses the XML reply into one
 * ProductInfo. setParameterValues2 turns a key/value map into the string that makeRequestData2
 * later appends, so it must run first. makeInterfaceData2 walks the reply with a pull parser kept
 * in inherited fields (m_oXmlPullParser, eventType, m_strTagName) that every parse method reads
 * and moves. On a product start tag it hands control to parseProduct, which in turn calls
 * parseStore, parseVod, parseDistributor and parsePurchase. Each of these starts on its element's
 * start tag and returns on the first end tag with that element's name, and the caller's loop
 * carries on from there.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.purchase.DownloadInfo;
import com.skt.tgiftcore.purchase.Picture;
import com.skt.tgiftcore.purchase.ProductInfo;
import com.skt.tgiftcore.purchase.VideoOptions;
import com.skt.tgiftcore.util.DateUtil;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Protocol handler for command 45060. A reply yields a ProductInfo whose result code stays 0 on
 * success and becomes 10001, 10002 or 10003 when parsing fails.
 */
public class ProtocolTstoreFowDownloadVer3 extends TstoreProtocol{

	/**
	 * 사용자 단말의 OS 버전 getFullOSVersion2() 
	 */
	private String 		m_strOSVersion 			= "";
	/**
	 * The constructor fixes this to "T freemium". This field and m_strOSVersion are only written
	 * to the log, by dumpRequestField2.
	 */
	private String 		m_strSCVersion 			= "";
	/**
	 * Holds the query string built by setParameterValues2, such as "?a=1&b=2". It stays null until
	 * that method gets a non-null map, and until then makeRequestData2 appends nothing.
	 */
	private String 		m_strParams 			= null;
	
	/**
	 * 생성자(Constructor). 프로토콜 명령 ID와 OS/SC 버전을 초기화한다.
	 * 
	 * @param oDataChangeListener
	 *            응답 결과를 전달받을 DataChangeListener
	 */
	public ProtocolTstoreFowDownloadVer3(DataChangeListener oDataChangeListener, Context oContext) {
	    super(oDataChangeListener, oContext);
	    LOG.verbose(">> ProtocolTstoreFowDownloadVer3()");
	    // This command id is also copied into the ProductInfo built for each reply, as both its id
	    // and its response command id.
	    requestCommandId   	= 45060;
	    m_strOSVersion 		= DeviceUtility.getFullOSVersion2();
        m_strSCVersion 		= "T freemium";
	}

	/**
	 * Fills oProductInfo from a product element. It must be called with the parser on the product
	 * start tag, because identifier, support and xml:lang are read from that tag before the loop
	 * moves on. Child elements are matched by name at any depth, and the method returns on the
	 * product end tag.
	 */
	private void parseProduct(ProductInfo oProductInfo) throws IOException, XmlPullParserException {
		LOG.verbose(">> productElementParse()");
		String strSupport 		= "";
		String strIdentifier	= "";
		String strLanguage		= "";
		eventType = m_oXmlPullParser.getEventType();
		strIdentifier			= m_oXmlPullParser.getAttributeValue("", "identifier");
		strSupport				= m_oXmlPullParser.getAttributeValue("", "support");
		// The language is only logged and is not stored on the product.
		strLanguage				= m_oXmlPullParser.getAttributeValue("", "xml:lang");
		LOG.info("strIdentifier = [%s]", strIdentifier);
		LOG.info("strSupport = [%s]", strSupport);
		LOG.info("strLanguage = [%s]", strLanguage);
		oProductInfo.setProductId(strIdentifier);
		// A missing or empty support attribute gives a VideoOptions with nothing set to "Y".
		oProductInfo.setVideoOptions(ProtocolTstoreFowDownloadVer3.parseSupportData(strSupport));
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = m_oXmlPullParser.next();
			switch (eventType) {
				case XmlPullParser.START_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					// The title and price branches assume their text is the very next event:
					// next() steps onto it and getText() returns it.
					if (m_strTagName.equals("title")) {
						m_oXmlPullParser.next();
						oProductInfo.setTitle(m_oXmlPullParser.getText());
					} else if (m_strTagName.equals("price")) {
						m_oXmlPullParser.next();
						oProductInfo.setPrice(m_oXmlPullParser.getText());
					} else if (m_strTagName.equals("store")) {
						// The store element's own support attribute sets the DRM flag. parseStore
						// then consumes the children up to the store end tag, so source elements
						// inside store never reach the thumbnail branch below.
						strSupport = m_oXmlPullParser.getAttributeValue("", "support");
						if ("drm".equalsIgnoreCase(strSupport) == true) {
							oProductInfo.setStoreDrm("Y");
						}
						parseStore(oProductInfo);
					} else if (m_strTagName.equals("play")) {
						strSupport = m_oXmlPullParser.getAttributeValue("", "support");
						if ("drm".equalsIgnoreCase(strSupport) == true) {
							oProductInfo.setPlayDrm("Y");
						}
					} else if (m_strTagName.equals("source")) {
						// Only a source whose type is thumbnail, compared ignoring case, sets the
						// image url; sources of other types are ignored.
						strSupport = m_oXmlPullParser.getAttributeValue("", "type");
						if ("thumbnail".equalsIgnoreCase(strSupport) == true) {
							oProductInfo.setImgUrl(m_oXmlPullParser.getAttributeValue("", "url"));
						}
					} else if (m_strTagName.equals("category")) {
						String strCategoryCode 	= "";
						String strCategoryName 	= "";
						String strCategoryType 	= "";

						strCategoryCode = m_oXmlPullParser.getAttributeValue("", "code");
						strCategoryName = m_oXmlPullParser.getAttributeValue("", "name");
						strCategoryType = m_oXmlPullParser.getAttributeValue("", "type");

						// The type attribute tells three kinds apart: none or empty sets the
						// current category, "topClass" sets the top category and "metaClass" sets
						// the meta category. Any other type is dropped. For type="metaClass"
						// code="CT14", the meta code becomes CT14, which the product end tag
						// checks below.
						if (TextUtil.isEmpty(strCategoryType)) {
							// categoryType 없는경우는 현재 카테고리
							oProductInfo.setCurrentCategoryCode(strCategoryCode);
							oProductInfo.setCurrentCategoryName(strCategoryName);
						} else {
							if (strCategoryType.equals("topClass")) {
								oProductInfo.setTopCategoryCode(strCategoryCode);
								oProductInfo.setTopCategoryName(strCategoryName);
							} else if (strCategoryType.equals("metaClass")) {
								oProductInfo.setMetaCategoryCode(strCategoryCode);
								oProductInfo.setMetaCategoryName(strCategoryName);
							}
						}
					} else if (m_strTagName.equals("packetFee")) {
						// ProtocolUtils.getGNB maps the packetFee type attribute into the gbn
						// value.
						oProductInfo.setGbn(ProtocolUtils.getGNB(m_oXmlPullParser.getAttributeValue("", "type")));
					} else if (m_strTagName.equals("vod")) {
						// parseVod reads the chapter and videoInfo children and returns on the vod
						// end tag.
						this.parseVod(oProductInfo);
					} else if (m_strTagName.equals("app")) {
						String strSCID 			= "";
						String strPackageName 	= "";
						String strVersionCode 	= "";
						strSCID 				= m_oXmlPullParser.getAttributeValue("", "scid");
						strPackageName 			= m_oXmlPullParser.getAttributeValue("", "packageName");
						strVersionCode 			= m_oXmlPullParser.getAttributeValue("", "versionCode");
						oProductInfo.setScid(strSCID);
						oProductInfo.setPackageName(strPackageName);
						oProductInfo.setVersionCode(strVersionCode);
					} else if (m_strTagName.equals("book")) {
						oProductInfo.setScid(m_oXmlPullParser.getAttributeValue("", "scid"));
					} else if (m_strTagName.equals("dl")) {
						String strSign 		= "";
						String strIdx 		= "";
						String strDefaultVal 	= "";

						// sign and idx come from attributes, and the value comes from the text
						// right after the start tag. Each dl element builds a new DownloadInfo and
						// passes it to setDownloadInfo.
						strSign = m_oXmlPullParser.getAttributeValue("", "sign");
						strIdx = m_oXmlPullParser.getAttributeValue("", "idx");

						m_oXmlPullParser.next();
						strDefaultVal = m_oXmlPullParser.getText();

						DownloadInfo oDownloadInfo = new DownloadInfo();
						oDownloadInfo.setSign(strSign);
						oDownloadInfo.setIdx(strIdx);
						oDownloadInfo.setValue(strDefaultVal);
						oProductInfo.setDownloadInfo(oDownloadInfo);

					} else if (m_strTagName.equals("distributor")) {
						// parseDistributor and parsePurchase each consume their element up to its
						// end tag. Tags such as price or date inside purchase are therefore
						// handled there, not by the branches here.
						parseDistributor(oProductInfo);
					} else if (m_strTagName.equals("purchase")) {
						parsePurchase(oProductInfo);
					} else if (m_strTagName.equals("relation")) {
						oProductInfo.setRelationProductId(m_oXmlPullParser.getAttributeValue("", "content"));
					} else if (m_strTagName.equals("date")) {
						// A date element here must carry a type attribute, since equals is called
						// on it; without one the NullPointerException reaches makeInterfaceData2,
						// which reports 10003. Only date/reg is stored, after passing its text
						// with the pattern yyyyMMddHHmmss to DateUtil.convertDateFormat.
						if (m_oXmlPullParser.getAttributeValue("", "type").equals("date/reg")) {
							m_oXmlPullParser.next();
							oProductInfo.setRegDate(DateUtil.convertDateFormat("yyyyMMddHHmmss",m_oXmlPullParser.getText()));
						}
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("product")) {
						// This check runs once the whole product has been read, so it sees any
						// chapter set by parseVod. When no chapter was found and the meta category
						// code is CT14, CT15 or CT16, the product is still marked as a series,
						// with chapter "-1".
						if(TextUtils.isEmpty(oProductInfo.getChapter()) && !TextUtils.isEmpty(oProductInfo.getMetaCategoryCode())) {
							if(oProductInfo.getMetaCategoryCode().equals("CT14") || oProductInfo.getMetaCategoryCode().equals("CT15") || oProductInfo.getMetaCategoryCode().equals("CT16")) {
								oProductInfo.setSeriesFlag("Y");
								oProductInfo.setChapter("-1");
							}
						}

						// Returning here leaves the parser on the product end tag, and
						// makeInterfaceData2 continues from there.
						return;
					}
					break;
				}
			}
		}
	}
	
	// support 값에 해당하는 옵션을 "Y"로 설정한다.
	private static void applySupport(VideoOptions videoOptions, String support) {
		
		// support must not be null. It is matched exactly and case-sensitively against drm, hdcp,
		// dolby, hd and btv; any other value leaves videoOptions unchanged.
		LOG.verbose(">> setSupport()");
		if(support.equals("drm")) videoOptions.setDrm("Y");
		else if(support.equals("hdcp")) videoOptions.setHdcpYn("Y");
		else if(support.equals("dolby")) videoOptions.setDolby("Y");
		else if(support.equals("hd")) videoOptions.setHd("Y");
		else if(support.equals("btv")) videoOptions.setBtv("Y");
	}
	
	
	/**
	 * Must be entered on the vod start tag. It reads chapter and videoInfo children until the vod
	 * end tag and returns there.
	 */
	private void parseVod(ProductInfo oProductInfo) throws IOException, XmlPullParserException {

		String strEpisodeId = "";
		String strVideoType = "";
		String strScid = "";
		String strPixel = "";
		String strPictureSize = "";
		String strVersion = "";
		String strBtvScid = "";
		String strSize = "";

		eventType = m_oXmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = m_oXmlPullParser.next();
			switch (eventType) {
				case XmlPullParser.START_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					// 회차(chapter) 정보
					if(m_strTagName.equals("chapter")) {
						String strUnit = m_oXmlPullParser.getAttributeValue("", "unit");
						if(!TextUtil.isEmpty(strUnit)) {
							// Only a chapter whose unit attribute is exactly "회" is used: its text
							// becomes the chapter, the series flag becomes "Y" and the unit is
							// stored. Chapters with another unit or no unit are skipped.
							if(strUnit.equals("회")) {
								m_oXmlPullParser.next();
								strEpisodeId = m_oXmlPullParser.getText();
								oProductInfo.setChapter(strEpisodeId);
								oProductInfo.setSeriesFlag("Y");
								oProductInfo.setChapterUnit(strUnit);
							}
						}
					}else if (m_strTagName.equals("videoInfo")) {
						// Each videoInfo becomes one Picture. Attributes that are absent come back
						// from the parser as null and are stored as null.
						strVideoType = m_oXmlPullParser.getAttributeValue("", "type");
						strScid = m_oXmlPullParser.getAttributeValue("", "scid");
						strPixel = m_oXmlPullParser.getAttributeValue("", "pixel");
						strPictureSize = m_oXmlPullParser.getAttributeValue("", "pictureSize");
						strVersion = m_oXmlPullParser.getAttributeValue("", "version");
						strBtvScid = m_oXmlPullParser.getAttributeValue("", "btvcid");
						strSize = m_oXmlPullParser.getAttributeValue("", "size");

						Picture oPicture = new Picture();
						oPicture.setType(strVideoType);
						oPicture.setScid(strScid);
						oPicture.setPixel(strPixel);
						oPicture.setPictureSize(strPictureSize);
						oPicture.setVersion(strVersion);
						oPicture.setBtvcid(strBtvScid);
						oPicture.setSize(strSize);
						// The Picture is appended to the list the ProductInfo already holds. If
						// getPictures returns null, the Picture is dropped.
						ArrayList<Picture> oPictureList = oProductInfo.getPictures();
						if (oPictureList != null)
							oPictureList.add(oPicture);						
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("vod")) {
						return;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Reads identifier, purchaser and strState from the opening purchase tag, then reads children
	 * up to the closing purchase tag. The state sets the sort order, and state 3 marks the item
	 * expired.
	 */
	private void parsePurchase(ProductInfo oProductInfo) throws IOException, XmlPullParserException {

		LOG.verbose(">> purchaseElementParse()");
		String strEpisodeId = "";
		String strState = "";
		String strPurchaser = "";

		strEpisodeId = m_oXmlPullParser.getAttributeValue("", "identifier");
		strPurchaser = m_oXmlPullParser.getAttributeValue("", "purchaser");
		strState = m_oXmlPullParser.getAttributeValue("", "strState");
		oProductInfo.setEpisodeId(strEpisodeId);
		// getPurchaseState maps the state text to a number, which is kept as the sort order. The
		// expired flag below is derived from that number, not from the raw text.
		oProductInfo.setSortOrder(ProtocolUtils.getPurchaseState(strState));
		oProductInfo.setExtra(strPurchaser);
		
		if(oProductInfo.getSortOrder()==3)
		{
			oProductInfo.setExpired(true);
		}
		else
		{
			oProductInfo.setExpired(false);
		}

		eventType = m_oXmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = m_oXmlPullParser.next();
			switch (eventType) {
				case XmlPullParser.START_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("date")) {
						// As in parseProduct, a date child needs a type attribute; only
						// date/purchase is stored.
						if (m_oXmlPullParser.getAttributeValue("", "type").equals("date/purchase")) {
							m_oXmlPullParser.next();
							oProductInfo.setPurchaseDate(DateUtil.convertDateFormat("yyyyMMddHHmmss",m_oXmlPullParser.getText()));
						}
					} else if (m_strTagName.equals("price")) {
						// Both this branch and the product's own price branch call setPrice, so
						// whichever price comes later in the reply is kept.
						m_oXmlPullParser.next();
						oProductInfo.setPrice(m_oXmlPullParser.getText());
					} else if (m_strTagName.equals("rights")) {
						String strGrade = "";
						String strType = "";
						String strDate = "";
						strType = "";
						strDate = "";

						strGrade = m_oXmlPullParser.getAttributeValue("", "grade");
						if (TextUtils.isEmpty(strGrade) == false) {
							// Integer.parseInt throws NumberFormatException on a non-numeric
							// grade, which makeInterfaceData2 reports as result 10003.
							oProductInfo.setGrade(Integer.parseInt(strGrade));
						}

						// The usage period is read only from a date that directly follows the
						// rights start tag, with only whitespace in between.
						m_oXmlPullParser.nextTag();
						// nextTag stops on either a start or an end tag. An immediate rights end
						// tag fails the name check below and the loop goes on, while
						// non-whitespace text makes it throw XmlPullParserException, reported as
						// 10001.
						m_strTagName = m_oXmlPullParser.getName();
						if (m_strTagName.equals("date")) {
							strType = m_oXmlPullParser.getAttributeValue("", "type");
							LOG.info("strType = [%s]", strType);
							if (strType.equals("duration/usagePeriod")) {
								m_oXmlPullParser.next();
								strDate = m_oXmlPullParser.getText();
								LOG.info("strDate = [%s]", strDate);
								String strStartDate = "";
								String strEndDate = "";
								
								// The DateUtil helpers split the usage-period text into a start
								// date and an end date, which are stored as those helpers return
								// them.
								strStartDate = DateUtil.getUsaPeriodStartDate2(strDate);
								strEndDate = DateUtil.getUsaPeriodEndDate2(strDate);
								
								oProductInfo.setStartDate(strStartDate);
								oProductInfo.setEndDate(strEndDate);
							}
						}
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("purchase")) {
						return;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Entered on the store start tag; it scans children until the store end tag and takes the scid
	 * from source urls. When several source elements carry urls, the last one sets the scid.
	 */
	private void parseStore(ProductInfo oProductInfo) throws IOException, XmlPullParserException {
		LOG.verbose(">> purchaseElementParse()");
		 
		String strTemp 	= "";
		String strCut[] = null;
		int SCID_LEN 	= 0;
		
		eventType = m_oXmlPullParser.getEventType();
		
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = m_oXmlPullParser.next();
			switch (eventType) {
				case XmlPullParser.START_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("source")) {
						strTemp = m_oXmlPullParser.getAttributeValue("", "url");
						if (TextUtils.isEmpty(strTemp) == false) {
							// url의 마지막 경로 값을 사용한다.
							strCut = strTemp.split("/");
							if(strCut != null) {
								SCID_LEN = strCut.length;
								if(SCID_LEN >0) {
									oProductInfo.setScid(strCut[(SCID_LEN-1)]);
								}
							}
						}

					}
					break;
				}
				case XmlPullParser.END_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("store")) {
						return;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Entered on the distributor start tag, whose identifier attribute is stored first as the
	 * company; a description named company later replaces it. Returns on the distributor end tag.
	 */
	private void parseDistributor(ProductInfo oProductInfo) throws IOException, XmlPullParserException {
		LOG.verbose(">> distributorElementParse()");
		String strTemp = "";

		oProductInfo.setCompany(m_oXmlPullParser.getAttributeValue("", "identifier"));

		eventType = m_oXmlPullParser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			eventType = m_oXmlPullParser.next();
			switch (eventType) {
				case XmlPullParser.START_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					// Each description needs a name attribute, since equals is called on it. The
					// name picks the field: "name" only steps past its text, and for the others
					// next() moves onto the text that getText() stores.
					if (m_strTagName.equals("description")) {
						strTemp = m_oXmlPullParser.getAttributeValue("", "name");

						if (strTemp.equals("name")) {
							m_oXmlPullParser.next();
						}
						if (strTemp.equals("company")) {
							m_oXmlPullParser.next();
							oProductInfo.setCompany(m_oXmlPullParser.getText());
						}
						if (strTemp.equals("tel")) {
							m_oXmlPullParser.next();
							oProductInfo.setCompanyTel(m_oXmlPullParser.getText());
						}
						if (strTemp.equals("email")) {
							m_oXmlPullParser.next();
							oProductInfo.setCompanyEmail(m_oXmlPullParser.getText());
						}
						if (strTemp.equals("address")) {
							m_oXmlPullParser.next();
							oProductInfo.setCompanyAddress(m_oXmlPullParser.getText());
						}
						if (strTemp.equals("regNo")) {
							m_oXmlPullParser.next();
							oProductInfo.setCompanyRegNo(m_oXmlPullParser.getText());
						}
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					m_strTagName = m_oXmlPullParser.getName();
					if (m_strTagName.equals("distributor")) {
						return;
					}
					break;
				}
			}
		}
	}

	
	
	/**
	 * support 속성 값('|' 구분)을 VideoOptions로 변환한다.
	 * 
	 * @param strSupport
	 * @return VideoOptions
	 */
	public static VideoOptions parseSupportData(String strSupport) {

		LOG.verbose(">> setSupportData()");
		VideoOptions videoOptions = new VideoOptions();
		// A null or empty support gives a fresh VideoOptions with nothing set. Without "|", the
		// whole value goes to applySupport, so "hd" sets only hd.
		if (!TextUtils.isEmpty(strSupport)) {
			// support에 |가 있는경우
			if(strSupport.contains("|")) {
				String cutting[];
				// The pipe is escaped because split takes a regular expression. For example,
				// "drm||hd" gives drm, "" and hd; drm and hd are set to "Y", and the empty middle
				// part is only logged.
				cutting = strSupport.split("\\|");
				if (cutting.length > 0) {
					for (int i = 0; i < cutting.length; i++) {
						if (TextUtil.isEmpty(cutting[i])) {
							LOG.warning("-- strSupport is null");
						} else {
							ProtocolTstoreFowDownloadVer3.applySupport(videoOptions, cutting[i]);
							if(cutting[i].equals("drm")) videoOptions.setDrm("Y");
							else if(cutting[i].equals("hdcp")) videoOptions.setHdcpYn("Y");
							else if(cutting[i].equals("dolby")) videoOptions.setDolby("Y");
							else if(cutting[i].equals("hd")) videoOptions.setHd("Y");
							else if(cutting[i].equals("btv")) videoOptions.setBtv("Y");
						}
					}
				} else {
					LOG.warning("-- strSupport is null");
				}	
				
			}else applySupport(videoOptions, strSupport);
			
				
		}	
		return videoOptions;
	}


	/**
	 * Appends the string built by setParameterValues2, so that method must run first. This method
	 * does not append the OS or SC version.
	 */
	@Override
	public void makeRequestData2(StringBuilder buf) {
		LOG.verbose(">> makeRequestData()");		
		// setParameterValues2()에서 만든 파라미터 문자열을 붙인다.
		if(m_strParams == null) {
			LOG.info("-- makeRequestData() m_strParams is null");
		}else{
			buf.append(m_strParams);
		}
	}
	/**
	 * Builds m_strParams from the map in its iteration order; for example, {a=1, b=2} gives
	 * "?a=1&b=2". Keys and values are appended as given, and an empty map gives just "?". The
	 * caller's map is cleared afterwards, and a null map leaves m_strParams as it was.
	 */
	public void setParameterValues2(Map<String, String> aParamsMap)
	{
		LOG.verbose(">> setParameterValues()");
		if (aParamsMap != null)
		{
			// ?key=value&key=value 형태의 파라미터 문자열을 만든다.
			StringBuilder builder = new StringBuilder();
			builder.append("?");
			for (Iterator<Map.Entry<String, String>> it = aParamsMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, String> entry = it.next();
				System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
				builder.append((String) entry.getKey());
				builder.append("=");
				builder.append((String) entry.getValue());
				// The separator is added only when another entry follows, so no trailing & is
				// written.
				if(it.hasNext()) builder.append("&");
			}
			m_strParams = builder.toString();
			aParamsMap.clear();
		}else{
			LOG.info("-- setParameterValues() aParamsMap is null");
		}
	}

	/**
	 * Parses the reply into a new ProductInfo whose result and error codes start at 0. A parse
	 * error sets result 10001, an I/O error 10002 and any other exception 10003. In each case the
	 * partly filled object is still returned.
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] pPacket) {
		
		LOG.verbose(">> makeInterfaceData()");
		super.makeInterfaceData2(pPacket);
		
		
		ProductInfo pPurchaseData = new ProductInfo(requestCommandId);
		pPurchaseData.setResponseCommandID(requestCommandId);
		pPurchaseData.setResultCode(0);
		pPurchaseData.setErrorCode(0);

		// A new parser is created for each reply and stored in the inherited field that all the
		// parse methods share.
		m_oXmlPullParser = Xml.newPullParser();
		try {

			m_oXmlPullParser.setInput(new ByteArrayInputStream(pPacket), "utf-8");
			eventType = m_oXmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				eventType = m_oXmlPullParser.next();
				switch (eventType) {
					case XmlPullParser.START_TAG: {
						m_strTagName = m_oXmlPullParser.getName();
						if (m_strTagName.equals("component")) {
							// Do Nothing
						}else if (m_strTagName.equals("product")) {
							// parseProduct returns on the product end tag, so if the reply holds
							// several product elements, each one feeds the same ProductInfo.
							parseProduct(pPurchaseData);
						} else if (m_strTagName.equals("action")) {
							// An action element ends parsing: ActionBaseParser fills the result
							// from it, and nothing after it in the reply is read.
							ActionBaseParser actionParser = new ActionBaseParser();
							actionParser.parseAction(m_oXmlPullParser, pPurchaseData);
							return pPurchaseData;
						}
						break;
					}
					case XmlPullParser.TEXT: {
						// Text outside the handled elements is not stored; empty text is only
						// logged.
						if (TextUtil.isEmpty(m_oXmlPullParser.getText())) {
							LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", m_strTagName);
							continue;
						}
						break;
					}
					case XmlPullParser.END_TAG: {
						m_strTagName = m_oXmlPullParser.getName();
						
						break;
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			pPurchaseData.setResultCode(10001);
		} catch (IOException e) {
			e.printStackTrace();
			pPurchaseData.setResultCode(10002);
		} catch (Exception e) {
			e.printStackTrace();
			pPurchaseData.setResultCode(10003);
		}

		return pPurchaseData;
	
	}


	@Override
	public void dumpRequestField2(String prefix)
	{
		// Adds this protocol's own fields to the base class dump, tagged with prefix.
		super.dumpRequestField2(prefix);
		LOG.info("++%s m_strOSVersion = %s", prefix, m_strOSVersion);
		LOG.info("++%s m_strSCVersion = %s", prefix, m_strSCVersion);
		LOG.info("++%s m_strParams = %s", prefix, m_strParams);
	}

}
