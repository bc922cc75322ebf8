/*
 * Parses a comic detail XML response into a BookProduct by walking one pull parser from the start
 * of the byte array to its end. makeInterfaceData2 reads top-level tags into the product. On
 * reaching SERIES_LIST or VIEWER_LIST it hands the same parser to parseSerialList2 or
 * parseViewerList, which consume events up to the matching end tag and then return control. All
 * three share the inherited parser, event type and current tag name, so each sub-parser must leave
 * m_iEventType on the event where it stopped for the outer loop to carry on. Parse and conversion
 * failures become result codes on the returned product; they are not thrown.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.product.model.ProductInfo;
import com.skt.tgiftcore.product.model.book.BookChapter;
import com.skt.tgiftcore.product.model.book.BookProduct;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ComicProductDetailProtocol extends ProductXmlProtocolBase
{

	/**
	 * Product being filled by the current makeInterfaceData2 call. parseSerialList2 writes
	 * chapters and paging values into it, so it must exist before parsing begins.
	 */
	private BookProduct result = null;
	
	/**
	 * Fixes the command name that the response's COMMAND text must match, and the id handed to
	 * each new BookProduct.
	 */
	public ComicProductDetailProtocol( DataChangeListener dataListener, Context context )
	{
		super( dataListener, context );
		
		LOG.verbose( ">> ProtocolComicProductDetail()" );
		
		requestCommandId = 40981;
		command   	= "SC_COMIC_DETAIL";
	}

	/**
	 * Returns the same BookProduct in every outcome. It may be fully filled, stopped early with
	 * 10000 on a command mismatch, or partly filled with 10001, 10002 or 10003 when the parser,
	 * the stream or a conversion fails. A catch overwrites any RESULT_CODE already read, and
	 * values parsed before the failure stay set.
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] bytes) 
	{
		LOG.verbose( ">> makeInterfaceData()" );
		
		super.makeInterfaceData2( bytes );
		
		// A fresh product on each call keeps values from an earlier response out of this one.
		result = new BookProduct( requestCommandId );
		
		m_oXmlPullParser = Xml.newPullParser(); // XmlPullParser 타겟을 얻어온다.
		// Both inherited fields refer to the same new parser instance for this response.
		parser = m_oXmlPullParser;
		
		try
		{
			m_oXmlPullParser.setInput( new ByteArrayInputStream( bytes ), "utf-8" ); //xml데이터 입력, 인코딩 설정
			m_iEventType = m_oXmlPullParser.getEventType();
			// Each pass advances one event. The sub-parsers advance this same parser, so when one
			// returns at its closing tag the loop resumes after that tag. If a sub-parser runs to
			// the document end, the loop exits here.
			while ( m_iEventType != XmlPullParser.END_DOCUMENT ) // 끝까지 무한루프
			{
				m_iEventType = m_oXmlPullParser.next();
				
				if ( m_iEventType == XmlPullParser.START_TAG )
				{
					m_strTagName =  m_oXmlPullParser.getName();
					// Tags inside SERIES_LIST, such as PROD_ID or FILE_SIZE, are consumed by
					// parseSerialList2 and go to chapter objects. Only the copies outside that
					// list reach the top-level product below.
					if (m_strTagName.equalsIgnoreCase( "SERIES_LIST" ) )
					{
						parseSerialList2();
					}
					else if ( m_strTagName.equalsIgnoreCase( "LAUNCHER_LIST" ) )
					{
						// 런처
						result.setLauncherList( parseLauncherList() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "VIEWER_LIST" ) )
					{
						// 뷰어
						result.setLauncherList( parseViewerList() );						
					}
					else if ( m_strTagName.equalsIgnoreCase( "RCMD_PROD_LIST" ) )
					{
						// 추천상품리스트
						result.setRecommendList( parseRecommendProductList() );						
					}
				}
				else if( m_iEventType == XmlPullParser.TEXT )
				{
					// In this loop m_strTagName keeps the most recent start tag name, because end
					// tags do not reset it. Text is therefore assigned to whichever tag was opened
					// last.
					if ( TextUtil.isEmpty( m_oXmlPullParser.getText() ) ) 
					{
						LOG.info( "-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", m_strTagName );
						continue;
					}
					
					// The comparison is case sensitive. A response command "sc_comic_detail"
					// against the request "SC_COMIC_DETAIL" yields 10000 and stops parsing, so
					// later fields stay unset.
					if ( m_strTagName.equalsIgnoreCase( "COMMAND" ) )
					{
						result.setResponseCommand( m_oXmlPullParser.getText() );
						if ( !m_oXmlPullParser.getText().equals( command ) ) 
						{
							result.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							return result;
						}
					}
					else if ( m_strTagName.equalsIgnoreCase( "RESULT_CODE" ) )
					{
						// Non-numeric text here, or in any later parseInt or parseFloat branch,
						// throws NumberFormatException, which the generic catch turns into 10003.
						// For example, RESULT_CODE "0" stores 0, while "OK" ends the parse with
						// 10003.
						result.setResultCode( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_ID" ) )
					{
						result.setProductId( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_IMAGE_URL" ) )
					{
						result.setImgUrl( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_TITLE" ) )
					{
						result.setTitle( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "TS_PROD_PRICE" ) )
					{
						result.setTstorePrice( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "TF_PROD_PRICE" ) )
					{
						result.setFreemiumPrice( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_DTL_DESC" ) )
					{
						result.setDescription( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_GRD_CD" ) )
					{
						result.setGrade( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "META_CLS_CD" ) )
					{
						result.setMetaCode( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "ARTIST_NM" ) )
					{
						result.setWriter( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "ARTIST_NM2" ) )
					{
						result.setIllustrator( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "CHNL_COMP_NM" ) )
					{
						result.setPublisher( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "NEW_IND" ) )
					{
						result.setNew( isYesFlag( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "SERI_TH" ) )
					{
						result.setChapter( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "CHAPTER_UNIT" ) )
					{
						result.setUnit( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_SALE_DT" ) )
					{
						result.setPublishingDate( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_PURCHASE" ) )
					{
						result.setPurchasable( isYesFlag( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "BOOK_PAGES" ) )
					{
						result.setPageCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "FILE_SIZE" ) )
					{
						result.setFileSize( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "TOTAL_PURCHASE_CNT" ) )
					{
						result.setDownloadCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "SUB_CONTS_ID" ) )
					{
						result.setSubContentsId( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "CORP_YN" ) )
					{
						result.setSupportDevice( isYesFlag( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "DP_START_DT" ) )
					{
						result.setStartDate( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "DP_END_DT" ) )
					{
						result.setEndDate( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "CHNL_PROD_ID" ) )
					{
						result.setChannelId( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "DP_CAT_NO" ) )
					{
						result.setCategoryNumber( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PART_CNT" ) )
					{
						result.setValuerCount( Integer.parseInt( m_oXmlPullParser.getText() ) );						
					}
					else if ( m_strTagName.equalsIgnoreCase( "STAR_POINT" ) )
					{
						result.setRate( Float.parseFloat( m_oXmlPullParser.getText() ) );
					}
				}
			}
		}
		catch( XmlPullParserException e )
		{
			e.printStackTrace();
			result.setResultCode( 10001 );
		}
		catch( IOException e )
		{
			e.printStackTrace();
			result.setResultCode( 10002 );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			result.setResultCode( 10003 );
		}
		
		return result;
	}

	/**
	 * Reads series chapters until the SERIES_LIST end tag, starting from the event the caller left
	 * in m_iEventType. A BookChapter is created at each PROD start tag and receives the field
	 * texts that follow. It is appended to the product's series vector at the PROD end tag, while
	 * paging totals go straight to the product. A chapter field met before the first PROD start
	 * finds currentChapter null, and the NullPointerException ends the whole parse with 10003 in
	 * the caller.
	 */
	private void parseSerialList2() throws IOException, XmlPullParserException 
	{
		LOG.verbose( ">> parseSerialList()" );
		
		BookChapter currentChapter = null;
		
		while ( m_iEventType != XmlPullParser.END_DOCUMENT ) 
		{
			m_iEventType = m_oXmlPullParser.next();
			
			if ( m_iEventType == XmlPullParser.START_TAG )
			{
				m_strTagName =  m_oXmlPullParser.getName();
				if ( m_strTagName.equalsIgnoreCase( "PROD" ) ) 
				{
					currentChapter = new BookChapter();
				}
			}
			else if ( m_iEventType == XmlPullParser.TEXT )
			{
				// Whitespace-only text, such as indentation between tags, is skipped before parsing.
				if ( m_oXmlPullParser.isWhitespace() )
				{
					continue;
				}
				if ( m_strTagName.equalsIgnoreCase( "TOTAL_COUNT" ) )
				{
					result.setTotalCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "TOTAL_PAGE_NO" ) )
				{
					result.setTotalPageNo( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PAGE_NO" ) )
				{
					result.setPageNo( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PAGE_PROD_COUNT" ) )
				{
					// Uses the same setter as BOOK_PAGES in makeInterfaceData2, so the product
					// keeps whichever of the two values is read later.
					result.setPageCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_ID" ) )
				{
					currentChapter.setProductId( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "CHAPTER" ) )
				{
					currentChapter.setChapter( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "CHAPTER_UNIT" ) )
				{
					currentChapter.setUnit( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "FILE_SIZE"  ) )
				{
					currentChapter.setFileSize( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "SERIES_PURCHASE_CNT" ) )
				{
					currentChapter.setDownloadCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "SUB_CONTS_ID" ) )
				{
					currentChapter.setSubContentsId( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_PURCHASE" ) )
				{
					currentChapter.setPurchasable( isYesFlag( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_TITLE" ) )
				{
					currentChapter.setTitle( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_SALE_DT" ) )
				{
					currentChapter.setReleaseDate( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "BOOK_PAGES" ) )
				{
					currentChapter.setPageCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "DP_START_DT" ) )
				{
					currentChapter.setSeriesStartDate( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "DP_END_DT" ) )
				{
					currentChapter.setSeriesEndDate( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "IMG_URL" ) )
				{
					currentChapter.setImgUrl( m_oXmlPullParser.getText() );
				}
			}
			else if ( m_iEventType == XmlPullParser.END_TAG ) 
			{
				m_strTagName = m_oXmlPullParser.getName();
				// The chapter is added only at its end tag, after all its fields are set. The next
				// PROD start then replaces currentChapter with a new object, so entries never
				// share fields.
				if ( m_strTagName.equalsIgnoreCase( "PROD" ) )
				{
					if ( null == currentChapter )
					{
						LOG.debug( "oInterfaceComicSeriesProductData is null" );
						continue;
					}
					
					Vector vecSerialData = result.getSeriesProducts();
					// If the product exposes no series vector, the chapter is dropped with a debug
					// log and parsing continues.
					if ( null == vecSerialData )
					{
						LOG.debug( "vecSerialProduct is null" );
						continue;
					}					
					vecSerialData.add( currentChapter );
				}
				else if ( m_strTagName.equalsIgnoreCase( "SERIES_LIST" ) )
				{
					// Returning here leaves m_iEventType on this END_TAG, so the caller's next
					// call to next() moves past the list.
					LOG.info( "-- return( end tag is 'SERIES_LIST' )" );
					return;
				}
			}
		}
	 }
	
	/**
	 * Collects VIEWER entries up to the VIEWER_LIST end tag. The vector is created only at the
	 * first VIEWER start tag, so a list with no VIEWER elements returns null; reaching the
	 * document end without the closing tag also returns null. Two VIEWER elements give a vector of
	 * two ProductInfo objects in document order.
	 */
	private Vector<ProductInfo> parseViewerList() throws IOException, XmlPullParserException 
	{
		LOG.verbose( ">> parseViewer()" );
		
		Vector<ProductInfo> vecHandlerProduct = null;
		ProductInfo oInterfaceHandlerData = null;
		
		while ( m_iEventType != XmlPullParser.END_DOCUMENT )
		{
			m_iEventType = m_oXmlPullParser.next();
			
			if ( m_iEventType == XmlPullParser.START_TAG )
			{
				m_strTagName =  m_oXmlPullParser.getName();
				if ( m_strTagName.equalsIgnoreCase( "VIEWER" ) )
				{
					if ( null == vecHandlerProduct )
					{ 
						vecHandlerProduct = new Vector<ProductInfo>();
					}
					oInterfaceHandlerData = new ProductInfo();
				}
			}
			else if ( m_iEventType == XmlPullParser.TEXT && !m_oXmlPullParser.isWhitespace() ) 
			{
				// Only non-whitespace text reaches these branches. A viewer field before any
				// VIEWER start finds oInterfaceHandlerData null, and a non-integer
				// VIEWER_VERSION_CODE throws; either ends the parse with 10003 in the caller.
				if ( m_strTagName.equalsIgnoreCase( "VIEWER_PROD_ID" ) )
				{
					oInterfaceHandlerData.setProductId( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "VIEWER_PACKAGE_NM" ) )
				{
					oInterfaceHandlerData.setPackageName( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "VIEWER_VERSION_CODE" ) )
				{
					oInterfaceHandlerData.setVersionCode( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
			}
			else if ( m_iEventType == XmlPullParser.END_TAG )
			{
				m_strTagName = m_oXmlPullParser.getName();
				if ( m_strTagName.equalsIgnoreCase( "VIEWER" ) )
				{
					if ( null == oInterfaceHandlerData )
					{
						LOG.debug( "oInterfaceHandlerData is null" );
						continue;
					}
					
					if ( null == vecHandlerProduct )
					{
						LOG.debug( "vecHandlerProduct is null" );
						continue;
					}
					vecHandlerProduct.add( oInterfaceHandlerData );
				}
				else if ( m_strTagName.equalsIgnoreCase( "VIEWER_LIST" ) )
				{
					LOG.info( "-- return( vecHandlerProduct, end tag is 'VIEWER_LIST' )" );
					return vecHandlerProduct;
				}
			}
		}
		
		LOG.info( "-- return( null, end tag is incorrect )" );
		return null;
	}
	
}
