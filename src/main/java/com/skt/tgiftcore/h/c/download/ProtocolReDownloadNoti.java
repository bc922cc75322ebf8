/*
 * Sends an SC_RE_DWLD request carrying a product id, chapter and channel id, and reads the reply's
 * COMMAND and RESULT_CODE into a PurchaseHistory. The setters fill the fields before
 * makeRequestBodyData2 writes them, and unset fields go out as empty strings or 0. The reply
 * parser uses the same pull loop as the other XML protocols here but reads no body fields beyond
 * the command and the result code.
 */
package com.skt.tgiftcore.h.c.download;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.purchase.PurchaseHistory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SC_RE_DWLD (재다운로드 통보)
 * Command ID : 0xA018
 */
public class ProtocolReDownloadNoti extends XmlProtocol {

	//- 제품 코드
	private String productId;   
	//- 회차
	private int chapter;         				 
	//- 채널 코드
	private String channelId; 						

	
	public ProtocolReDownloadNoti( DataChangeListener aoCallback, Context aoContext ) 
	{
		super( aoCallback, aoContext );
		LOG.verbose( ">> ProtocolReDownloadNoti()");
		
		productId = "";    
		chapter = 0;              
		channelId = "";
		
		// 40984 is the decimal value of 0xA018 from the class Javadoc, and it is passed into the
		// PurchaseHistory as well.
		requestCommandId = 40984;
		command = "SC_RE_DWLD";
		
	}//end constructor
	
	public void setChapter( int anChapter )
	{
		this.chapter = anChapter;
	}//end setChapter
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] abResponse )
	{
		LOG.verbose( ">> makeInterfaceData()");
		super.makeInterfaceData2(abResponse);
		PurchaseHistory oPurchaseProductData = new PurchaseHistory(requestCommandId);
		XmlPullParser oXmlPullParser = Xml.newPullParser();
		String strTagName = "";
		        
		try {
			InputStream oInputStream = new ByteArrayInputStream(abResponse);		
			oXmlPullParser.setInput(oInputStream, "utf-8");
			 
			int nEventType = oXmlPullParser.getEventType();
			
			while ( nEventType != XmlPullParser.END_DOCUMENT ) {
				
				nEventType = oXmlPullParser.next();
				
		        // The tag name carries forward to the following TEXT events, and end tags leave it
		        // unchanged.
		        if( nEventType == XmlPullParser.START_TAG ) {
		        	strTagName = oXmlPullParser.getName(); 
		        	continue;
		        }
		        
		        switch (nEventType) {
				case XmlPullParser.TEXT: {
					
					// Empty text is skipped so it cannot replace the response command or reach
					// parseInt.
					if( TextUtil.isEmpty( oXmlPullParser.getText() ) ) {
						LOG.info( "-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName  );
						continue;
					}
					
					if( strTagName.equalsIgnoreCase( "COMMAND" ) ) {
						oPurchaseProductData.setResponseCommand( oXmlPullParser.getText() );
						// A mismatched command returns immediately with result code 10000, without
						// reading RESULT_CODE.
						if( oXmlPullParser.getText().equals( command ) == false ) {
							oPurchaseProductData.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							return oPurchaseProductData;
						}
					}
					else if( strTagName.equalsIgnoreCase( "RESULT_CODE" ) ) {
						// A non-numeric value throws NumberFormatException, and the generic catch
						// turns it into 10003.
						int nResultValue = Integer.parseInt( oXmlPullParser.getText() );
						oPurchaseProductData.setResultCode( nResultValue );
					}

		        }//end case 

				} //end switch (nEventType) 
			}//end while

		} catch ( XmlPullParserException e ) {
			// Each catch overwrites any result code already parsed: 10001 for XML syntax, 10002
			// for I/O and 10003 for anything else.
			e.printStackTrace();
			oPurchaseProductData.setResultCode( 10001 );
		}
		catch ( IOException e ) {
			e.printStackTrace();
			oPurchaseProductData.setResultCode( 10002 );
		}
		catch( Exception e ) {
			e.printStackTrace();
			oPurchaseProductData.setResultCode( 10003 );
		}
		
		return oPurchaseProductData;
	}//end makeInterfaceData

	
	@Override
	public void makeRequestBodyData2( StringBuilder a_DataHolder ) {
		
		LOG.verbose( ">> makeRequestBodyData()" );
		
		a_DataHolder.append( "    <PROD_ID>" + productId + "</PROD_ID>\r\n" );

		a_DataHolder.append( "    <SERI_TH>" + this.chapter + "</SERI_TH>\r\n" );
	
		// No default is substituted here, so an unset channel id is sent as an empty element,
		// "<CHNL_PROD_ID></CHNL_PROD_ID>".
		a_DataHolder.append( "    <CHNL_PROD_ID>" + this.channelId + "</CHNL_PROD_ID>\r\n" );
		
	}//end makeRequestBodyData
	
	
	@Override
	public void dumpRequestField2( String asTag )
	{
		super.dumpRequestField2( asTag );
		LOG.info( "++%s m_strProductID = %s", asTag, productId );
		LOG.info( "++%s m_nChapter = %d", asTag, chapter );
		LOG.info( "++%s m_strChannelID = %s", asTag, channelId );
		
	}//end dumpRequestField
	
	public void setProductId( String aStrProductID )
	{
		this.productId = aStrProductID;
	}//end setProductID
	
	public void setChannelId( String aStrChannelID )
	{
		this.channelId = aStrChannelID;
	}//end setChannelID

	
}
