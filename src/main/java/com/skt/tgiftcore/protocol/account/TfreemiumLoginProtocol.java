/*
 * Parses the XML reply to an SC_TFS_LOGIN request into a GiftMemberInfo holding membership flags,
 * gift limits, a token and two kinds of notice. makeInterfaceData2 drives one pull parser through
 * the reply. At a LINE_NOTI or CONTENTS_NOTI start tag it sets notiType and lets
 * parseRepeatedElements consume that element up to its end tag, after which the outer loop resumes
 * on the same parser. The parser, tag name, event type, notice kind and result are fields so both
 * methods share that position and result.
 */
package com.skt.tgiftcore.protocol.account;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.GiftMemberInfo;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TfreemiumLoginProtocol extends XmlProtocol
{
	private XmlPullParser			parser			= null;
	/**
	 * Holds the latest start tag, or a notice end tag, and decides which setter a TEXT event
	 * feeds. Starting as an empty string keeps the equalsIgnoreCase calls off null.
	 */
	private String					tagName			= "";
	/**
	 * Shared with parseRepeatedElements, so END_DOCUMENT reached inside a notice ends both loops.
	 */
	private int						eventType		= 0;
	/**
	 * 0 routes children to the simple-notice setters and 1 to the popup-notice setters.
	 */
	private int						notiType		= 0;

	private GiftMemberInfo	result	= null;

	public TfreemiumLoginProtocol( DataChangeListener listener, Context context )
	{
		super( listener, context );
		LOG.verbose( ">> ProtocolTfreemiumLogin()" );

		requestCommandId = 40960;
		// A reply whose COMMAND text is not exactly this string is rejected with result code
		// 10000.
		command = "SC_TFS_LOGIN";
	}

	// Reads the children of a LINE_NOTI (notiType 0) or CONTENTS_NOTI (notiType 1) element
	private void parseRepeatedElements() throws IOException, XmlPullParserException
	{
		LOG.verbose( ">> parseRepeatedElements()" );

		// Returns only at the end of the document or at a LINE_NOTI or CONTENTS_NOTI end tag, so
		// end tags of nested children just update tagName.
		while( eventType != XmlPullParser.END_DOCUMENT )
		{
			eventType = parser.next();
			if( eventType == XmlPullParser.START_TAG )
			{
				tagName = parser.getName();
			}
			else if( eventType == XmlPullParser.TEXT )
			{
				// Text that TextUtil.isEmpty rejects is skipped before any setter or
				// Integer.parseInt sees it.
				if( TextUtil.isEmpty( parser.getText() ) )
				{
					LOG.info( "-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", tagName );
					continue;
				}
				if( notiType == 0 )
				{
					if( tagName.equalsIgnoreCase( "TITLE" ) )
					{
						result.setSimpleNotiTitle( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "LINK_TYPE" ) )
					{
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
					// Popup notices carry more children than simple ones. INVOKE_TYPE and
					// PROVIDER_TYPE are parsed as ints, so non-numeric text ends the whole parse
					// with 10003.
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
					else if( tagName.equalsIgnoreCase( "INVOKE_TYPE" ) )
					{
						result.setPopupNotiInvokeType( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "PROVIDER_TYPE" ) )
					{
						result.setPopupNotiProviderType( Integer.parseInt( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "IMG_URL" ) )
					{
						result.setPopupNotiImgUrl( parser.getText() );
					}
					else if( tagName.equalsIgnoreCase( "INVOKE_URL" ) )
					{
						result.setPopupNotiInvokeUrl( parser.getText() );
					}
				}
			}
			else if( eventType == XmlPullParser.END_TAG )
			{
				tagName = parser.getName();
				// After this return tagName names the notice element, which matches no branch in
				// the caller, so stray text after the notice is ignored.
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

		// A new result per call; every setter here and in parseRepeatedElements writes to this
		// object.
		result = new GiftMemberInfo( requestCommandId );

		parser = Xml.newPullParser();

		try
		{
			// The reply bytes are decoded as UTF-8. The loop calls next() before handling, so the
			// initial START_DOCUMENT event is passed over.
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
						// Example: a reply carrying SC_TFS_LOGIN_EX3G stores that text as the
						// response command, then sets 10000 and returns with the later fields
						// unread.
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
						// The charge flag comes from its own CHARGE_YN element, independent of
						// TFS_YN.
						result.setTfreemiumMember( isYesFlag( parser.getText() ) );
					}
					else if( tagName.equalsIgnoreCase( "CHARGE_YN" ) )
					{
						result.setSupportChargeSystem( isYesFlag( parser.getText() ) );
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
					else if( tagName.equalsIgnoreCase( "BTV_PROVISION" ) )
					{
						result.setSupportBtvCategory( isYesFlag( parser.getText() ) );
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
}
