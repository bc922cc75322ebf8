/*
 * Builds the request that reports a product download and reads the reply's action identifier into
 * a PurchaseRecord. makeRequestData2 appends whatever the product and purchase fields hold, which
 * are empty strings by default. Callers therefore set them through the setters first.
 * makeInterfaceData2 scans the UTF-8 reply and stores the action tag's indentifier attribute as
 * the record's error code.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.purchase.PurchaseRecord;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProtocolTstoreDownloadNotification extends TstoreProtocol {
	/**
	 * Constant values sent as the type and path parameters of every request.
	 */
	private final String downloadType = "reqest";
    private final String downloadSrc = "shopclient";  	
    private String productId = "";
    private String purchaseId = "";
    
	public ProtocolTstoreDownloadNotification(DataChangeListener listener, Context context) {
		super(listener, context);
		LOG.verbose(">> ProtocolTstoreDownloadNotificationVer3()");
		
		requestCommandId = 49159;
	}
	
	@Override
	public void makeRequestData2(StringBuilder strBuilder) 
	{
		// The parameters are joined without encoding. For example, productId P1 and purchaseId 42
		// give type=reqest&path=shopclient&productId=P1&purchaseId=42, and the builder is then
		// passed to setPostData3.
		strBuilder.append("type=");
		strBuilder.append(downloadType);
		
	    strBuilder.append("&path=");
	    strBuilder.append(downloadSrc);  
	    
	    strBuilder.append("&productId=");
	    strBuilder.append(productId); 
	    
	    strBuilder.append("&purchaseId=");
	    strBuilder.append(purchaseId); 
	    
	    setPostData3(strBuilder);
	}

	@Override
	public BaseCommand makeInterfaceData2(byte[] dataBuffer) {
		LOG.verbose(">> makeInterfaceData()");
		super.makeInterfaceData2(dataBuffer);
		
		parser = Xml.newPullParser();
		
		PurchaseRecord purchaseRecord = new PurchaseRecord(requestCommandId);
		purchaseRecord.setResponseCommandID(requestCommandId);
		purchaseRecord.setResultCode(0);
		purchaseRecord.setErrorCode(0);
		
		try 
		{
			parser.setInput(new ByteArrayInputStream(dataBuffer), "utf-8");

			m_iEventType = parser.getEventType();  
			while(m_iEventType != XmlPullParser.END_DOCUMENT)
			{
			   m_iEventType = parser.next();
			   switch(m_iEventType){  
			     case XmlPullParser.START_TAG: 
			    		    	 
			    	 m_strTagName = parser.getName();
			    	 
			    	 // Only action start tags are read, and all other events fall to the default
			    	 // branch. If there are several action tags, each one overwrites the error
			    	 // code, so the last one wins.
			    	 if (m_strTagName.equals("action"))
			    	 {
			    		String strIndentifier = parser.getAttributeValue("", "indentifier");
			    		// Stays -1 when the attribute is missing, empty or not numeric. For
			    		// example, "7" stores 7, while "x7" logs the NumberFormatException message
			    		// and stores -1.
			    		int nIndentifier = -1;
			    		
				    	try {
				    		if (!TextUtils.isEmpty(strIndentifier) == true)
				        	{
				        		nIndentifier = Integer.parseInt(strIndentifier);	
					    	}
						} catch (NumberFormatException e) {
							LOG.warning(e.getMessage());
						}
				    	
				    	purchaseRecord.setErrorCode(nIndentifier);
			    	 }
			         break;   
			     default:
			         break;   
			   }   
			}
		} catch (XmlPullParserException e) {
			// Parser errors give result code 10001, I/O errors 10002 and any other exception
			// 10003. The record is returned either way.
			e.printStackTrace();
			purchaseRecord.setResultCode(10001);
		} catch (IOException e) {
			e.printStackTrace();
			purchaseRecord.setResultCode(10002);
		} catch (Exception e) {
			e.printStackTrace();
			purchaseRecord.setResultCode(10003);
		}
		
		return purchaseRecord;
	}
	
	@Override
	public void dumpRequestField2(String strSplitPrefix)
	{
		super.dumpRequestField2(strSplitPrefix);
		
		LOG.info("++%s m_strDownloadType = %d", strSplitPrefix, downloadType);
		LOG.info("++%s m_strDownloadSrc = %d", strSplitPrefix, downloadSrc);
		LOG.info("++%s m_strProductID = %d", strSplitPrefix, productId);
		LOG.info("++%s m_strPurchaseID = %d", strSplitPrefix, purchaseId);
	}
	
	/**
	 * Takes effect only if called before makeRequestData2; the value is appended exactly as given.
	 */
	public void setProductId(String productId)
	{
		this.productId = productId;
	}
	
	public void setPurchaseId(String purchaseId)
	{
		this.purchaseId = purchaseId;
	}
}
