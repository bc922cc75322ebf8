/*
 * Reads the remainder of an XML reply from an action element onward and copies its identifier
 * attribute into the command as an error code. Callers hand over their parser while it sits on the
 * action start tag, then return at once, because this method drains every event up to the end of
 * the document. Description text is only logged. Parse, I/O and other failures set result code
 * 10001, 10002 or 10003 on the same command object, which is also returned.
 */
package com.skt.tgiftcore.protocol.tstore;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActionBaseParser {
	
	private XmlPullParser	m_oXmlPullParser = null;
	private String			m_strTagName = "";
	private int				m_nEventType = 0; 
	
	public ActionBaseParser() {
		LOG.verbose( ">> ActionBaseParser()" );
	}
	
	
	public BaseCommand parseAction( XmlPullParser oXmlPullParser, BaseCommand oBaseCommand ) {
		LOG.verbose( ">> makeInterfaceData()" );
		m_oXmlPullParser	= oXmlPullParser;
			
		try{					
			m_nEventType 	= m_oXmlPullParser.getEventType();
			// Read before the first next() call so the attribute comes from the action start tag
			// itself; a non-numeric value throws and ends up as 10003.
			String strErrorCode = m_oXmlPullParser.getAttributeValue( "", "identifier" );
			if( TextUtil.isEmpty(strErrorCode) == false ){
				LOG.info("Error code = [%s]", strErrorCode);
				oBaseCommand.setErrorCode( Integer.parseInt(strErrorCode));
			}
			while( m_nEventType != XmlPullParser.END_DOCUMENT  ) {			
				m_nEventType	= m_oXmlPullParser.next();
				switch( m_nEventType ) {			
					case XmlPullParser.START_TAG	:
						m_strTagName = m_oXmlPullParser.getName();
						break;
					// Closing tags also overwrite the name, so text after a closing description
					// tag is not logged as the message.
					case XmlPullParser.END_TAG		:
						m_strTagName 	= m_oXmlPullParser.getName();
						break;
					case XmlPullParser.TEXT			:						
						if( TextUtil.isEmpty( m_oXmlPullParser.getText() ) == true ) {
							LOG.info( "-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", m_strTagName );
							continue;
						}
						if( m_strTagName.equals( "description" ) == true ) {
							LOG.info( "Error Msg = [%s]", m_oXmlPullParser.getText() );
						}
						break;
				}
			}
		}catch( XmlPullParserException oXmlPullParserException ) {
			oXmlPullParserException.printStackTrace();
			oBaseCommand.setResultCode( 10001 );			
		}catch( IOException oIOException ) {
			oIOException.printStackTrace();
			oBaseCommand.setResultCode( 10002 );			
		}catch( Exception oException ) {
			oException.printStackTrace();
			oBaseCommand.setResultCode( 10003 );			
		}
		return oBaseCommand;
	}

}
