/*
 * Parses the reply to a Tstore device-information request into a MemberVerifyResponse.
 * makeInterfaceData2 runs a pull-parser loop over the UTF-8 reply. When the services or
 * supportedHardware tags open, it hands the shared parser to parseServices or
 * parseSupportedHardware. Each helper advances that same parser until its own closing tag, so the
 * outer loop resumes just after that element. An action element is passed to ActionBaseParser and
 * ends parsing at once. The request carries only the default fields.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProtocolTstoreDeviceInfo extends TstoreProtocol {
    /**
     * Set once by the constructor; in this class these two strings are only read by
     * dumpRequestField2, which logs them.
     */
    private String osVersion = "";
	private String scVersion = "";

	
	public ProtocolTstoreDeviceInfo(DataChangeListener listener, Context context) {
		super(listener, context);
		
		LOG.verbose(">> ProtocolTstoreDeviceInfoVer3()");

		// Passed to the MemberVerifyResponse constructor and copied into its response command ID
		// by makeInterfaceData2.
		requestCommandId = 49155;
		osVersion = DeviceUtility.getFullOSVersion2();
        scVersion = "T freemium";
    }
	
	/**
	 * Runs with the parser on the services start tag. For each description element it converts the
	 * type attribute through ProtocolUtils.isSupport and stores the result in the response flag
	 * matching the name attribute. Names not listed below are ignored.
	 */
	private void parseServices(MemberVerifyResponse tstoreMemberResponse) throws IOException, XmlPullParserException
	{
		LOG.verbose(">> serviceElementParse()");

		String strName = null;
		String strSupport = null;

		// Starting from the current event makes the while test see START_TAG rather than
		// END_DOCUMENT, so the first next() moves into the element's children.
		m_iEventType = parser.getEventType();  
		while(m_iEventType != XmlPullParser.END_DOCUMENT){
		   m_iEventType = parser.next();
		   switch(m_iEventType){  
		     case XmlPullParser.START_DOCUMENT: break;   
		     case XmlPullParser.START_TAG:
		    	 m_strTagName = parser.getName();

		    	 if (m_strTagName.equals("description"))
		    	 {
		    		// getAttributeValue returns null when the attribute is absent. A description
		    		// without a name then throws a NullPointerException at strName.equals, which
		    		// reaches the generic catch in makeInterfaceData2 and yields result code
		    		// 10003.
		    		String strAttrValue = parser.getAttributeValue("", "name");
	    	 		LOG.info("strName = [%s]", strAttrValue);
	    	 		strName = strAttrValue;
	    	 		
	    	 		strAttrValue = parser.getAttributeValue("", "type");
	    	 		LOG.info("strSupport = [%s]", strAttrValue);
	    	 		strSupport = strAttrValue;
	    	 		
	        		if (strName.equals("ebook"))
	        		{
	        			tstoreMemberResponse.setSupportEbook(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("comic")) {
	        			tstoreMemberResponse.setSupportComic(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("hdVod")) {
	        			tstoreMemberResponse.setSupportHd(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("shoppingCoupon")) {
	        			// The shoppingCoupon name sets the social flag, not a flag of its own
	        			// name.
	        			tstoreMemberResponse.setSupportSocial(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("magazine")) {
	        			tstoreMemberResponse.setSupportMagazine(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("music")) {
	        			tstoreMemberResponse.setSupportMusic(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("aom")) {
	        			tstoreMemberResponse.setSupportAom(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("drm")) {
	        			tstoreMemberResponse.setSupportDrm(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("view")) {
	        			tstoreMemberResponse.setSupportStreaming(ProtocolUtils.isSupport(strSupport));
	        		} else if (strName.equals("dolby")) {
	        			// recognized, but not stored
	        		}
		    	 }
		     		     	 
		    	 break;
		     case XmlPullParser.TEXT: break;
		     case XmlPullParser.END_TAG:
		    	 m_strTagName = parser.getName();
		         // Only the services end tag leaves the helper; end tags of description elements
		         // just fall through to the next event. The parser is left on that tag, so the
		         // caller's next() continues after the element.
		         if(m_strTagName.equals("services")){  
		        	 return; 
		         }  
		         
		         break;
		   }
		}
	}
	
	/**
	 * Walks the supportedHardware element the way parseServices walks services, returning on its
	 * end tag. For hdmi and hdcp descriptions it takes the type attribute, or the following text
	 * when that is empty. The values are read and logged, but nothing is written to the response.
	 */
	private void parseSupportedHardware(MemberVerifyResponse tstoreMemberResponse) throws IOException, XmlPullParserException
	{
		LOG.verbose(">> supportedHardwareElementParse()");		
				
		m_iEventType = parser.getEventType();  
		while(m_iEventType != XmlPullParser.END_DOCUMENT){
		   m_iEventType = parser.next();
		   switch(m_iEventType){  
		     case XmlPullParser.START_DOCUMENT: break;   
		     case XmlPullParser.START_TAG: 	    		
		    	 m_strTagName = parser.getName();
		    	 
		    	 if (m_strTagName.equals("description"))
		    	 {
		    		String strAttrValue = parser.getAttributeValue("", "name");
		    		LOG.info("source strAttrValue = [%s]", strAttrValue);
		    		
	        		if (strAttrValue.equals("hdmi"))
	        		{
	        			String strResolution = parser.getAttributeValue("", "type");		        		
	        			if (TextUtil.isEmpty(strResolution))
	        			{
	        				// next() steps onto the text event so that getText returns the element
	        				// content; this loop's switch never sees the consumed event.
	        				parser.next();
	        				strResolution = parser.getText();
	        			}
	        		} 
	        		else if (strAttrValue.equals("hdcp")) 
	        		{	        		
	        			String strResolution = parser.getAttributeValue("", "type");
	        			if (TextUtil.isEmpty(strResolution))
	        			{
	        				parser.next();
	        				strResolution = parser.getText();
	        			}
	        		}	        		
	        		else 
	        		{	
	        			String strResolution = parser.getText();
	        			LOG.info("strResolution = [%s]", strResolution);								
					}
		    	 }
		     	 
		         break;   
		     case XmlPullParser.TEXT:
		         break;   
		     case XmlPullParser.END_TAG:   
		    	 m_strTagName = parser.getName();
		         if(m_strTagName.equals("supportedHardware")){  
		        	 return; 
		         }
		         
		         break;   
		   }   
		}
	}
	
	@Override
	public void makeRequestData2(StringBuilder strBuilder) {
		LOG.verbose(">> makeRequestData()");
		
		// strBuilder is not touched; the request holds only what fillDefaultField2 adds.
		fillDefaultField2();
	}

	@Override
	public BaseCommand makeInterfaceData2(byte[] dataBuffer) {
		LOG.verbose(">> makeInterfaceData()");
		
		// The base class handles the raw buffer first. The response starts with result and error
		// codes 0 and keeps them unless an exception below sets the result code.
		super.makeInterfaceData2(dataBuffer);
		
		MemberVerifyResponse tstoreMemberResponse = new MemberVerifyResponse(requestCommandId);
		tstoreMemberResponse.setResponseCommandID(requestCommandId);
		tstoreMemberResponse.setResultCode(0);
		tstoreMemberResponse.setErrorCode(0);
		
		// The new parser goes into the shared field, so parseServices and parseSupportedHardware
		// read from the same stream position as this loop.
		parser = Xml.newPullParser();
		try 
		{
			parser.setInput(new ByteArrayInputStream(dataBuffer), "utf-8");	
			
			m_iEventType = parser.getEventType();  
			while(m_iEventType != XmlPullParser.END_DOCUMENT)
			{
			   m_iEventType = parser.next();
			   switch(m_iEventType){  
			     case XmlPullParser.START_DOCUMENT: break;   
			     case XmlPullParser.START_TAG: 	    		
			    	 m_strTagName = parser.getName();
		    		     
			    	 if (m_strTagName.equals("device"))
			    	 {
			    		 // container element, nothing to read
			    	 }
			    	 else if (m_strTagName.equals("services"))
			    	 {
	        			 parseServices(tstoreMemberResponse);
	        		 }
			    	 else if (m_strTagName.equals("supportedHardware"))
			    	 {
	        			 parseSupportedHardware(tstoreMemberResponse);
	        		 } 
			    	 else if (m_strTagName.equals("manufacturer"))
			         {    	 
		        		// next() moves onto the element's text, which is only logged; the consumed
		        		// event never reaches the switch.
		        		parser.next();
		        		String strManufacturer = parser.getText();
		        		LOG.info("strManufacturer = [%s]", strManufacturer);
			         } 
			         else if (m_strTagName.equals("model"))
			         {          		
		        		parser.next();
		        		String strModel = parser.getText();
		        		LOG.info("strModel = [%s]", strModel);
			         }
			         else if (m_strTagName.equals("platform"))
			         {
		        		parser.next();
		        		String strPlatform = parser.getText();
		        		LOG.info("strPlatform = [%s]", strPlatform);
			         }
			         else if (m_strTagName.equals("description"))
			         {
						// Description elements inside services or supportedHardware are consumed
						// by the helpers, so this branch only sees descriptions outside those
						// containers.
						parser.next();
						String strDescription = parser.getText();
						LOG.info("strDescription = [%s]", strDescription);
			         }
			         else if (m_strTagName.equals("action")) 
	        		{
	        			// ActionBaseParser reads the action element into the response, which is
	        			// returned at once. Anything after the action element is never parsed.
	        			ActionBaseParser actionParser = new ActionBaseParser();
	        			actionParser.parseAction(parser, tstoreMemberResponse);        			
	        			return tstoreMemberResponse;
	        		}	
			         
			         break;   
			     case XmlPullParser.TEXT:
			    	 
			    	 // Text events are only inspected for logging; nothing from them is stored.
			    	 String strValue = parser.getText();
				     if (TextUtil.isEmpty(strValue))
				     {
				    	 LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", m_strTagName);
				     }
				    	 
			         break;   
			     case XmlPullParser.END_TAG:   
			    	 m_strTagName = parser.getName(); 
			         break;   
			   }   
			}
		} catch (XmlPullParserException e) {
			// Parser errors give result code 10001, I/O errors 10002 and any other exception
			// 10003. In each case the partly filled response is still returned.
			e.printStackTrace();
			tstoreMemberResponse.setResultCode(10001);
		} catch (IOException e) {
			e.printStackTrace();
			tstoreMemberResponse.setResultCode(10002);
		} catch (Exception e) {
			e.printStackTrace();
			tstoreMemberResponse.setResultCode(10003);
		}
		
		return tstoreMemberResponse;
	}
	
	@Override
	public void dumpRequestField2(String strSplitPrefix)
	{
		// Appends the two version strings to the base class's request dump.
		super.dumpRequestField2(strSplitPrefix);
		
		LOG.info("++%s m_strOSVersion = %s", strSplitPrefix, osVersion);
		LOG.info("++%s m_strSCVersion = %s", strSplitPrefix, scVersion);
	}
}
