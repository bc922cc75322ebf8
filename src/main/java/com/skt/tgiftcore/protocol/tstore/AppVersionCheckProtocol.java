/*
 * Builds the query for an app version check and turns the XML reply into an app info result.
 * makeRequestData2 appends a query string that identifies the app by product id or package name,
 * both set beforehand through the setters. makeInterfaceData2 scans start tags: product supplies
 * the identifier, and app supplies package name, size, supported OS and version code. An action
 * element hands the rest of the reply to ActionBaseParser and the method returns straight away.
 * Failures are reported through the result code as 10001, 10002 or 10003.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppVersionCheckProtocol extends TstoreProtocol {

	private String			m_strOSVersion					= "";
	private String			m_strSCVersion					= "";
	/**
	 * Null until setProductId is called; when non-empty it wins over the package name in the
	 * query.
	 */
	private String			m_strProductId					= null;
	private String			m_strPackageName				= null;
	
	/**
	 * Holds the parser of the most recent reply; replaced on each makeInterfaceData2 call.
	 */
	protected XmlPullParser		oXmlPullParser	= null;
	
	public AppVersionCheckProtocol( DataChangeListener om_oChangeListener, Context oContext ) {
		super( om_oChangeListener, oContext );
		LOG.verbose( ">> ProtocolTstoreAppVersionCheckVer3()" );
		
		requestCommandId	= 49157;
		m_strOSVersion		= DeviceUtility.getOSVersion2();
		// Logged by dumpRequestField2; the query built below includes neither version string.
		m_strSCVersion		= "T freemium";
	}
	
	@Override
	public void makeRequestData2( StringBuilder oStringBuilder ) {
		LOG.verbose( ">> makeRequestData()" );
		oStringBuilder.append( "?" );
		oStringBuilder.append( "category=app" );
		// Product id takes precedence. For example, an empty id with package "a.b" yields
		// "?category=app&package=a.b", and with both empty only "?category=app" is sent.
		if( TextUtils.isEmpty(m_strProductId) == false ){
			oStringBuilder.append( "&id=" );
			oStringBuilder.append( m_strProductId );
		}else if(TextUtils.isEmpty(m_strPackageName) == false ){
			oStringBuilder.append( "&package=" );			
			oStringBuilder.append( m_strPackageName);
		}
	}	
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] pByte ){
		LOG.verbose( ">> makeInterfaceData()" );
		super.makeInterfaceData2( pByte );
		
		oXmlPullParser	= Xml.newPullParser();
		AppInfo	oAppInfo	= new AppInfo( requestCommandId );
		oAppInfo.setResponseCommandID( requestCommandId );
		// Codes start at zero so a reply without errors reports success; only the catches below or
		// ActionBaseParser change them.
		oAppInfo.setResultCode( 0 );
		oAppInfo.setErrorCode( 0 );
		
		try{		
			oXmlPullParser.setInput(new ByteArrayInputStream( pByte ), "utf-8");
		
			// eventType and tagName are not declared here but come from the base class, so they
			// keep the last reply's state after this returns.
			eventType = oXmlPullParser.getEventType();
			while( eventType != XmlPullParser.END_DOCUMENT  ) {			
				eventType	= oXmlPullParser.next();
				switch( eventType ) {			
					case XmlPullParser.START_TAG	:
						tagName = oXmlPullParser.getName();
						
						if( tagName.equals( "product" ) == true ) {
							String strProduct = oXmlPullParser.getAttributeValue( "", "identifier" );
							oAppInfo.setProductId( strProduct );
						}else if( tagName.equals( "app" ) == true ){
							String strPkgesaName = oXmlPullParser.getAttributeValue( "", "packageName" );
							oAppInfo.setPackageName(strPkgesaName);
							
							String strSize = oXmlPullParser.getAttributeValue( "", "size" );
							// Size and version code are parsed only when present. A missing
							// attribute leaves the field untouched by this method, while
							// non-numeric text throws and becomes 10003.
							if( TextUtils.isEmpty(strSize) == false ) {
								oAppInfo.setSize(Integer.parseInt(strSize));
							}
							
							String strOS = oXmlPullParser.getAttributeValue( "", "supportedOs" );							
							oAppInfo.setSupportedOs( strOS );
							
							String strVer = oXmlPullParser.getAttributeValue( "", "versionCode" );
							if( TextUtils.isEmpty(strVer) == false ) {
								oAppInfo.setVersionCode(Integer.parseInt(strVer));								
							}
						}else if( tagName.equals( "action" ) == true ){
							// ActionBaseParser reads to the end of the document, so the loop
							// cannot usefully continue after it and the method returns at once.
							ActionBaseParser	oActionBaseParser	= new ActionBaseParser();			
							oActionBaseParser.parseAction( oXmlPullParser, oAppInfo );
							return oAppInfo;
						}
						break;
					case XmlPullParser.END_TAG		:
						tagName	= oXmlPullParser.getName();
						break;
				}
			}
		}catch( XmlPullParserException e ) {
			e.printStackTrace();
			oAppInfo.setResultCode( 10001 );			
		}catch( IOException e ) {
			e.printStackTrace();
			oAppInfo.setResultCode( 10002 );			
		}catch( Exception e ) {
			e.printStackTrace();
			oAppInfo.setResultCode( 10003 );			
		}
		
		return oAppInfo;
	}
	
	@Override
	public void dumpRequestField2( String strAdjective ) {
		super.dumpRequestField2( strAdjective );		
		LOG.info("++%s m_strOSVersion = %s", strAdjective, m_strOSVersion );
		LOG.info("++%s m_strSCVersion = %s", strAdjective, m_strSCVersion );
		LOG.info("++%s m_strProductId = %s", strAdjective, m_strProductId );
		LOG.info("++%s m_strPackageName = %s", strAdjective, m_strPackageName );
	}

	public void setProductId(String m_strProductId) {
		this.m_strProductId = m_strProductId;
	}

	public void setPackageName(String m_strPackageName) {
		this.m_strPackageName = m_strPackageName;
	}	
}
