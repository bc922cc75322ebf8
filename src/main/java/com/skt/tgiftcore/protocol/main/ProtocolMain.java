/*
 * Requests the main page and turns the XML reply into a MainPageInfo. The constructor fixes the
 * command id and name. makeRequestBodyData2 writes the best-list page number and page size held in
 * pageNo and countPerPage. makeInterfaceData2 walks the reply with a pull parser and assigns each
 * text node to the tag seen last. Each PROD element becomes a MainProduct appended to the
 * best-product vector, while header, category-flag and per-category count tags fill MainPageInfo
 * directly.
 */
package com.skt.tgiftcore.protocol.main;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.main.MainPageInfo;
import com.skt.tgiftcore.model.main.MainProduct;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Class ProtocolMain.
 */
public class ProtocolMain extends XmlProtocol 
{
	/**
	 * Page of the best list to request, sent as BEST_PAGE_NO; defaults to 1 until setPageNo is
	 * called.
	 */
	private int pageNo = 1;
	/**
	 * Number of best products per page, sent as BEST_COUNT_PER_PAGE; defaults to 10. Neither
	 * setter checks the range, so zero or negative values are sent as written.
	 */
	private int countPerPage = 10;
	
	/**
	 * Instantiates a new protocol main.
	 *
	 * @param dataChangeListener the data change listener
	 * @param appContext the context
	 */
	public ProtocolMain(DataChangeListener dataChangeListener, Context appContext)
	{
		super(dataChangeListener, appContext);
		LOG.verbose(">> ProtocolMain()");
		
		// The numeric id is passed to MainPageInfo so the result carries it. The command string
		// must equal the reply's COMMAND text, or parsing stops with code 10000.
		this.requestCommandId = 40962;
		this.command = "SC_MAIN";
	}
	
	@Override
	public void dumpRequestField2(String strPreString) 
	{
		// Parent fields are logged first, then the two paging values with the same prefix.
		super.dumpRequestField2(strPreString);
		LOG.info("++%s m_nBestPageNo = %d", strPreString, pageNo);
		LOG.info("++%s m_nBestProdCountPerPage = %d", strPreString, countPerPage);
	}
	
	@Override
	public BaseCommand makeInterfaceData2(byte[] abyInputData)
	{
		LOG.verbose(">> makeInterfaceData()");
		super.makeInterfaceData2(abyInputData);
		
		// strTagName holds the name of the most recent start or end tag, and each text event is
		// assigned to that tag. product is the MainProduct currently being filled.
		XmlPullParser xmlPullParser = null;
		String strTagName			= "";
		int nEventType				= 0;
		MainPageInfo mainPageInfo 	= new MainPageInfo(this.requestCommandId);
		MainProduct product 		= null;
		
		/* Prepare XML parsing */
		xmlPullParser = Xml.newPullParser();
		
		try
		{
			// The reply bytes are decoded as UTF-8.
			xmlPullParser.setInput(new ByteArrayInputStream(abyInputData), "utf-8");
			nEventType = xmlPullParser.getEventType();
			
			// next() is called before the type checks, so the initial START_DOCUMENT event is
			// never examined. The END_DOCUMENT event falls through every branch, and then the loop
			// test ends the loop.
			while (nEventType != XmlPullParser.END_DOCUMENT)
			{
				nEventType = xmlPullParser.next();
				
                // Check the type of the current element.
				if (nEventType == XmlPullParser.START_TAG)
				{
					strTagName = xmlPullParser.getName();
					
					// A new MainProduct starts at each PROD start tag. A product tag that arrives
					// before the first PROD hits a null product; the exception that follows ends
					// parsing with code 10003.
					if (strTagName.equalsIgnoreCase("PROD"))
					{
						product = new MainProduct();
					}
				}
				else if (nEventType == XmlPullParser.TEXT)
				{
					// Empty text is skipped, so blank nodes never reach the setters and number
					// parsers below.
					if (TextUtil.isEmpty(xmlPullParser.getText()))
					{
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
						continue;
					}
					
					if (strTagName.equalsIgnoreCase("COMMAND"))
					{
						mainPageInfo.setResponseCommand(xmlPullParser.getText());
						
						// The comparison is case-sensitive, although tag names match
						// case-insensitively. On a mismatch the partly filled result returns at
						// once with code 10000, and nothing after COMMAND is read.
						if (xmlPullParser.getText().equals(this.command) == false)
						{
							mainPageInfo.setResultCode(10000);
							
							LOG.info("-- return( Response command is diffirent to Request command.)");
							return mainPageInfo ;
						}
					}
					else if (strTagName.equalsIgnoreCase("RESULT_CODE"))
					{
						// Non-numeric text throws NumberFormatException, which the generic catch
						// maps to 10003. Any later exception also overwrites the code stored here.
						mainPageInfo.setResultCode(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("PROD_ID"))
					{
						// The product tags from here down to NEW_IND write into the current
						// product. Numeric ones go through Integer or Float parsing, and bad text
						// fails the whole parse.
						product.setProductId(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("PROD_IMAGE_URL"))
					{
						product.setImgUrl(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("PROD_TITLE"))
					{
						product.setTitle(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("TOTAL_PURCHASE_CNT"))
					{
						product.setPurchaseCount(Integer.parseInt(xmlPullParser.getText()));
					}
					else if (strTagName.equalsIgnoreCase("STAR_POINT"))
					{
						product.setRate(Float.parseFloat(xmlPullParser.getText()));
					}
					else if (strTagName.equalsIgnoreCase("TS_PROD_PRICE"))
					{
						product.setTstorePrice(Integer.parseInt(xmlPullParser.getText()));
					}
					else if (strTagName.equalsIgnoreCase("TF_PROD_PRICE"))
					{
						product.setTfreemiumPrice(Integer.parseInt(xmlPullParser.getText()));
					}
					else if (strTagName.equalsIgnoreCase("DP_CAT_NO"))
					{
						product.setCategoryNumber(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("CATEGORY_TYPE"))
					{
						product.setTstoreCategoryType(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("TF_CATEGORY_TYPE"))
					{
						product.setTfreemiumCategoryType(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("META_CLS_CD"))
					{
						product.setMetaCode(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("SERI_TH"))
					{
						product.setChapter(Integer.parseInt(xmlPullParser.getText()));
					}
					else if (strTagName.equalsIgnoreCase("SERI_UNIT"))
					{
						product.setUnit(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("PROD_GRD_CD"))
					{
						product.setGrade(Integer.parseInt(xmlPullParser.getText()));
					}
					else if (strTagName.equalsIgnoreCase("CHNL_PROD_ID"))
					{
						product.setChannelId(xmlPullParser.getText());
					}
					else if (strTagName.equalsIgnoreCase("NEW_IND"))
					{
						// Yes/no tags are converted by isYesFlag from XmlProtocol. The tags after
						// this one describe the page, not a single product, and go straight onto
						// mainPageInfo.
						product.setNew(isYesFlag(xmlPullParser.getText()));
					}
					
					// for Category
					
					else if (strTagName.equalsIgnoreCase("TSPORTS_PROV_YN"))
					{
						mainPageInfo.setSupportSportsCategory(this.isYesFlag(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("BTV_PROVISION"))
					{
						mainPageInfo.setSupportBtvCategory(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("MOVIE_TOTAL_CNT"))
					{
						mainPageInfo.setMovieListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("MOVIE_NEW_IND"))
					{
						mainPageInfo.setNewAtMovieList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("DRAMA_TOTAL_CNT"))
					{
						mainPageInfo.setDramaListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("DRAMA_NEW_IND"))
					{
						mainPageInfo.setNewAtDramaList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("ENT_TOTAL_CNT"))
					{
						mainPageInfo.setEntertainmentListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("ENT_NEW_IND"))
					{
						mainPageInfo.setNewAtEntertainmentList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("FDRAMA_TOTAL_CNT"))
					{
						mainPageInfo.setForeignDramaListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("FDRAMA_NEW_IND"))
					{
						mainPageInfo.setNewAtForeignDramaList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("MV_TOTAL_CNT"))
					{
						mainPageInfo.setMusicVideoListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("MV_NEW_IND"))
					{
						mainPageInfo.setNewAtMusicVideoList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("EC_TOTAL_CNT"))
					{
						mainPageInfo.setEbookComicListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("EC_NEW_IND"))
					{
						mainPageInfo.setNewAtEbookComicList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("LAUN_TOTAL_CNT"))
					{
						mainPageInfo.setPhoneThemeListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("LAUN_NEW_IND"))
					{
						mainPageInfo.setNewAtPhoneThemeList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("SERI_TOTAL_CNT"))
					{
						mainPageInfo.setSeriCeoListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("SERI_NEW_IND"))
					{
						mainPageInfo.setNewAtSeriCeoList(this.isYesFlag(xmlPullParser.getText())) ;
					}
					
					else if (strTagName.equalsIgnoreCase("BTV_TOTAL_CNT"))
					{
						mainPageInfo.setBtvListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
					else if (strTagName.equalsIgnoreCase("TSPORTS_TOTAL_CNT"))
					{
						mainPageInfo.setSportsListTotalCount(Integer.parseInt(xmlPullParser.getText())) ;
					}
				}
				else if (nEventType == XmlPullParser.END_TAG)
				{
					strTagName = xmlPullParser.getName();
					
					// Closing PROD appends the current product to the vector held by mainPageInfo.
					// Both null checks below only log and skip the append.
					if (strTagName.equalsIgnoreCase("PROD"))
					{
						if (product == null)
						{
							LOG.info("++ oInterfaceMainProductData is null");
							continue;
						}
						
						Vector<MainProduct> oVectors = mainPageInfo.getBestProducts();
						if (oVectors == null)
						{
							LOG.error("++ vecBestProduct is null");
							continue;
						}
						
						oVectors.add(product);
					}
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Malformed XML gives 10001, stream errors give 10002, and any other exception (a
			// failed number parse or a null product) gives 10003. In every case the partly filled
			// mainPageInfo is still returned.
			e.printStackTrace();
			mainPageInfo.setResultCode(10001) ;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			mainPageInfo.setResultCode(10002) ;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mainPageInfo.setResultCode(10003) ;
		}
		
		return mainPageInfo;
	}
	
	@Override
	public void makeRequestBodyData2(StringBuilder sbBodyData)
	{
		LOG.verbose(">> makeRequestBodyData()");
		// With the defaults this writes "    <BEST_PAGE_NO>1</BEST_PAGE_NO>" and then "
		// <BEST_COUNT_PER_PAGE>10</BEST_COUNT_PER_PAGE>", each ending with CRLF.
		sbBodyData.append("    <BEST_PAGE_NO>" + this.pageNo + "</BEST_PAGE_NO>\r\n");
		sbBodyData.append("    <BEST_COUNT_PER_PAGE>" + this.countPerPage + "</BEST_COUNT_PER_PAGE>\r\n");
	}
	
	/**
	 * Sets the page number to request.
	 *
	 * @param pageNumber the new page number
	 */
	public void setPageNo(int pageNumber)
	{
		// The value is only stored here; it is read when the request body is built.
		this.pageNo = pageNumber;
	}

	/**
	 * Sets the product count to request
	 *
	 * @param productCount the new product count
	 */
	public void setCountPerPage(int productCount)
	{
		this.countPerPage = productCount;
	}
}
