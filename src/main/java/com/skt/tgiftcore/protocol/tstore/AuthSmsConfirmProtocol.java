/*
 * Sends the confirmation of an SMS authentication code and decodes the XML reply into a basic
 * command result. The request body is the authRealName command joined with the parameters of the
 * certification builder set through setAuthInfo, which must be called before makeRequestData2. In
 * the reply only an action element carries data: it is handed to ActionBaseParser, which sets any
 * error code, and the method returns at once. Parse, I/O and other failures set result code 10001,
 * 10002 or 10003.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.BasicCommand;
import com.skt.tgiftcore.h.command.certification.CertificationRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthSmsConfirmProtocol extends TstoreProtocol {

	private String			m_strOSVersion			= "";
	private String			m_strSCVersion			= "";
	
	/**
	 * Must be set through setAuthInfo before a request is built; dumpRequestField2 skips it while
	 * null.
	 */
	private CertificationRequestBuilder  m_oAuthInfo				= null;
	
	public AuthSmsConfirmProtocol( DataChangeListener om_oChangeListener, Context oContext ) {
		super( om_oChangeListener, oContext );
		LOG.verbose( ">> ProtocolTstoreAuthSmsConfirmVer3()" );
		
		requestCommandId	= 45063;
		m_strOSVersion		= DeviceUtility.getOSVersion2();
		m_strSCVersion		= "T freemium";
	}
	
	public void setAuthInfo( CertificationRequestBuilder oCertificationRequestBuilder ) {
		m_oAuthInfo = oCertificationRequestBuilder;
	}
	
	@Override
	public void makeRequestData2( StringBuilder oStringBuilder ) {
		LOG.verbose( ">> makeRequestData()" );
		oStringBuilder.append( "command=authRealName" );		
		oStringBuilder.append( "&" );
		// A null builder throws NullPointerException at this call.
		oStringBuilder.append( m_oAuthInfo.getParameterString() );		
		setPostData3( oStringBuilder );
	}	
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] pByte ){
		LOG.verbose( ">> makeInterfaceData()" );
		super.makeInterfaceData2( pByte );

		BasicCommand	oBasicCommand = new BasicCommand( requestCommandId );
		oBasicCommand.setResponseCommandID( requestCommandId );
		oBasicCommand.setErrorCode( 0 );
		// Both codes start at zero, so a reply without an action element or parse failure reports
		// success.
		oBasicCommand.setResultCode( 0 );
		
		 parser = Xml.newPullParser();
		try{	
			parser.setInput( new ByteArrayInputStream( pByte ), "utf-8" );
			// parser, eventType and tagName are not declared here but come from the base class, so
			// they hold the last reply's state after this returns.
			eventType = parser.getEventType();
			
			while( eventType != XmlPullParser.END_DOCUMENT  ) {			
				eventType	= parser.next();
				switch( eventType ) {			
					case XmlPullParser.START_TAG	:
						tagName = parser.getName();
						if( tagName.equals( "action" ) == true ){							
							ActionBaseParser	oActionBaseParser	= new ActionBaseParser();
							oActionBaseParser.parseAction( parser, oBasicCommand );
							return oBasicCommand;
						}
						break;
					case XmlPullParser.END_TAG		:					
						tagName	= parser.getName();
						break;
					case XmlPullParser.TEXT			:
						// Text events carry no data for this reply; empty ones are logged and
						// skipped, others reach the break with the same result.
						if( TextUtil.isEmpty( parser.getText() ) == true ) {
							LOG.info( "-- continue ( oXmlPullParser.getText() is null, m_strTagName = %s )", tagName );
							continue;
						}						
						break;
				}
			}
		}catch( XmlPullParserException e ) {
			e.printStackTrace();
			oBasicCommand.setResultCode( 10001 );			
		}catch( IOException e ) {
			e.printStackTrace();
			oBasicCommand.setResultCode( 10002 );
		}catch( Exception e ) {
			e.printStackTrace();
			oBasicCommand.setResultCode( 10003 );			
		}
		
		return oBasicCommand;
	}
	
	@Override
	public void dumpRequestField2( String strAdjective ) {
		super.dumpRequestField2( strAdjective );
		LOG.info("++%s m_strOSVersion = %s", strAdjective, m_strOSVersion );
		LOG.info("++%s m_strSCVersion = %s", strAdjective, m_strSCVersion );
		if( m_oAuthInfo != null ) {
			m_oAuthInfo.dumpAllField( strAdjective );	
		}
	}	
}
