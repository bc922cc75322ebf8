/*
 * Sends the request for an SMS authentication code and decodes the XML reply into a key and three
 * check parameters. The body is the authRealName command joined with the parameter string of the
 * certification builder given through setAuthInfo, which must be called before makeRequestData2.
 * The reply's description text is split on commas into the key and the parameters. An action
 * element hands the rest of the reply to ActionBaseParser and the method returns. Failures set
 * result code 10001, 10002 or 10003.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.CertificationRequestBuilder;
import com.skt.tgiftcore.h.command.certification.KeyParamDiCommand;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthSmsSendProtocol extends TstoreProtocol {

	private String			m_strOSVersion			= "";
	private String			m_strSCVersion			= "";
	
	/**
	 * Must be set through setAuthInfo before a request is built; dumpRequestField2 skips it while
	 * null.
	 */
	private CertificationRequestBuilder  m_oAuthInfo				= null;
	
	public AuthSmsSendProtocol( DataChangeListener om_oChangeListener, Context oContext ) {
		super( om_oChangeListener, oContext );
		LOG.verbose( ">> ProtocolTstoreAuthSmsSendVer3()" );
		
		requestCommandId	= 45062;
		m_strOSVersion		= DeviceUtility.getOSVersion2();
		m_strSCVersion		= "T freemium";
	}
	
	public void setAuthInfo( CertificationRequestBuilder oCertificationRequestBuilder ) {
		m_oAuthInfo = oCertificationRequestBuilder;
	}
	
	@Override
	public void makeRequestData2( StringBuilder  oStringBuilder ) {
		LOG.verbose( ">> makeRequestData()" );
		oStringBuilder.append( "command=authRealName" );		
		oStringBuilder.append( "&" );
		
		// A null builder throws NullPointerException here.
		oStringBuilder.append( m_oAuthInfo.getParameterString() );
		
		// The finished body, "command=authRealName&" plus the builder's parameters, is handed to
		// setPostData3.
		setPostData3( oStringBuilder );
	}	
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] pByte ){
		LOG.verbose( ">> makeInterfaceData()" );
		super.makeInterfaceData2(pByte);

		KeyParamDiCommand	oKeyParamDiCommand = new KeyParamDiCommand( requestCommandId );
		oKeyParamDiCommand.setResponseCommandID( requestCommandId );
		oKeyParamDiCommand.setResultCode( 0 );
		// Both codes start at zero, so a reply with neither an action element nor a parse failure
		// reports success.
		oKeyParamDiCommand.setErrorCode( 0 );
		
		parser = Xml.newPullParser();
		try{	
			parser.setInput( new ByteArrayInputStream( pByte ), "utf-8" );
			int nEventType = parser.getEventType();
			// Closing tags do not reset this name, so text after a closing tag is matched against
			// the last opened one.
			String strTagName = "";			
			while( nEventType != XmlPullParser.END_DOCUMENT  ) {			
				nEventType	= parser.next();
				switch( nEventType ) {			
					case XmlPullParser.START_TAG	:
						strTagName = parser.getName();
						
						if( strTagName.equals( "action" ) == true ){
							ActionBaseParser	oActionBaseParser	= new ActionBaseParser();			
							oActionBaseParser.parseAction( parser, oKeyParamDiCommand );
							return oKeyParamDiCommand;
						}
						break;
					case XmlPullParser.TEXT			:						
						if( TextUtil.isEmpty( parser.getText() ) == true ) {
							LOG.info( "-- continue ( m_oXmlPullParser.getText() is null, strTagName = %s )", strTagName );
							continue;
						}						
						if( strTagName.equalsIgnoreCase("description") == true ){
							final String strAddData = parser.getText();
							LOG.info( "++ strdescription = [%s]", strAddData );
							// The -1 limit keeps trailing empty fields, so "k,a,," gives k, a, ""
							// and "". There is no inner catch here, so fewer than four fields
							// throws ArrayIndexOutOfBoundsException. The outer generic catch turns
							// that into result code 10003 and parsing ends.
							String[] strFields = strAddData.split(",", -1);
							LOG.info( "++ key = [%s]", strFields[0] );
							LOG.info( "++ checkParam1 = [%s]", strFields[1] );
							LOG.info( "++ checkParam2 = [%s]", strFields[2] );
							LOG.info( "++ checkParam3 = [%s]", strFields[3] );
							oKeyParamDiCommand.setKey( strFields[0] );
							oKeyParamDiCommand.setParam1( strFields[1] );
							oKeyParamDiCommand.setParam2( strFields[2] );
							oKeyParamDiCommand.setParam3( strFields[3] );							
						}
						break;
				}
			}
		}catch( XmlPullParserException e ) {
			e.printStackTrace();
			oKeyParamDiCommand.setResultCode( 10001 );
		}catch( IOException e ) {
			e.printStackTrace();
			oKeyParamDiCommand.setResultCode( 10002 );			
		}catch( Exception e ) {
			e.printStackTrace();
			oKeyParamDiCommand.setResultCode( 10003 );			
		}
		
		return oKeyParamDiCommand;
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
