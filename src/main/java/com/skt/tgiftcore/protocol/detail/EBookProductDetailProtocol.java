/*
 * Parses an e-book detail XML response into an EBookInfo with one pull parser, which
 * makeInterfaceData2 drives from start to end. Top-level tags fill the book directly. SERIES_LIST
 * and VIEWER_LIST are delegated to parseSerialList3 and parseViewerList, which advance the same
 * parser and stop on their closing tag so the outer loop carries on from there. The shared state
 * is the inherited parser, event type and current tag name. Errors do not escape; each failure is
 * recorded as a result code on the returned EBookInfo.
 */
package com.skt.tgiftcore.protocol.detail;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.product.model.ProductInfo;
import com.skt.tgiftcore.ebook2.EBookInfo;
import com.skt.tgiftcore.ebook2.EBookSubItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EBookProductDetailProtocol extends ProductXmlProtocolBase
{
	/**
	 * Book filled by the current call and by parseSerialList3, which appends sub-items and paging
	 * values to it. It is created anew on each call, before any parsing.
	 */
	private EBookInfo	result = null;
	
	/**
	 * Sets the id passed to each new EBookInfo and the command name the response's COMMAND text
	 * must match.
	 */
	public EBookProductDetailProtocol( DataChangeListener dataListener, Context context )
	{
		super( dataListener, context );
		
		LOG.verbose( ">> ProtocolEBookProductDetail()" );
		
		requestCommandId = 40980;
		command     = "SC_EBOOK_DETAIL";
	}
	
	/**
	 * Returns the EBookInfo in every case. The codes are 10000 for a command mismatch, 10001 for
	 * XmlPullParserException, 10002 for IOException, and 10003 for any other exception, such as
	 * NumberFormatException. Values parsed before a failure stay on the object, and a catch
	 * overwrites any RESULT_CODE already stored.
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] bytes) 
	{
		LOG.verbose( ">> makeInterfaceData()" );
		
		super.makeInterfaceData2( bytes );
		
		// Recreating the book per call keeps sub-items and fields from an earlier response out of
		// this one.
		result = new EBookInfo( requestCommandId );
		
		m_oXmlPullParser = Xml.newPullParser(); // XmlPullParser 타겟을 얻어온다.
		parser = m_oXmlPullParser;
																							
		try
		{
			m_oXmlPullParser.setInput( new ByteArrayInputStream( bytes ), "utf-8" ); //xml데이터 입력, 인코딩 설정
			m_iEventType = m_oXmlPullParser.getEventType();
			// Ends once this method or a sub-parser has read END_DOCUMENT into the shared
			// m_iEventType.
			while ( m_iEventType != XmlPullParser.END_DOCUMENT ) // 끝까지 무한루프
			{
				m_iEventType = m_oXmlPullParser.next();
				
				if ( m_iEventType == XmlPullParser.START_TAG )
				{
					m_strTagName =  m_oXmlPullParser.getName();
					// The series list is consumed by parseSerialList3, so its PROD_ID, FILE_SIZE
					// and similar tags populate sub-items and do not overwrite the book's own
					// fields below.
					if ( m_strTagName.equalsIgnoreCase( "SERIES_LIST" ) )
					{
						parseSerialList3();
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
					// Text is matched against the last start tag name, because end tags leave
					// m_strTagName unchanged in this loop.
					if ( TextUtil.isEmpty( m_oXmlPullParser.getText() ) ) 
					{
						LOG.info( "-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", m_strTagName );
						continue;
					}
					
					if ( m_strTagName.equalsIgnoreCase( "COMMAND" ) )
					{
						result.setResponseCommand( m_oXmlPullParser.getText() );
						// The match ignores case, so "sc_ebook_detail" is accepted for
						// "SC_EBOOK_DETAIL". Any other text sets 10000 and returns at once, so
						// fields after COMMAND are never read.
						if ( !m_oXmlPullParser.getText().equalsIgnoreCase( command ) ) 
						{
							result.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command." ); 
							return result;
						}
					}
					else if ( m_strTagName.equalsIgnoreCase( "RESULT_CODE" ) )
					{
						// Non-numeric text in this or any parseInt branch ends the parse with
						// 10003. For example, "0" stores 0, but "OK" throws.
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
					else if ( m_strTagName.equalsIgnoreCase( "PROD_DESC" ) )
					{
						// PROD_DESC and PROD_DTL_DESC are stored in separate fields, through
						// setDescription2 and setDescription.
						result.setDescription2( m_oXmlPullParser.getText() );  
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_DTL_DESC" ) )
					{
						result.setDescription( m_oXmlPullParser.getText() );   
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_INDEX" ) )
					{
						result.setIndex( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "TS_PROD_PRICE" ) )
					{
						result.setTstorePrice( Integer.parseInt( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "TF_PROD_PRICE" ) )
					{
						result.setFreemiumPrice( Integer.parseInt( m_oXmlPullParser.getText() ) );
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
					else if ( m_strTagName.equalsIgnoreCase( "ARTIST_NM3" ) )
					{
						result.setTranslator( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "CHNL_COMP_NM" ) )
					{
						result.setPublisher( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PUBLICATION_DATE" ) )
					{
						result.setPublishingDate( m_oXmlPullParser.getText() );  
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
					else if ( m_strTagName.equalsIgnoreCase( "PROD_DRM_YN" ) )
					{
						result.setDrm( isYesFlag( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_SUB_CONTS_ID" ) )
					{
						// PROD_SUB_CONTS_ID and SUB_CONTS_ID both set the same value, so whichever
						// appears later in the response wins.
						result.setSubContentsId( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_VER" ) )
					{
						result.setVersion( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "SUB_CONTS_ID" ) )
					{
						result.setSubContentsId( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "CHNL_PROD_ID" ) )
					{
						result.setChannelId( m_oXmlPullParser.getText() );
					}
					else if ( m_strTagName.equalsIgnoreCase( "PROD_PURCHASE" ) )
					{
						result.setPurchasable( isYesFlag( m_oXmlPullParser.getText() ) );
					}
					else if ( m_strTagName.equalsIgnoreCase( "NEW_IND" ) )
					{
						result.setNew( isYesFlag( m_oXmlPullParser.getText() ) );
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
						// Accepts values such as "4.5". A non-numeric rating throws and ends the
						// parse with 10003.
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
	 * Reads series sub-items until the SERIES_LIST end tag, continuing from the caller's current
	 * event. An EBookSubItem is created at each PROD start tag, filled by the texts that follow,
	 * and appended at the PROD end tag. TOTAL_COUNT and the other paging values go straight to the
	 * book. A sub-item field met before any PROD start finds eBookSubItem null, and the caller
	 * records 10003.
	 */
	private void parseSerialList3() throws IOException, XmlPullParserException 
	{
		LOG.verbose( ">> parseSerialList()" );
		
		EBookSubItem eBookSubItem = null;
		
		while ( m_iEventType != XmlPullParser.END_DOCUMENT ) 
		{
			m_iEventType = m_oXmlPullParser.next();
			
			if ( m_iEventType == XmlPullParser.START_TAG )
			{
				m_strTagName =  m_oXmlPullParser.getName();
				if ( m_strTagName.equalsIgnoreCase( "PROD" ) )
				{
					eBookSubItem = new EBookSubItem();
				}
			}
			else if( m_iEventType == XmlPullParser.TEXT && !m_oXmlPullParser.isWhitespace() ) 
			{
				// Whitespace-only text, such as indentation between tags, is skipped before parsing.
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
					// Shares the setter with BOOK_PAGES in makeInterfaceData2, so the value read
					// later is the one the book keeps.
					result.setPageCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_ID" ) )
				{
					eBookSubItem.setProductId( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "CHAPTER" ) )
				{
					eBookSubItem.setChapter( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "CHAPTER_UNIT" ) )
				{
					eBookSubItem.setUnit( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "FILE_SIZE" ) )
				{
					eBookSubItem.setFileSize( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "SERIES_PURCHASE_CNT" ) )
				{
					eBookSubItem.setDownloadCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "SUB_CONTS_ID" ) )
				{
					eBookSubItem.setSubContentsId( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_PURCHASE" ) )
				{
					eBookSubItem.setPurchasable( isYesFlag( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_TITLE" ) )
				{
					eBookSubItem.setTitle( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "PROD_SALE_DT" ) )
				{
					eBookSubItem.setReleaseDate( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "BOOK_PAGES" ) )
				{
					eBookSubItem.setPageCount( Integer.parseInt( m_oXmlPullParser.getText() ) );
				}
				else if ( m_strTagName.equalsIgnoreCase( "DP_START_DT" ) )
				{
					eBookSubItem.setSeriesStartDate( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "DP_END_DT" ) )
				{
					eBookSubItem.setSeriesEndDate( m_oXmlPullParser.getText() );
				}
				else if ( m_strTagName.equalsIgnoreCase( "IMG_URL" ) )
				{
					eBookSubItem.setImageUrl( m_oXmlPullParser.getText() );
				}
			}
			else if ( m_iEventType == XmlPullParser.END_TAG )
			{
				m_strTagName = m_oXmlPullParser.getName();
				// Appending at the end tag means every field of the sub-item has been set. The
				// next PROD start replaces eBookSubItem with a new object.
				if( m_strTagName.equalsIgnoreCase( "PROD" ) )
				{
					if( null == eBookSubItem )
					{
						LOG.debug( "oInterfaceEBookSeriesProductData is null" );
						continue;
					}
					
					Vector vecSerialData = result.getSeriesProducts();
					// With no series vector on the book, the sub-item is dropped after a debug
					// log.
					if ( null == vecSerialData )
					{
						LOG.debug( "vecSerialProduct is null" );
						continue;
					}					
					vecSerialData.add( eBookSubItem );
				}
				else if ( m_strTagName.equalsIgnoreCase( "SERIES_LIST" ) )
				{
					// m_iEventType stays on this END_TAG, so the caller's next call to next()
					// steps past the list.
					LOG.info( "-- return( end tag is 'SERIES_LIST' )" );
					return;
				}
			}
		}
	 }
	
	/**
	 * Builds the viewer list up to the VIEWER_LIST end tag. The vector is created lazily at the
	 * first VIEWER start, so an empty list returns null, as does reaching END_DOCUMENT without the
	 * closing tag. Each VIEWER end tag appends the current ProductInfo in document order.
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
				// A field arriving before any VIEWER start finds oInterfaceHandlerData null, and a
				// non-integer VIEWER_VERSION_CODE throws; both end the parse with 10003 in the
				// caller.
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
					// Returning on the closing tag hands the parser back positioned for the main
					// loop's next event.
					LOG.info( "-- return( vecHandlerProduct, end tag is 'VIEWER_LIST' )" );
					return vecHandlerProduct;
				}
			}
		}
		
		LOG.info( "-- return( null, end tag is incorrect )" );
		return null;
	}
}
