/*
 * Requests one page of the FAQ list with SC_FAQ_LIST and collects the reply into a FaqList holding
 * paging totals and a vector of FaqEntry items. The page number and page size default to 1 and 10
 * and can be changed through the setters before makeRequestBodyData2 runs. While parsing, each FAQ
 * start tag begins a new entry, FAQ_ID and TITLE text fills the current entry, and the FAQ end tag
 * appends it to the list's vector. List-level tags set the result code and paging counts.
 */
package com.skt.tgiftcore.h.c.faq;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.faq.FaqEntry;
import com.skt.tgiftcore.faq.FaqList;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SC_FAQ_LIST (FAQ 목록 조회)
 * Command ID : 0xA026
 */
public class ProtocolFAQList extends XmlProtocol {

	//- 페이지 번호
	private int pageNo;              
	//- 한페이지당 표현할 갯수
	private int countPerPage;     			

	
	public ProtocolFAQList( DataChangeListener aoCallback, Context aoContext ) 
	{
		super( aoCallback, aoContext );
		LOG.verbose( ">> ProtocolFAQList()");		   
		requestCommandId = 40998;
		command = "SC_FAQ_LIST";
		
		// The defaults ask for the first page with ten items per page.
		this.pageNo = 1;
		this.countPerPage = 10;
		
	}//end constructor
	
	public void setPageNo( int anPageNo ) 
	{
		this.pageNo = anPageNo;
	}//end setPageNo
	
	@Override
	public BaseCommand makeInterfaceData2( byte[] abResponse )
	{
		LOG.verbose( ">> makeInterfaceData()");
		super.makeInterfaceData2(abResponse);
		FaqList oFAQList = new FaqList(requestCommandId);
		// An entry exists before any FAQ element, so FAQ_ID or TITLE text outside a FAQ element
		// has a target; that text reaches the list only if a FAQ end tag follows.
		FaqEntry oFAQProduct= new FaqEntry();
		XmlPullParser oXmlPullParser = Xml.newPullParser();
		String strTagName = "";
		        
		try {
			InputStream oInputStream = new ByteArrayInputStream(abResponse);		
			oXmlPullParser.setInput(oInputStream, "utf-8");
			 
			int nEventType = oXmlPullParser.getEventType();
			
			while ( nEventType != XmlPullParser.END_DOCUMENT ) {
				
				nEventType = oXmlPullParser.next();
				
		        if( nEventType == XmlPullParser.START_TAG ) {
		        	strTagName = oXmlPullParser.getName(); 
		        	
			        if ( strTagName.equalsIgnoreCase( "FAQ" ) ) {
			        	// A fresh object for each FAQ element keeps the appended entries separate;
			        	// reusing one object would put the same instance in every vector slot.
			        	oFAQProduct = new FaqEntry();
					}
		        	
		        	continue;
		        }
		        
		        if ( nEventType == XmlPullParser.TEXT ) {
					
					if( TextUtil.isEmpty( oXmlPullParser.getText() ) ) {
						LOG.info( "-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName  );
						continue;
					}
					
					if( strTagName.equalsIgnoreCase( "COMMAND" ) ) {
						oFAQList.setResponseCommand( oXmlPullParser.getText() );
						if( oXmlPullParser.getText().equals( command ) == false ) {
							oFAQList.setResultCode( 10000 );
							LOG.info( "-- return( Response command is diffirent to Request command.)" );
							// A mismatched command returns at once with code 10000, and entries
							// already appended stay in the list.
							return oFAQList;
						}
					}
					else if( strTagName.equalsIgnoreCase( "RESULT_CODE" ) ) {
						int nResultValue = Integer.parseInt( oXmlPullParser.getText() );
						oFAQList.setResultCode( nResultValue );
					}
					else if ( strTagName.equalsIgnoreCase( "TOTAL_COUNT" ) ) {						
						// TOTAL_COUNT, TOTAL_PAGE_NO and PAGE_NO go through parseInt, so a
						// non-numeric value ends parsing with code 10003 and keeps the items read
						// so far.
						oFAQList.setTotalCount( Integer.parseInt( oXmlPullParser.getText() ) ) ;
					}
					else if ( strTagName.equalsIgnoreCase( "TOTAL_PAGE_NO" ) ) {
						oFAQList.setTotalPageNo( Integer.parseInt( oXmlPullParser.getText() ) );
					}					
					else if ( strTagName.equalsIgnoreCase( "PAGE_NO" ) ) {
						oFAQList.setPageNo( Integer.parseInt( oXmlPullParser.getText() ) );
					}	
					else if ( strTagName.equalsIgnoreCase( "FAQ_ID" ) ) {
						oFAQProduct.setId( oXmlPullParser.getText() );
					}		
					else if ( strTagName.equalsIgnoreCase( "TITLE" ) ) {
						oFAQProduct.setTitle( oXmlPullParser.getText() );
					}		

				} //end if TEXT
				
				else if ( nEventType == XmlPullParser.END_TAG ) {
					        	
		        	// Unlike the other parsers here, end tags also overwrite the tag name, so any
		        	// non-empty text before the next start tag is matched against the closed
		        	// element's name.
		        	strTagName = oXmlPullParser.getName(); 
		        	
			        if ( strTagName.equalsIgnoreCase( "FAQ" ) ) {
						
			        	if ( oFAQProduct == null ) {
			        		LOG.info( "++ oInterfaceFAQListItemData is null" );
			        		continue;
			        	}
			        	
			        	// The entry is added directly to the vector that getItems returns, and a
			        	// null vector skips the add.
			        	Vector<FaqEntry>  vecFAQProduct = oFAQList.getItems();
			        
			        	if ( vecFAQProduct == null ) {
			        		LOG.error( "++ vecFAQProduct is null" );
			        		continue;
			        	}
			        	vecFAQProduct.add( oFAQProduct  );	
			        						
					}

		        }
			}//end while

		} catch ( XmlPullParserException e ) {
			// Each catch keeps the entries collected so far and overwrites the result code: 10001
			// for XML syntax, 10002 for I/O and 10003 for anything else.
			e.printStackTrace();
			oFAQList.setResultCode( 10001 );
		}
		catch ( IOException e ) {
			e.printStackTrace();
			oFAQList.setResultCode( 10002 );
		}
		catch( Exception e ) {
			e.printStackTrace();
			oFAQList.setResultCode( 10003 );
		}
		
		return oFAQList;
	}//end makeInterfaceData

	
	public void setCountPerPage( int anCountPerPage ) 
	{
		this.countPerPage = anCountPerPage;
	}//end setCountPerPage
	
	@Override
	public void makeRequestBodyData2( StringBuilder a_DataHolder ) {
		
		LOG.verbose( ">> makeRequestBodyData()" );
		// For page 2 with 10 per page, the body holds "<PAGE_NO>2</PAGE_NO>" and
		// "<COUNT_PER_PAGE>10</COUNT_PER_PAGE>", each on its own indented, CRLF-terminated line.
		a_DataHolder.append( "    <PAGE_NO>" + pageNo + "</PAGE_NO>\r\n" );
		a_DataHolder.append( "    <COUNT_PER_PAGE>" + countPerPage + "</COUNT_PER_PAGE>\r\n" );
		
	}//end makeRequestBodyData
	
	
	@Override
	public void dumpRequestField2( String asTag )
	{
		super.dumpRequestField2( asTag );
		LOG.info( "++%s m_nPageNo = %d", asTag, pageNo );
		LOG.info( "++%s m_nProdCountPerPage = %d", asTag, this.countPerPage );
		
	}//end dumpRequestField
	
}
