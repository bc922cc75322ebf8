/*
 * Turns an e-book product detail XML reply into a ProductInfo and builds the URL that requests
 * that reply. parseProductInfo maps each known element onto a ProductInfo setter, converting flag
 * and numeric text, and stops at the closing OMP_INF tag. getMetaUrl2 picks the test or live meta
 * host from AppConfig, chooses the CO command from downloadState.totalBlocks, and appends device
 * and download values as query parameters.
 */
package com.skt.tgiftcore.downloader.parser.meta;

import com.skt.tgiftcore.config.ServerUrls;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.downloader.DownloaderException;
import com.skt.tgiftcore.downloader.status.DownloadState;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;

public class ProductParser {
	
	public ProductParser() {
		
	}
	
	/**
	 * The message is trimmed before parsing. Element names are compared case-insensitively,
	 * unknown elements are skipped, and a repeated element overwrites the earlier value.
	 */
	public ProductInfo parseProductInfo(String msg) throws DownloaderException {
        LOG.verbose(">> parse()");
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(msg.trim().getBytes());
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new InputStreamReader(is));

            ProductInfo productInfo = new ProductInfo();
            for (int iNode = parser.getEventType(); iNode != XmlPullParser.END_DOCUMENT; iNode = parser.next()) {
                switch (iNode) {
                case XmlPullParser.START_TAG:
                    String strTag = parser.getName();
                    // Flag elements become booleans by exact text: ETC_YN and COLOR_SPRT are true
                    // only for 2, and COVER_YN only for Y, so y or yes stores false.
                    if ("COMMAND".equalsIgnoreCase(strTag))
                        productInfo.setCommand(parser.nextText());
                    else if ("ERROR_MSG".equalsIgnoreCase(strTag))
                    	productInfo.setErrorMsg(parser.nextText());
					else if ("PROD_NM".equalsIgnoreCase(strTag))
						productInfo.setProdNm(parser.nextText());
					else if ("IMG_URL".equalsIgnoreCase(strTag))
						productInfo.setImgUrl(parser.nextText());
                    else if ("PROD_INTER_DESC".equalsIgnoreCase(strTag))
                    	productInfo.setProdInterDesc(parser.nextText());
					else if ("CHNL_COMP_NM".equalsIgnoreCase(strTag))
                    	productInfo.setChnlCompNm(parser.nextText());
					else if ("ARTIST_NM".equalsIgnoreCase(strTag))
                    	productInfo.setArtistNm(parser.nextText());
					else if ("ARTIST_NM2".equalsIgnoreCase(strTag))
                    	productInfo.setArtistNm2(parser.nextText());
					else if ("ARTIST_NM3".equalsIgnoreCase(strTag))
                    	productInfo.setArtistNm3(parser.nextText());
					else if ("GENRE_CD".equalsIgnoreCase(strTag))
                    	productInfo.setGenreCd(parser.nextText());
					else if ("GENRE_CD2".equalsIgnoreCase(strTag))
                    	productInfo.setGenreCd2(parser.nextText());
					else if ("PROD_DESC".equalsIgnoreCase(strTag))
                    	productInfo.setProdDesc(parser.nextText());
					else if ("PROD_DTL_DESC".equalsIgnoreCase(strTag))
                    	productInfo.setProdDtlDesc(parser.nextText());
					else if ("CHAPTER".equalsIgnoreCase(strTag))
                    	productInfo.setChapter(parser.nextText());
					else if ("CHNL_PROD_ID".equalsIgnoreCase(strTag))
                    	productInfo.setChnlProdId(parser.nextText());
					else if ("CHAPTER_UNIT".equalsIgnoreCase(strTag))
                    	productInfo.setChapterUnit(parser.nextText());
					else if ("ETC_YN".equalsIgnoreCase(strTag))
                    	productInfo.setEtcYn("2".equals(parser.nextText()));
					else if ("COLOR_SPRT".equalsIgnoreCase(strTag))
                    	productInfo.setColorSprt("2".equals(parser.nextText()));
					else if ("PROD_GRD_CD".equalsIgnoreCase(strTag))
                    	productInfo.setProdGrdCd(parser.nextText());
					else if ("SALE_DT".equalsIgnoreCase(strTag))
                    	productInfo.setSaleDt(parser.nextText());
					else if ("DWNLD_EXP_DT".equalsIgnoreCase(strTag))
						productInfo.setDwnldExpDt(parser.nextText());
					else if ("ISBN".equalsIgnoreCase(strTag))
                    	productInfo.setIsbn(parser.nextText());
					else if ("PROD_ID".equalsIgnoreCase(strTag))
                    	productInfo.setProdId(parser.nextText());
					else if ("DP_CAT_CD".equalsIgnoreCase(strTag))
                    	productInfo.setDpCatCd(parser.nextText());
					else if ("COVER_YN".equalsIgnoreCase(strTag))
                    	productInfo.setCoverYn("Y".equals(parser.nextText()));
					else if ("META_CLS_CD".equalsIgnoreCase(strTag))
                    	productInfo.setMetaClsCd(parser.nextText());
					else if ("ERROR_CODE".equalsIgnoreCase(strTag))
					{
						// ERROR_CODE, PROD_AMT, BOOK_PAGES and FILE_SIZE are parsed only when
						// non-empty, so an empty element keeps the constructor default of -1 for
						// errorCode and 0 for the others. Text such as 1,000 throws
						// NumberFormatException, which ends in DownloaderException 57858.
						String strField = parser.nextText();
                    	if(!TextUtil.isEmpty(strField))
                    		productInfo.setErrorCode(Integer.parseInt(strField));
					}
					else if ("PROD_AMT".equalsIgnoreCase(strTag))
					{
						String strField = parser.nextText();
						if(!TextUtil.isEmpty(strField))
							productInfo.setProdAmt(Integer.parseInt(strField));
					}
					else if ("BOOK_PAGES".equalsIgnoreCase(strTag))
					{
						String strField = parser.nextText();
						if(!TextUtil.isEmpty(strField))
							productInfo.setBookPages(Integer.parseInt(strField));
					}
					else if ("FILE_SIZE".equalsIgnoreCase(strTag))
					{
						String strField = parser.nextText();
						if(!TextUtil.isEmpty(strField))
							productInfo.setFileSize(Long.parseLong(strField));
					}
                    break;
                case XmlPullParser.END_TAG:
				{
					String strEndTag = parser.getName();
					// Returning at the closing OMP_INF tag ignores anything after it. If the
					// document ends without that tag, the loop exits and null is returned instead
					// of the partly filled object.
					if("OMP_INF".equalsIgnoreCase(strEndTag))
                    	return productInfo;
				}
					break;
				
                }
            }
        }
        catch (Exception e) {
            LOG.error(e);
            // Any parsing failure, including a null msg, is logged and replaced by code 57858. The
            // original exception is not passed on.
            throw new DownloaderException(57858);
        }
        return null;
    }
	
	public String getMetaUrl2(Context context, DownloadState downloadState) {
		LOG.verbose(">> getMetaUrl()");
		
		String strMetaUrl = "";
		// Only AppConfig.isTestServer selects the test meta host here. The dev flag that
		// HeaderParser also checks has no effect on this URL.
		if (AppConfig.isTestServer) {
			strMetaUrl = ServerUrls.ebookMetaTestUrl;
		}
		else
		{
			strMetaUrl = ServerUrls.ebookMetaUrl;
		}
		
		// totalBlocks selects the CO command: 3 and 10 both request OMP_PROD_DETAIL_REQ, while 4
		// and 101 request OMP_COMIC_PROD_DETAIL_REQ.
		if (downloadState.totalBlocks == 3)
			strMetaUrl += "?CO=OMP_PROD_DETAIL_REQ";
		else if (downloadState.totalBlocks == 4 || downloadState.totalBlocks == 101)
			strMetaUrl += "?CO=OMP_COMIC_PROD_DETAIL_REQ";
		else if (downloadState.totalBlocks == 10)
			strMetaUrl += "?CO=OMP_PROD_DETAIL_REQ";
		// The remaining values are appended as given, so url P1 and title S1 end the URL with
		// &PD=P1&SCD=S1, after the UA and M values from DeviceUtility.
		strMetaUrl += "&UA=";
		strMetaUrl += DeviceUtility.getUACode2(context);
		strMetaUrl += "&M=";
		strMetaUrl += DeviceUtility.getMdn(context);
		strMetaUrl += "&PD=";
		strMetaUrl += downloadState.url;
		strMetaUrl += "&SCD=";
		strMetaUrl += downloadState.title;
		
		return strMetaUrl;
	}
}
