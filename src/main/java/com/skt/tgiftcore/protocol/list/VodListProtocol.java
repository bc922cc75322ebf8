/*
 * Requests one page of a VOD product list and parses the XML reply into a VodProductList. The
 * constructor maps the given command id to the command string that the reply must echo. The paging
 * fields set through setPageNo and setProdCountPerPage go into the request body.
 * makeInterfaceData2 opens a VodProduct at each PROD start tag, fills it from the child elements
 * that follow, and appends it to the list's vector at the PROD end tag. List-level fields such as
 * totals and page number are written straight to the list.
 */
package com.skt.tgiftcore.protocol.list;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.vod.product.VodProduct;
import com.skt.tgiftcore.vod.product.VodProductList;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VodListProtocol extends XmlProtocol
{
	/**
	 * Defaults to page 1 with 10 products per page until the setters change them.
	 */
	private int	pageNo				= 1;
	private int	prodCountPerPage	= 10;

	public VodListProtocol( int commandID, DataChangeListener listener, Context context )
	{
		super( listener, context );
		LOG.verbose( ">> ProtocolVODList()" );

		requestCommandId = commandID;
		// Ids from 40963 to 40967 map to the plain list commands and ids from 41027 to 41031 to
		// their C variants. 41044 and 41045 map to the series lists.
		switch( requestCommandId )
		{
			case 40963:
				command = "SC_MOVIE_LIST";
				break;
			case 40964:
				command = "SC_DRAMA_LIST";
				break;
			case 40965:
				command = "SC_ENT_LIST";
				break;
			case 40966:
				command = "SC_DRAMA_F_LIST";
				break;
			case 40967:
				command = "SC_MV_LIST";
				break;
				

			case 41027:
				command = "SC_MOVIE_C_LIST";
				break;
			case 41028:
				command = "SC_DRAMA_C_LIST";
				break;
			case 41029:
				command = "SC_ENT_C_LIST";
				break;
			case 41030:
				command = "SC_FDRAMA_C_LIST";
				break;
			case 41031:
				command = "SC_MV_C_LIST";
				break;
				
			case 41044:
				command = "SC_SERI_LIST";
				break;
			case 41045:
				command = "SC_SERI_C_LIST";
				break;
				
			// An unmapped id leaves command as the base class left it, and the reply's COMMAND is
			// compared against that value.
			default:
				break;
		}
	}

	public void setPageNo( int pageNo )
	{
		this.pageNo = pageNo;
	}

	@Override
	public BaseCommand makeInterfaceData2( byte[] baData )
	{
		LOG.verbose( ">> makeInterfaceData()" );

		super.makeInterfaceData2( baData );

		// One list per call, so products from an earlier reply never mix in.
		VodProductList responseList = new VodProductList( requestCommandId );

		XmlPullParser oXpp = Xml.newPullParser();
		VodProduct oVODProduct = null;
		String strTagName = "";

		try
		{
			oXpp.setInput( new ByteArrayInputStream( baData ), "utf-8" );
			int eventType = oXpp.getEventType();
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				eventType = oXpp.next();
				if( eventType == XmlPullParser.START_TAG )
				{
					strTagName = oXpp.getName();
					if( strTagName.equalsIgnoreCase( "PROD" ) )
					{
						// Fields after this point go to the newest product until its end tag adds
						// it to the list.
						oVODProduct = new VodProduct();
					}
				}
				else if( eventType == XmlPullParser.TEXT )
				{
					// Empty text is skipped before any comparison, so it never reaches parseInt or
					// parseFloat.
					if( TextUtil.isEmpty( oXpp.getText() ) )
					{
						LOG.info( "-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName );
						continue;
					}
					if( strTagName.equalsIgnoreCase( "COMMAND" ) )
					{
						responseList.setResponseCommand( oXpp.getText() );
						// The comparison is exact and case-sensitive. Example: for id 41044 only
						// the text SC_SERI_LIST passes; anything else sets 10000 and returns the
						// list with products parsed so far.
						if( !oXpp.getText().equals( command ) )
						{
							responseList.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							return responseList;
						}
					}
					else if( strTagName.equalsIgnoreCase( "RESULT_CODE" ) )
					{
						responseList.setResultCode( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "TOTAL_COUNT" ) )
					{
						responseList.setTotalCount( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "TOTAL_PAGE_NO" ) )
					{
						responseList.setTotalPageNo( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "PAGE_NO" ) )
					{
						// This is the page number the server reports, stored apart from the pageNo
						// sent in the request.
						responseList.setPageNo( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "PROD_ID" ) )
					{
						oVODProduct.setProductId( oXpp.getText() );
					}
					else if( strTagName.equalsIgnoreCase( "PROD_IMAGE_URL" ) )
					{
						oVODProduct.setImgUrl( oXpp.getText() );
					}
					else if( strTagName.equalsIgnoreCase( "PROD_TITLE" ) )
					{
						oVODProduct.setTitle( oXpp.getText() );
					}
					else if( strTagName.equalsIgnoreCase( "TOTAL_PURCHASE_CNT" ) )
					{
						oVODProduct.setPurchaseCount( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "STAR_POINT" ) )
					{
						// STAR_POINT is the only field parsed as a float, so text such as 4.5
						// becomes 4.5f. A non-numeric value ends parsing with 10003.
						oVODProduct.setRate( Float.parseFloat( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "PART_CNT" ) )
					{
						oVODProduct.setValuerCount( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "TS_PROD_PRICE" ) )
					{
						oVODProduct.setTstorePrice( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "TF_PROD_PRICE" ) )
					{
						oVODProduct.setTfreemiumPrice( Integer.parseInt( oXpp.getText() ) );
					}
					else if( strTagName.equalsIgnoreCase( "DP_CAT_NO" ) )
					{
						oVODProduct.setCategoryNumber( oXpp.getText() );
					}
					else if( strTagName.equalsIgnoreCase( "PROD_GRD_CD" ) )
					{
						oVODProduct.setGrade( Integer.parseInt( oXpp.getText() ) );
					}
					else if(strTagName.equalsIgnoreCase( "GENRE_NM")) { // genre name (a.k.a 장르)
						oVODProduct.setGenreName(oXpp.getText());
					}
					else if(strTagName.equalsIgnoreCase( "SERI_TH")) { // this episode of eaches series
						oVODProduct.setChapter(Integer.parseInt(oXpp.getText()));
					}
					else if(strTagName.equalsIgnoreCase( "NEW_IND")) { // new arrival or not
						oVODProduct.setNew(isYesFlag(oXpp.getText()));					
					}
					else if(strTagName.equalsIgnoreCase( "CHNL_PROD_ID")) { // Channel product ID 
						oVODProduct.setChannelId(oXpp.getText());					
					}
					else if(strTagName.equalsIgnoreCase( "PROD_SALE_DT")) { // Product released date
						oVODProduct.setReleaseDate(oXpp.getText());					
					}
					else if(strTagName.equalsIgnoreCase( "META_CLS_CD")) { // Meta code
						oVODProduct.setMetaCode(oXpp.getText());					
					}
					else if(strTagName.equalsIgnoreCase( "SERIES_COUNT"))
					{
						// 모두 보기로 인한 시리즈 전체 카운트값
						oVODProduct.setSeriesTotalCount(Integer.parseInt(oXpp.getText()));
					}
				}
				else if( eventType == XmlPullParser.END_TAG )
				{
					strTagName = oXpp.getName();
					if( strTagName.equalsIgnoreCase( "PROD" ) )
					{
						// A PROD end tag seen before any PROD start tag is skipped instead of
						// adding null.
						if( oVODProduct == null )
						{
							LOG.info( "++ oInterfaceVODProductData is null" );
							continue;
						}
						// Products are appended in reply order. If the list has no vector, the
						// product is dropped and only an error is logged.
						Vector<VodProduct> vecVODProduct = responseList.getVODProduct();
						if( vecVODProduct == null )
						{
							LOG.error( "++ vecVODProduct is null" );
							continue;
						}
						vecVODProduct.add( oVODProduct );
					}
				}
			}

			return responseList;
		}

		catch( XmlPullParserException e )
		{
			e.printStackTrace();
			responseList.setResultCode( 10001 );
			return responseList;
		}
		catch( IOException e )
		{
			e.printStackTrace();
			responseList.setResultCode( 10002 );
			return responseList;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			responseList.setResultCode( 10003 );
			return responseList;
		}
	}

	public void setProdCountPerPage( int prodCountPerPage )
	{
		this.prodCountPerPage = prodCountPerPage;
	}

	@Override
	public void makeRequestBodyData2( StringBuilder sb )
	{
		LOG.verbose( ">> makeRequestBodyData()" );

		// Example: with defaults the body is PAGE_NO 1 then PROD_COUNT_PER_PAGE 10, each line
		// indented four spaces and ended with CRLF.
		sb.append( "    <PAGE_NO>" + pageNo + "</PAGE_NO>\r\n" );
		sb.append( "    <PROD_COUNT_PER_PAGE>" + prodCountPerPage + "</PROD_COUNT_PER_PAGE>\r\n" );
	}

	@Override
	public void dumpRequestField2( String indent )
	{
		super.dumpRequestField2( indent );
		// Logs the paging values after the base request fields, with the same indent.
		LOG.info( "++%s m_nPageNo = %d", indent, pageNo );
		LOG.info( "++%s m_nProdCountPerPage = %d", indent, prodCountPerPage );
	}
}
