/*
 * Decodes an XML reply for the sports statistics command into a response holding its command name
 * and result code. It walks pull-parser events and remembers the most recent start tag, so the
 * text that follows can be matched to it. If the COMMAND text differs from the request command,
 * parsing stops early with result code 10000. Parse, I/O and any other failure set 10001, 10002
 * and 10003 respectively.
 */
package com.skt.tgiftcore.protocol.sportsstats;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.misc.MiscResponse;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SportsCategoryStatsProtocol extends XmlProtocol {
	
	public SportsCategoryStatsProtocol( DataChangeListener oChangeListener, Context oContext ) {
		super( oChangeListener, oContext );
		LOG.verbose( ">> ProtocolSportsCategoryStats()" );
			
		requestCommandId = 41024;
		command = "SC_SPORTS_STAT";
	}
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] pByte ){
		LOG.verbose( ">> makeInterfaceData()" );
		super.makeInterfaceData2(pByte);
				
		MiscResponse oMiscResponse = new MiscResponse( requestCommandId );
		
		XmlPullParser		oXmlPullParser	= Xml.newPullParser();
		// END_TAG is not handled, so the name stays set to the last start tag until another one
		// begins.
		String	strTagName = "";	
		try{		
			oXmlPullParser.setInput( new ByteArrayInputStream( pByte ), "utf-8" );
			int nEventType = oXmlPullParser.getEventType();
			strTagName = "";
			while( nEventType != XmlPullParser.END_DOCUMENT  ) {			
				nEventType	= oXmlPullParser.next();
				switch( nEventType ) {			
					case XmlPullParser.START_TAG	:
						strTagName = oXmlPullParser.getName();
						break;
					case XmlPullParser.TEXT			:
						// Empty text between tags is skipped here so it cannot be taken as a
						// value.
						if( TextUtil.isEmpty( oXmlPullParser.getText() ) == true ) {
							LOG.info( "-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName );
							continue;
						}						
						// The tag name is matched ignoring case, but the command text itself must
						// match exactly.
						if( strTagName.equalsIgnoreCase( "COMMAND" ) == true ){
							oMiscResponse.setResponseCommand(oXmlPullParser.getText());
							// stop when the response command differs from the request command
							if( oXmlPullParser.getText().equals( command ) == false ) {
								oMiscResponse.setResultCode( 10000 );
								LOG.info("-- return( Response command is diffirent to Request command.)");
								return oMiscResponse;
							}
						}else if( strTagName.equalsIgnoreCase( "RESULT_CODE" ) == true ){
							// Non-numeric text throws NumberFormatException, which the generic
							// catch below turns into 10003.
							oMiscResponse.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
						}
						break;
				}
			}		
		}catch( XmlPullParserException e ) {
			e.printStackTrace();
			oMiscResponse.setResultCode( 10001 );			
		}catch( IOException e ) {
			e.printStackTrace();
			oMiscResponse.setResultCode( 10002 );			
		}catch( Exception e ) {
			e.printStackTrace();
			oMiscResponse.setResultCode( 10003 );			
		}
		
		return oMiscResponse;
	}

}
