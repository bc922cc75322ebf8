/*
 * Requests one FAQ entry by id with SC_FAQ_DETAIL and fills a FaqItem from the reply. setFaqId
 * must be called before the body is built, or an empty FAQ_NO element is sent. The reply loop
 * records the tag name at each start tag. It then copies the next non-empty text into the item by
 * that name: COMMAND, RESULT_CODE, FAQ_ID, TITLE or DSCR.
 */
package com.skt.tgiftcore.h.c.faq;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.faq.FaqItem;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SC_FAQ_DETAIL (FAQ 상세정보 조회)
 * Command ID : 0xA027
 */
public class ProtocolFAQDetail extends XmlProtocol {

	//- FAQ 아이디
	private String faqId;    			

	
	public ProtocolFAQDetail( DataChangeListener aoCallback, Context aoContext ) 
	{
		super( aoCallback, aoContext );
		LOG.verbose( ">> ProtocolFAQDetail()");
		
		faqId = "";
	
		// 40999 is the decimal value of 0xA027 from the class Javadoc, and it is also passed to
		// the FaqItem.
		requestCommandId = 40999;
		command = "SC_FAQ_DETAIL";
		
	}//end constructor
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] abResponse )
	{
		LOG.verbose( ">> makeInterfaceData()");
		super.makeInterfaceData2(abResponse);
		FaqItem oFAQDetailItemData = new FaqItem(requestCommandId);
		XmlPullParser oXmlPullParser = Xml.newPullParser();
		String strTagName = "";
		        
		try {
			InputStream oInputStream = new ByteArrayInputStream(abResponse);		
			oXmlPullParser.setInput(oInputStream, "utf-8");
			 
			int nEventType = oXmlPullParser.getEventType();
			
			while ( nEventType != XmlPullParser.END_DOCUMENT ) {
				
				nEventType = oXmlPullParser.next();
				
		        if( nEventType == XmlPullParser.START_TAG ) {
		        	// End tags leave this name in place, so any later non-empty text is matched
		        	// against the element that opened last.
		        	strTagName = oXmlPullParser.getName(); 
		        	continue;
		        }
		        
		        switch (nEventType) {
				case XmlPullParser.TEXT: {
					
					// Empty text events are ignored so they cannot blank out a title or
					// description already read.
					if( TextUtil.isEmpty( oXmlPullParser.getText() ) ) {
						LOG.info( "-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName  );
						continue;
					}
					
					if( strTagName.equalsIgnoreCase( "COMMAND" ) ) {
						oFAQDetailItemData.setResponseCommand( oXmlPullParser.getText() );
						// A reply for another command ends parsing with result code 10000, and
						// fields read earlier remain set.
						if( oXmlPullParser.getText().equals( command ) == false ) {
							oFAQDetailItemData.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							return oFAQDetailItemData;
						}
					}
					else if( strTagName.equalsIgnoreCase( "RESULT_CODE" ) ) {
						// A non-numeric RESULT_CODE becomes result code 10003 through the generic
						// catch.
						int nResultValue = Integer.parseInt( oXmlPullParser.getText() );
						oFAQDetailItemData.setResultCode( nResultValue );
					}
					else if( strTagName.equalsIgnoreCase( "FAQ_ID" ) ) {
						oFAQDetailItemData.setId( oXmlPullParser.getText() );
					}
					else if ( strTagName.equalsIgnoreCase( "TITLE" ) ) {
						oFAQDetailItemData.setTitle( oXmlPullParser.getText() );
					}
					else if ( strTagName.equalsIgnoreCase( "DSCR" ) ) {
						oFAQDetailItemData.setDescription( oXmlPullParser.getText() );
					}

		        }//end case 

				} //end switch (nEventType) 
			}//end while

		} catch ( XmlPullParserException e ) {
			// Failures keep any fields already copied but overwrite the result code: 10001 for XML
			// syntax, 10002 for I/O and 10003 for anything else.
			e.printStackTrace();
			oFAQDetailItemData.setResultCode( 10001 );
		}
		catch ( IOException e ) {
			e.printStackTrace();
			oFAQDetailItemData.setResultCode( 10002 );
		}
		catch( Exception e ) {
			e.printStackTrace();
			oFAQDetailItemData.setResultCode( 10003 );
		}
		
		return oFAQDetailItemData;
	}//end makeInterfaceData

	
	@Override
	public void makeRequestBodyData2( StringBuilder a_DataHolder ) {
		
		LOG.verbose( ">> makeRequestBodyData()" );
		// The id is concatenated directly into the element, so id "12" gives "
		// <FAQ_NO>12</FAQ_NO>" followed by CRLF.
		a_DataHolder.append( "    <FAQ_NO>" + faqId + "</FAQ_NO>\r\n" );
		
	}//end makeRequestBodyData
	
	
	@Override
	public void dumpRequestField2( String asTag )
	{
		super.dumpRequestField2( asTag );
		LOG.info( "++%s m_strID = %s", asTag, faqId );
		
		
	}//end dumpRequestField
	
	public void setFaqId( String aFaqId )
	{
		this.faqId = aFaqId;
	}//end setFaqId
	
}
