/*
 * Builds the XML body of an SC_DOWNLOAD request from a product id, title, chapter, channel id and
 * DRM flag, and turns the server's XML reply into a PurchaseInfo. The constructor fixes the
 * command name and numeric id. The setters must run before makeRequestBodyData2, or the empty and
 * zero defaults are sent. makeInterfaceData2 copies the COMMAND, RESULT_CODE, PRCHS_ID and
 * DRM_END_DATE text from the reply. On a parse failure it keeps whatever was already read but
 * replaces the result code with a local error code.
 */
package com.skt.tgiftcore.h.c.download;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.purchase.PurchaseInfo;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SC_DOWNLOAD
 * Command ID: 0xA016 = 40982
 */
public class ProtocolDownloadCheck extends XmlProtocol {
	
	private String productId;    		//- 제품 코드
	private String title;				//- 제품 타이틀
	private int chapter;    //- 회차
	private String channelId;			//- 채널 코드
	private boolean drm;	 	//- DRM 여부


	public ProtocolDownloadCheck( DataChangeListener aoCallback, Context aoContext )
	{
		super( aoCallback, aoContext );
		LOG.verbose( ">> ProtocolDownloadCheck()");
		
		productId = "";
		title = "";
		chapter = 0;
		channelId = "";
		drm = false;
		// This is the decimal form of the id in the class Javadoc, and it is also handed to the
		// PurchaseInfo built from the reply.
		requestCommandId = 40982;
		command = "SC_DOWNLOAD";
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
		PurchaseInfo oPurchaseProductData = new PurchaseInfo(requestCommandId);
		XmlPullParser oXmlPullParser = Xml.newPullParser();
		String strTagName = "";
		        
		try {
			InputStream oInputStream = new ByteArrayInputStream(abResponse);		
			oXmlPullParser.setInput(oInputStream, "utf-8");
			 
			int nEventType = oXmlPullParser.getEventType();
			
			// The loop calls next() before handling an event, so the START_DOCUMENT event from
			// getEventType is never processed, and the final END_DOCUMENT event matches no branch.
			while ( nEventType != XmlPullParser.END_DOCUMENT ) {
				
				nEventType = oXmlPullParser.next();
				
		        if( nEventType == XmlPullParser.START_TAG ) {
		        	// Only the most recent start tag name is kept, and end tags do not clear it,
		        	// so each TEXT event is matched against whichever element opened last.
		        	strTagName = oXmlPullParser.getName(); 
		        	continue;
		        }
		        
		        switch (nEventType) {
				case XmlPullParser.TEXT: {
					
					// Empty text events are skipped so they cannot overwrite a field or reach
					// parseInt.
					if( TextUtil.isEmpty( oXmlPullParser.getText() ) ) {
						LOG.info( "-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName  );
						continue;
					}
					
					if( strTagName.equalsIgnoreCase( "COMMAND" ) ) {
						oPurchaseProductData.setResponseCommand( oXmlPullParser.getText() );
						// A reply for a different command stops parsing at once with result code
						// 10000, and fields read before the COMMAND element stay in the returned
						// object.
						if( oXmlPullParser.getText().equals( command ) == false ) {
							oPurchaseProductData.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							return oPurchaseProductData;
						}
					}
					else if( strTagName.equalsIgnoreCase( "RESULT_CODE" ) ) {
						// A non-numeric RESULT_CODE throws NumberFormatException, which falls to
						// the generic catch and becomes 10003.
						int nResultValue = Integer.parseInt( oXmlPullParser.getText() );
						oPurchaseProductData.setResultCode( nResultValue );
					}
					else if( strTagName.equalsIgnoreCase( "PRCHS_ID" ) ) {
						oPurchaseProductData.setPurchaseId( oXmlPullParser.getText() );
					}
					else if( strTagName.equalsIgnoreCase( "DRM_END_DATE" ) ) {
						oPurchaseProductData.setPurchaseCode( oXmlPullParser.getText() );
					}
		        }//end case 

				} //end switch (nEventType) 
			}//end while

		} catch ( XmlPullParserException e ) {
			e.printStackTrace();
			// Codes 10001, 10002 and 10003 separate XML syntax errors, stream errors and any other
			// failure, and each one overwrites a result code already parsed from the reply.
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
	public void makeRequestBodyData2( StringBuilder a_DataHolder )
	{
	
		LOG.verbose( ">> makeRequestBodyData()" );
		
		// Values are concatenated as they are, and only the title goes through
		// ProtocolUtils.toCData; for chapter 3 the line is "    <SERI_TH>3</SERI_TH>" followed by
		// CRLF.
		a_DataHolder.append( "    <PROD_ID>" + productId + "</PROD_ID>\r\n" );
		a_DataHolder.append( "    <PRO_NM>" + ProtocolUtils.toCData( title ) + "</PRO_NM>\r\n" );
		a_DataHolder.append( "    <SERI_TH>" + chapter + "</SERI_TH>\r\n" );

		// An empty channel id is replaced with ten zeros and the field itself is overwritten, so
		// later dumps and requests also show that default.
		if ( TextUtil.isEmpty(this.channelId) == true )
		{
			channelId = "0000000000";
		}// end if
		a_DataHolder.append( "    <CHNL_PROD_ID>" + this.channelId + "</CHNL_PROD_ID>\r\n" );
		a_DataHolder.append( "    <DRM_YN>" + toYesNo( drm ) + "</DRM_YN>\r\n" );
		
	}//end makeRequestBodyData
	
	
	public void setDrm(boolean bEnable_drm)
	{
		this.drm = bEnable_drm;
	}//end setDrm
	
	@Override
	public void dumpRequestField2( String asTag )
	{
		super.dumpRequestField2( asTag );
		LOG.info( "++%s m_strProductID = %s", asTag, productId );
		LOG.info( "++%s m_strTitle = %s", asTag, title );
		LOG.info( "++%s m_nChapter = %d", asTag, chapter );
		LOG.info( "++%s m_strChannelID = %s", asTag, channelId );
		LOG.info( "++%s m_bDRM = %b", asTag, drm );
		
	}//end dumpRequestField
	
	public void setProductId( String aStrProductID )
	{
		this.productId = aStrProductID;
	}//end setProductID
	
	public void setTitle( String aStrTitle )
	{
		this.title = aStrTitle;
	}//end setTitle
	
	public void setChannelId( String aStrChannelID )
	{
		this.channelId = aStrChannelID;
	}//end setChannelID

	
}
