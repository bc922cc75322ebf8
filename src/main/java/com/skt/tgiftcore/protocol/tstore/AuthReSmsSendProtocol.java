/*
 * Sends the re-request for an SMS authentication code and decodes the XML reply into a key and
 * three check parameters. The request body is the authRealName command joined with the parameters
 * from the certification builder given through setAuthInfo, which must happen before
 * makeRequestData2. The reply is scanned for a description whose text holds comma-separated
 * fields, or for an action element, which hands the rest of the reply to ActionBaseParser and
 * returns. A description with too few fields sets error code 10001 and leaves the result code at
 * 0; other failures set result code 10001, 10002 or 10003.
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
import com.skt.tgiftcore.h.command.certification.KeyParamCommand;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AuthReSmsSendProtocol extends TstoreProtocol {

	private String			m_strOSVersion			= "";
	private String			m_strSCVersion			= "";
	
	/**
	 * Set through setAuthInfo; read when the request is built and, if non-null, dumped by
	 * dumpRequestField2.
	 */
	private CertificationRequestBuilder  m_oAuthInfo				= null;
	
	public AuthReSmsSendProtocol( DataChangeListener om_oChangeListener, Context oContext ) {
		super( om_oChangeListener, oContext );
		LOG.verbose( ">> ProtocolTstoreAuthReSmsSendVer3()" );

		requestCommandId	= 45064;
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
		// A null builder throws NullPointerException here, so setAuthInfo must come first.
		oStringBuilder.append( m_oAuthInfo.getParameterString() );
		// The finished body, "command=authRealName&" followed by the builder's parameter string,
		// is handed to setPostData3.
		setPostData3( oStringBuilder );
	}	
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] pByte ){
		LOG.verbose( ">> makeInterfaceData()" );		
		super.makeInterfaceData2( pByte );
		
		KeyParamCommand	oKeyParam = new KeyParamCommand( requestCommandId );
		oKeyParam.setResponseCommandID( requestCommandId );
		oKeyParam.setErrorCode( 0 );
		// Both codes start at zero so a reply without errors reports success.
		oKeyParam.setResultCode( 0 );
		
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
							oActionBaseParser.parseAction( parser, oKeyParam );
							return oKeyParam;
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
							try{								
								// A limit of -1 keeps trailing empty fields, so "k,a,," yields
								// four fields k, a, "" and "" rather than two.
								String[] strFields = strAddData.split(",", -1);
								LOG.info( "++ key = [%s]", strFields[0] );
								LOG.info( "++ checkParam1 = [%s]", strFields[1] );
								LOG.info( "++ checkParam2 = [%s]", strFields[2] );
								LOG.info( "++ checkParam3 = [%s]", strFields[3] );
								
								oKeyParam.setResultCode( 0 );
								oKeyParam.setErrorCode( 0 );
								oKeyParam.setKey( strFields[0] );
								oKeyParam.setParam1( strFields[1] );
								oKeyParam.setParam2( strFields[2] );
								oKeyParam.setParam3( strFields[3] );	
							}catch( Exception oException ) {
								LOG.warning(oException.getMessage());
								oKeyParam.setErrorCode( 10001 );
							}
						}
						break;
				}
			}
		}catch( XmlPullParserException e ) {
			e.printStackTrace();
			oKeyParam.setResultCode( 10001 );			
		}catch( IOException e ) {
			e.printStackTrace();
			oKeyParam.setResultCode( 10002 );
		}catch( Exception e ) {
			e.printStackTrace();
			oKeyParam.setResultCode( 10003 );			
		}
		
		return oKeyParam;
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
