/*
 * Parses the server's XML reply to a video product detail request into a VideoInfo, including its
 * episode list, player list, preview images and recommendations. The constructor maps the numeric
 * request id to the command string that the reply's COMMAND text must match. makeInterfaceData2
 * drives one pull parser over the whole reply. On each list start tag it hands that same parser to
 * a helper, which consumes events up to the list's end tag before the main loop resumes. The
 * parser, eventType and tagName fields are inherited and shared by every method, so each helper
 * leaves them at the point where the caller continues.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.product.model.ProductInfo;
import com.skt.tgiftcore.video.VideoEpisode;
import com.skt.tgiftcore.video.VideoInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reply handler for the video detail commands; the launcher, preview and recommendation list
 * helpers it calls are inherited from ProductXmlProtocolBase.
 */
public class ProtocolVodProductDetail extends ProductXmlProtocolBase
{
	/**
	 * Result object, created anew on each makeInterfaceData2 call and filled in place;
	 * parseSeriesList2 appends to its series vector, so it must exist before that helper runs.
	 */
	private VideoInfo oInterfaceVODProductDetailData = null;

	/**
	 * Stores the request id and picks the command string that the reply must echo. An id outside
	 * the seven cases leaves command as the base class set it, and the COMMAND check later
	 * compares against that value.
	 */
	public ProtocolVodProductDetail(int wCommandID,
			DataChangeListener oInterfaceActivity, Context oContext)
	{
		super(oInterfaceActivity, oContext);
		LOG.verbose(">> ProtocolVODProductDetail()");

		// The same id is passed to every VideoInfo built for a reply.
		this.requestCommandId = wCommandID;

		// For example, id 40976 selects SC_DRAMA_DETAIL, so a reply whose COMMAND text is anything
		// else ends with result code 10000.
		switch (requestCommandId)
		{
		case 40969:
			command = "SC_MOVIE_DETAIL";
			break;
		case 40976:
			command = "SC_DRAMA_DETAIL";
			break;
		case 41043:
			command = "SC_LAUN_DETAIL";
			break;
		case 41046:
			command = "SC_SERI_DETAIL";
			break;
		case 40979:
			command = "SC_MV_DETAIL";
			break;
		case 40977:
			command = "SC_ENT_DETAIL";
			break;
		case 40978:
			command = "SC_FDRAMA_DETAIL";
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the events after a SERIES_LIST start tag and builds one VideoEpisode per PROD element,
	 * appending it to the current VideoInfo's series vector when PROD closes. It stops on the
	 * SERIES_LIST end tag or at end of document. Because it consumes these events itself, tags
	 * such as PROD_ID or USE_TERM inside the list fill the episode and not the main product.
	 * Numeric fields go through Integer.parseInt, so a non-numeric value throws, and
	 * makeInterfaceData2 turns that into result code 10003.
	 */
	private void parseSeriesList2() throws IOException,	XmlPullParserException
	{
		LOG.verbose(">> parseSeriesList()");

		// Replaced at every PROD start tag; field text is expected only inside a PROD element.
		VideoEpisode oInterfaceVODProductDetailSeriesItemData = null;

		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			// Advancing before testing skips the SERIES_LIST start tag that led here, and the
			// shared eventType tells the caller's loop whether the document ended.
			eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG)
			{
				tagName = parser.getName();

				if (tagName.equalsIgnoreCase("PROD"))
				{
					oInterfaceVODProductDetailSeriesItemData = new VideoEpisode();
				}
			}
			else if (eventType == XmlPullParser.TEXT && !parser.isWhitespace())
			{
				// tagName holds the last start tag seen, so each text value goes to the element
				// just opened; whitespace-only text was already filtered out by the condition
				// above.
				if (tagName.equalsIgnoreCase("PROD_ID"))
				{
					oInterfaceVODProductDetailSeriesItemData.setProductId(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_PROD_TITLE"))
				{
					oInterfaceVODProductDetailSeriesItemData.setTitle(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("PROD_DTL_DESC"))
				{
					oInterfaceVODProductDetailSeriesItemData.setDetailDescription(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("PROD_SALE_DT"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setReleaseDate(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("USE_TERM"))
				{
					oInterfaceVODProductDetailSeriesItemData.setUseTerm(Integer
							.parseInt(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("USE_TERM_UNIT"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setUseTermUnit(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_SAMPLE_URL_LQ"))
				{
					oInterfaceVODProductDetailSeriesItemData.setPreviewUrlLq(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_SAMPLE_URL_HQ"))
				{
					oInterfaceVODProductDetailSeriesItemData.setPreviewUrlHq(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("PROD_PURCHASE"))
				{
					// Flag fields are converted by the inherited isYesFlag before being stored.
					oInterfaceVODProductDetailSeriesItemData
							.setPurchasable(isYesFlag(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_NM_SUB_CONTS_ID"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setNormalSubContentsId(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_SD_SUB_CONTS_ID"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setSdSubContentsId(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_HD_SUB_CONTS_ID"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setHdSubContentsId(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_BTV_CLS_YN"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setBtv(isYesFlag(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_BTV_NM_CID"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setBtvNormalPixelCid(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_BTV_SD_CID"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setBtvSdPixelCid(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_BTV_HD_CID"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setBtvHdPixelCid(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_NM_PIXEL"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setNormalPixel(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_SD_PIXEL"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setSdPixel(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_HD_PIXEL"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setHdPixel(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_NM_PIC_RATIO"))
				{
					oInterfaceVODProductDetailSeriesItemData.setNormalPixelRatio(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_SD_PIC_RATIO"))
				{
					oInterfaceVODProductDetailSeriesItemData.setSdPixelRatio(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_HD_PIC_RATIO"))
				{
					oInterfaceVODProductDetailSeriesItemData.setHdPixelRatio(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_NM_FILE_SIZE"))
				{
					// Integer.parseInt rejects surrounding spaces, so trimming first lets a value
					// like " 1024 " parse as 1024.
					oInterfaceVODProductDetailSeriesItemData
							.setNormalPixelFileSize(Integer.parseInt(parser.getText().trim()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_SD_FILE_SIZE"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setSdPixelFileSize(Integer.parseInt(parser.getText().trim()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_HD_FILE_SIZE"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setHdPixelFileSize(Integer.parseInt(parser.getText().trim()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_NM_VER"))
				{
					oInterfaceVODProductDetailSeriesItemData.setNormalPixelVersion(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_SD_VER"))
				{
					oInterfaceVODProductDetailSeriesItemData.setSdPixelVersion(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_HD_VER"))
				{
					oInterfaceVODProductDetailSeriesItemData.setHdPixelVersion(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_PLAY_TIME"))
				{
					oInterfaceVODProductDetailSeriesItemData.setPlayTime(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_PROD_GBN"))
				{
					oInterfaceVODProductDetailSeriesItemData.setGbn(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERI_TH"))
				{
					// The chapter number is parsed as given, e.g. "12" stores chapter 12.
					oInterfaceVODProductDetailSeriesItemData
							.setChapter(Integer.parseInt(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("CHAPTER_UNIT"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setChapterUnit(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_DP_START_DT"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setSeriesStartDate(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_DP_END_DT"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setSeriesEndDate(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("SERIES_HDCP_YN"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setHdcp(isYesFlag(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_DOLBY_SPRT_YN"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setDolby(isYesFlag(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("SERIES_PURCHASE_CNT"))
				{
					oInterfaceVODProductDetailSeriesItemData
							.setDownloadCount(Integer.parseInt(parser.getText()));
				}
				else if (tagName.equalsIgnoreCase("CHNL_PROD_ID"))
				{
					oInterfaceVODProductDetailSeriesItemData.setChannelId(parser.getText());
				}

			}

			else if (eventType == XmlPullParser.END_TAG)
			{
				tagName = parser.getName();

				// On PROD close the finished episode is added to the VideoInfo; if the VideoInfo
				// has no series vector, the episode is only logged and dropped.
				if (tagName.equalsIgnoreCase("PROD"))
				{
					if (oInterfaceVODProductDetailSeriesItemData == null)
					{
						LOG.info("++ oInterfaceVODProductDetailSeriesItemData is null");
					}
					else
					{
						Vector vecSeriesProduct = oInterfaceVODProductDetailData.getSeriesProducts();

						if (vecSeriesProduct == null)
						{
							LOG.error("++ vecSeriesProduct is null");
						}
						else
						{
							vecSeriesProduct
									.add(oInterfaceVODProductDetailSeriesItemData);
						}
					}
					
				}
				else if (tagName.equalsIgnoreCase("SERIES_LIST"))
				{
					// Breaking leaves eventType at END_TAG, so the caller's loop carries on with
					// the event after SERIES_LIST.
					LOG.info("-- return( end tag is 'SERIES_LIST' )");
					break;
				}
			}

		}

	}
	
	/**
	 * Collects one ProductInfo per PLAYER element inside a PLAYER_LIST, reading the PV_ prefixed
	 * fields, and returns the list when PLAYER_LIST closes. The vector is created at the first
	 * PLAYER, so a list with no PLAYER elements returns null. Reaching the end of the document
	 * before the closing tag also returns null.
	 */
	private Vector parseViewerList() throws IOException, XmlPullParserException
	{
		LOG.verbose(">> parseVodBox()");

		Vector vecHandlerProduct = null;
		ProductInfo oInterfaceHandlerData = null;

		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG)
			{
				tagName = parser.getName();

				if (tagName.equalsIgnoreCase("PLAYER"))
				{
					// Created once, on the first PLAYER; later PLAYER tags reuse it.
					if (vecHandlerProduct == null)
						vecHandlerProduct = new Vector();
					// A fresh ProductInfo per PLAYER, so fields of one player never leak into the
					// next.
					oInterfaceHandlerData = new ProductInfo();

				}
			}
			else if (eventType == XmlPullParser.TEXT && !parser.isWhitespace())
			{
				if (tagName.equalsIgnoreCase("PV_PROD_ID"))
				{
					oInterfaceHandlerData.setProductId(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("PV_PACKAGE_NM"))
				{
					oInterfaceHandlerData.setPackageName(parser.getText());
				}
				else if (tagName.equalsIgnoreCase("PV_VERSION_CODE"))
				{
					// A non-numeric version code throws NumberFormatException, which propagates to
					// makeInterfaceData2 and becomes result code 10003.
					oInterfaceHandlerData.setVersionCode(Integer.parseInt(parser
							.getText()));
				}
			}

			else if (eventType == XmlPullParser.END_TAG)
			{
				tagName = parser.getName();

				// Each closed PLAYER is appended in document order.
				if (tagName.equalsIgnoreCase("PLAYER"))
				{
					if (oInterfaceHandlerData == null)
					{
						LOG.debug("oInterfaceHandlerData is null");
					}
					else
					{
						if (vecHandlerProduct == null)
						{
							LOG.debug("vecHandlerProduct is null");
						}
						else
						{
							vecHandlerProduct.add(oInterfaceHandlerData);
						}
					}
				}
				else if (tagName.equalsIgnoreCase("PLAYER_LIST"))
				{
					LOG.info("-- return( vecHandlerProduct, end tag is 'PLAYER_LIST' )");
					// Returning here leaves the parser just past PLAYER_LIST, where the caller's
					// loop resumes.
					return vecHandlerProduct;
				}
			}

		}

		LOG.info("-- return( null, end tag is incorrect )");

		return null;
	}

	/**
	 * Handles one reply. It runs the base class step, then creates a fresh VideoInfo and pull
	 * parser and walks the whole document. Plain tags fill the VideoInfo directly, and list tags
	 * are delegated to helpers. The VideoInfo is returned on every path. On failure its result
	 * code is 10000 for a mismatched COMMAND, 10001 for an XML error, 10002 for an I/O error and
	 * 10003 for any other exception, such as a bad number.
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] byReceiveData)
	{
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(byReceiveData);

		// Built per call, so values from an earlier reply never carry into this one.
		oInterfaceVODProductDetailData = new VideoInfo(requestCommandId);
		// A new parser per call; the helpers read it through the shared field, so it must be
		// assigned before any of them runs.
		parser = Xml.newPullParser();

		try
		{
			// Reads the byte array with UTF-8 as the input encoding; the first next() in the loop
			// moves past the start of the document.
			parser.setInput(new ByteArrayInputStream(byReceiveData), "utf-8");
			// Seeding eventType lets the loop test run before the first next(). The helpers update
			// this same field, so a helper that reaches END_DOCUMENT also ends this loop.
			eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				eventType = parser.next();

				if (eventType == XmlPullParser.START_TAG)
				{
					tagName = parser.getName();
					if (tagName.equalsIgnoreCase("LAUNCHER_LIST")) // 런처
					{
						oInterfaceVODProductDetailData.setLauncherList(parseLauncherList());
					}
					else if (tagName.equalsIgnoreCase("PLAYER_LIST")) // 서브 플레이어 리스트
					{
						oInterfaceVODProductDetailData.setLauncherList(parseViewerList());
					}
					else if (tagName.equalsIgnoreCase("PREVIEW_LIST")) // 미리보기 리스트
					{
						oInterfaceVODProductDetailData.setPreviewProducts(parsePreviewImages("PREVIEW_LIST", "PREVIEW_IMG_URL"));
					}
					else if (tagName.equalsIgnoreCase("SERIES_LIST")) // 시리즈 에피소드 리스트
					{
						// Returns nothing; it appends episodes straight into the series vector of
						// the VideoInfo created above.
						parseSeriesList2();
					}
					else if (tagName.equalsIgnoreCase("RCMD_PROD_LIST")) // 추천 상품 리스트
					{
						oInterfaceVODProductDetailData.setRecommendList(parseRecommendProductList());
					}
				}
				
				else if (eventType == XmlPullParser.TEXT)
				{
					String strTextValue = parser.getText();

					// Empty text is skipped before tagName is consulted.
					if (TextUtil.isEmpty(strTextValue))
					{
						LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", tagName);
						continue;
					}

					// COMMAND is checked as soon as its text arrives, which is why it is matched
					// before all other fields.
					if (tagName.equalsIgnoreCase("COMMAND"))
					{
						oInterfaceVODProductDetailData.setResponseCommand(parser.getText());

						// 서버에서 받은 응답 커맨드가 일치하지 않는 경우 에러 처리
						if (parser.getText().equals(command) == false)
						{
							// Returning at once leaves every field after COMMAND unparsed, while
							// values read before it stay set.
							oInterfaceVODProductDetailData.setResultCode(10000);
							LOG.info("-- return( Response command is diffirent to Request command.)");
							return oInterfaceVODProductDetailData;
						}
					} // COMMAND
					else if (tagName.equalsIgnoreCase("RESULT_CODE")) // 응답 코드
					{
						// The server's code is stored as an int; a later exception still
						// overwrites it with 10001, 10002 or 10003.
						oInterfaceVODProductDetailData.setResultCode(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("PROD_ID")) // 상품 id
					{
						oInterfaceVODProductDetailData.setProductId(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_IMAGE_URL")) // 상품 이미지 url
					{
						oInterfaceVODProductDetailData.setImgUrl(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_TITLE")) // 상품 타이틀
					{
						oInterfaceVODProductDetailData.setTitle(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_DTL_DESC")) // 상품 설명
					{
						oInterfaceVODProductDetailData.setDescription(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_SALE_DT")) // 판매 일자
					{
						oInterfaceVODProductDetailData.setReleaseDate(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("GENRE_NM")) // 상품 장르
					{
						oInterfaceVODProductDetailData.setGenreName(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_GRD_CD")) // 상품 등급 코드
					{
						oInterfaceVODProductDetailData.setGrade(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("META_CLS_CD")) // 메타 분류 코드
					{
						oInterfaceVODProductDetailData.setMetaCode(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("ARTIST_NM")) // 상품 아티스트1
					{
						oInterfaceVODProductDetailData.setArtist(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("ARTIST_NM2")) // 상품 아티스트2
					{
						oInterfaceVODProductDetailData.setArtist2(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_DRM_YN")) // 상품 DRM 여부
					{
						oInterfaceVODProductDetailData.setDownloadDrm(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("PROD_PRD_DRM_YN"))
					{
						oInterfaceVODProductDetailData.setStreamingDrm(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("USE_TERM"))
					{
						// Parsed as given, so any surrounding whitespace makes parseInt throw and
						// the reply ends with 10003.
						oInterfaceVODProductDetailData.setUseTerm(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("USE_TERM_UNIT"))
					{
						oInterfaceVODProductDetailData.setUseTermUnit(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_DWLD_NET_TP")) // 상품 다운로드 네트워크 정보
					{
						oInterfaceVODProductDetailData.setDownloadNetworkType(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("PROD_DWLD_NET_TP2"))
					{
						oInterfaceVODProductDetailData.setStreamingNetworkType(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("PROD_DWLD_KEY"))
					{
						oInterfaceVODProductDetailData.setDownloadKey(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("PROD_ENCODING_TP"))
					{
						oInterfaceVODProductDetailData.setEncodingType(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("SERIES_SAMPLE_URL_LQ")) // 샘플 동영상 url
					{
						oInterfaceVODProductDetailData.setPreviewUrlLq(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_SAMPLE_URL_HQ")) // 샘플 동영상 url2
					{
						oInterfaceVODProductDetailData.setPreviewUrlHq(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_PRCHS_DT")) // 상품 구입 일시
					{
						oInterfaceVODProductDetailData.setPurchaseDateAndTime(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("DWLD_AR_CLS")) // 경로 구분
					{
						oInterfaceVODProductDetailData.setDomesticUseLimit(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("NEW_IND")) // 상품 신규 여부
					{
						oInterfaceVODProductDetailData.setNew(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("PROD_PURCHASE")) // 구매 여부
					{
						oInterfaceVODProductDetailData.setPurchasable(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("SERIES_NM_SUB_CONTS_ID")) // 저화질 컨텐츠 ID
					{
						oInterfaceVODProductDetailData.setNormalSubContentsId(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_SD_SUB_CONTS_ID")) // 일반화질 컨텐츠 ID
					{
						oInterfaceVODProductDetailData.setSdSubContentsId(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_HD_SUB_CONTS_ID")) // 고화질 컨텐츠 ID
					{
						oInterfaceVODProductDetailData.setHdSubContentsId(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_BTV_CLS_YN")) // BTV 구분 여부
					{
						oInterfaceVODProductDetailData.setBtv(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("SERIES_BTV_NM_CID")) // 저화질 CID
					{
						oInterfaceVODProductDetailData.setBtvNormalPixelCid(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_BTV_SD_CID")) // 일반화질 CID
					{
						oInterfaceVODProductDetailData.setBtvSdPixelCid(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_BTV_HD_CID")) // 고화질 CID
					{
						oInterfaceVODProductDetailData.setBtvHdPixelCid(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_NM_PIXEL")) // 저화질 PIXEL
					{
						oInterfaceVODProductDetailData.setNormalPixel(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_SD_PIXEL")) // 일반화질 PIXEL
					{
						oInterfaceVODProductDetailData.setSdPixel(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_HD_PIXEL")) // 고화질 PIXEL
					{
						oInterfaceVODProductDetailData.setHdPixel(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_NM_PIC_RATIO")) // 저화질 영상 비율
					{
						oInterfaceVODProductDetailData.setNormalPixelRatio(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_SD_PIC_RATIO")) // 일반화질 영상 비율
					{
						oInterfaceVODProductDetailData.setSdPixelRatio(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_HD_PIC_RATIO")) // 고화질 영상 비율
					{
						oInterfaceVODProductDetailData.setHdPixelRatio(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_NM_FILE_SIZE")) // 저화질 파일 크기
					{
						// Trimmed before parsing, as in parseSeriesList2.
						oInterfaceVODProductDetailData.setNormalPixelFileSize(Integer.parseInt(parser.getText().trim()));
					}
					else if (tagName.equalsIgnoreCase("SERIES_SD_FILE_SIZE")) // 일반화질 파일 크기
					{
						oInterfaceVODProductDetailData.setSdPixelFileSize(Integer.parseInt(parser.getText().trim()));
					}
					else if (tagName.equalsIgnoreCase("SERIES_HD_FILE_SIZE")) // 고화질 파일 크기
					{
						oInterfaceVODProductDetailData.setHdPixelFileSize(Integer.parseInt(parser.getText().trim()));
					}
					else if (tagName.equalsIgnoreCase("SERIES_NM_VER")) // 저화질 버전
					{
						oInterfaceVODProductDetailData.setNormalPixelVersion(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_SD_VER")) // 일반화질 버전
					{
						oInterfaceVODProductDetailData.setSdPixelVersion(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_HD_VER")) // 고화질 버전
					{
						oInterfaceVODProductDetailData.setHdPixelVersion(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_PLAY_TIME")) // 상영 시간
					{
						oInterfaceVODProductDetailData.setPlayTime(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_PROD_GBN")) // 상품 구분
					{
						oInterfaceVODProductDetailData.setGbn(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("CHNL_PROD_ID"))
					{
						oInterfaceVODProductDetailData.setChannelId(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_ID"))
					{
						oInterfaceVODProductDetailData.setSeriesId(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("CORP_YN"))
					{
						oInterfaceVODProductDetailData.setSupportDevice(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("TS_PROD_PRICE"))
					{
						// Both prices are whole numbers; a decimal value such as "1000.5" throws
						// and yields 10003.
						oInterfaceVODProductDetailData.setTstorePrice(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("TF_PROD_PRICE"))
					{
						oInterfaceVODProductDetailData.setFreemiumPrice(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("MBR_NM"))
					{
						oInterfaceVODProductDetailData.setProvider(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERI_TH"))
					{
						oInterfaceVODProductDetailData.setChapter(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("CHAPTER_UNIT"))
					{
						oInterfaceVODProductDetailData.setChapterUnit(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("SERIES_COUNT"))
					{
						oInterfaceVODProductDetailData.setSeriesTotalCount(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("DP_START_DT"))
					{
						oInterfaceVODProductDetailData.setStartDate(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("DP_END_DT"))
					{
						oInterfaceVODProductDetailData.setEndDate(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("DP_CAT_NO"))
					{
						oInterfaceVODProductDetailData.setCategoryNumber(parser.getText());
					}
					else if (tagName.equalsIgnoreCase("HDCP_YN"))
					{
						oInterfaceVODProductDetailData.setHdcp(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("DOLBY_SPRT_YN"))
					{
						oInterfaceVODProductDetailData.setDolby(isYesFlag(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("PART_CNT"))
					{
						oInterfaceVODProductDetailData.setValuerCount(Integer.parseInt(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("STAR_POINT"))
					{
						// STAR_POINT is the only decimal field here, e.g. "4.5" becomes 4.5f.
						oInterfaceVODProductDetailData.setRate(Float.parseFloat(parser.getText()));
					}
					else if (tagName.equalsIgnoreCase("TOTAL_PURCHASE_CNT"))
					{
						oInterfaceVODProductDetailData.setDownloadCount(Integer.parseInt(parser.getText()));
					}
				}
			}

		}
		catch (XmlPullParserException e)
		{
			// Malformed XML stops parsing at once; fields read before the error stay set.
			e.printStackTrace();
			oInterfaceVODProductDetailData.setResultCode(10001);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Stream read failures from parser.next() end up here.
			oInterfaceVODProductDetailData.setResultCode(10002);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Catches NumberFormatException from any parseInt or parseFloat above, and any other
			// runtime failure, after the earlier fields have already been stored.
			oInterfaceVODProductDetailData.setResultCode(10003);
		}
		// The same object comes back on every path, possibly only partly filled, so callers tell
		// success from failure by its result code.
		return oInterfaceVODProductDetailData;
	}

}
