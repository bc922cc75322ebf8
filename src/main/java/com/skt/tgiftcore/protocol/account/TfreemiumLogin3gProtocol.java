/*
 * Builds the EX_LOGIN_TYPE body of an SC_TFS_LOGIN_EX3G request and turns the XML reply into a
 * GiftMemberInfo. makeInterfaceData2 walks the reply with a pull parser. On a LINE_NOTI or
 * CONTENTS_NOTI start tag it hands that same parser to parseRepeatedElements, which fills the
 * notice fields and returns at the element's end tag. The parser, tag name, event type, notice
 * kind and result are fields, so both methods share one cursor and one result within a call.
 * joinMode is read both when the body is written and when the reply is parsed.
 */
package com.skt.tgiftcore.protocol.account;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TfreemiumLogin3gProtocol extends XmlProtocol
{
	private XmlPullParser			parser			= null;
	/**
	 * Holds the name of the latest start tag, or of a notice end tag, and TEXT events are routed
	 * by it. It starts empty, so the first comparisons never see null.
	 */
	private String					tagName			= "";
	/**
	 * parseRepeatedElements advances this same value, so reaching END_DOCUMENT inside it also ends
	 * the outer loop.
	 */
	private int						eventType		= 0;
	/**
	 * 0 sends notice children to the simple-notice setters and 1 to the popup-notice setters. It
	 * is set just before each parseRepeatedElements call.
	 */
	private int						notiType		= 0;

	private com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo			result	= null;
	/**
	 * false writes CHECK in the request and marks the result with setExLoginType3gCheck(true);
	 * true writes JOIN.
	 */
	private Boolean					joinMode		= false;

	public TfreemiumLogin3gProtocol( DataChangeListener listener, Context context )
	{
		super( listener, context );
		LOG.verbose( ">> ProtocolTfreemiumLogin3g()" );

		requestCommandId = 40961;
		// The reply's COMMAND text must equal this string exactly, case included, or parsing stops
		// with result code 10000.
		command = "SC_TFS_LOGIN_EX3G";
	}

	// Reads the children of a LINE_NOTI (notiType 0) or CONTENTS_NOTI (notiType 1) element
	private void parseRepeatedElements() throws IOException, XmlPullParserException
	{
		LOG.verbose( ">> parseRepeatedElements()" );

		// The loop stops at END_DOCUMENT or at a closing LINE_NOTI or CONTENTS_NOTI tag. It leaves
		// tagName set to that name, which none of the caller's TEXT branches match.
		while( eventType != XmlPullParser.END_DOCUMENT )
		{
			eventType = parser.next();
			if( eventType == XmlPullParser.START_TAG )
			{
				tagName = parser.getName();
			}
			else if( eventType == XmlPullParser.TEXT )
			{
				if( TextUtil.isEmpty( parser.getText() ) )
				{
					LOG.info( "-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", tagName );
					continue;
				}
				// TITLE and NOTICE_SEQ occur in both notice kinds, and notiType decides which
				// setter receives them.
				if( notiType == 0 )
				{
					if( tagName.equalsIgnoreCase( "TITLE" ) )
					{
						result.setSimpleNotiTitle( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "LINK_TYPE" ) )
					{
						// Non-numeric text throws NumberFormatException, which reaches the generic
						// catch in makeInterfaceData2 and gives result code 10003.
						result.setSimpleNotiType( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "NOTICE_SEQ" ) )
					{
						result.setSimpleNotiNo( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "PROD_ID" ) )
					{
						result.setSimpleNotiProductId( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "CATEGORY_TYPE" ) )
					{
						result.setSimpleNotiCategoryType( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "URL" ) )
					{
						result.setSimpleNotiUrl( parser.getText() );
					}
				}
				else if( notiType == 1 )
				{
					if( tagName.equalsIgnoreCase( "NOTICE_SEQ" ) )
					{
						result.setPopupNotiNo( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "TITLE" ) )
					{
						result.setPopupNotiTitle( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "CONTENT" ) )
					{
						result.setPopupNotiDescription( parser.getText() );
					}
				}
			}
			else if( eventType == XmlPullParser.END_TAG )
			{
				tagName = parser.getName();
				if( tagName.equalsIgnoreCase( "LINE_NOTI" ) || tagName.equalsIgnoreCase( "CONTENTS_NOTI" ) )
				{
					LOG.info( "-- return( m_nNotiType = %d )", notiType );
					return;
				}
			}
		}
	}

	@Override
	public BaseCommand makeInterfaceData2( byte[] baData )
	{
		LOG.verbose( ">> makeInterfaceData()" );

		super.makeInterfaceData2( baData );

		// A fresh result is made per call, so nothing from an earlier reply carries over.
		result = new com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo( requestCommandId );

		if(!joinMode)
			result.setExLoginType3gCheck(true);

		parser = Xml.newPullParser();

		try
		{
			parser.setInput( new ByteArrayInputStream( baData ), "utf-8" );
			eventType = parser.getEventType();
			while( eventType != XmlPullParser.END_DOCUMENT )
			{
				eventType = parser.next();
				if( eventType == XmlPullParser.START_TAG )
				{
					tagName = parser.getName();
					if( tagName.equalsIgnoreCase( "LINE_NOTI" ) )
					{
						notiType = 0;
						parseRepeatedElements();
					}
					else if( tagName.equalsIgnoreCase( "CONTENTS_NOTI" ) )
					{
						notiType = 1;
						parseRepeatedElements();
					}
				}
				else if( eventType == XmlPullParser.TEXT )
				{
					if( TextUtil.isEmpty( parser.getText() ) )
					{
						LOG.info( "-- continue ( oXmlPullParser.getText() is null, m_strTagName = %s )", tagName );
						continue;
					}
					if( tagName.equalsIgnoreCase( "COMMAND" ) )
					{
						result.setResponseCommand( parser.getText() );
						// Example: a reply carrying SC_TFS_LOGIN to this request stores
						// SC_TFS_LOGIN as the response command, sets 10000 and returns at once,
						// leaving later fields unread.
						if( !parser.getText().equals( command ) )
						{
							result.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							return result;
						}
					}
					else if( tagName.equalsIgnoreCase( "RESULT_CODE" ) )
					{
						result.setResultCode( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "SKT_YN" ) )
					{
						result.setSktMember( isYesFlag( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "TFS_YN" ) )
					{
						result.setTfreemiumMember( isYesFlag( parser.getText() ) );
						// Any non-empty TFS_YN text also marks the charge system as supported,
						// whatever its value.
						result.setSupportChargeSystem( true );
					}
					else if( tagName.equalsIgnoreCase( "AOM_TOKEN" ) )
					{
						result.setAomToken( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "TOTAL_LMT" ) )
					{
						result.setGiftTotalCount( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "REMAIN_LMT" ) )
					{
						result.setGiftRemainCount( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "LAST_GIFT_DATE" ) )
					{
						result.setGiftReceiptDate( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "TSPORTS_PROV_YN" ) )
					{
						result.setSupportSportsCategory( isYesFlag( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "REMAIN_EX_DATE" ) )
					{
						result.setN3gRemainDays( Integer.parseInt( parser.getText() ) );
					}
				}
			}

			return result;
		}
		catch( XmlPullParserException e )
		{
			e.printStackTrace();
			result.setResultCode( 10001 );
			return result;
		}
		catch( IOException e )
		{
			e.printStackTrace();
			result.setResultCode( 10002 );
			return result;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			result.setResultCode( 10003 );
			return result;
		}
	}

	@Override
	public void makeRequestBodyData2( StringBuilder sb )
	{
		LOG.verbose( ">> makeRequestBodyData()" );

		// Example: with joinMode false this appends four spaces, an EX_LOGIN_TYPE element
		// containing CHECK, and CRLF.
		sb.append( "    <EX_LOGIN_TYPE>" + ( joinMode ? "JOIN" : "CHECK" ) + "</EX_LOGIN_TYPE>\r\n" );
	}

	/**
	 * Set this before the request is built, because the same value also decides the check marker
	 * applied when the reply is parsed.
	 */
	public void setJoinMode( boolean joinMode )
	{
		this.joinMode = joinMode;
	}
}
