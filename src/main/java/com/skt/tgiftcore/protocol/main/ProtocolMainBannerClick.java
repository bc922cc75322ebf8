/*
 * Reports a banner click. The request body carries the banner sequence, and the reply is reduced
 * to a BannerRequest holding only the response command and result code. The constructor fixes the
 * command id and name, and setBannerSeq stores the sequence that makeRequestBodyData2 later
 * writes. makeInterfaceData2 walks the reply with a pull parser and assigns each text node to the
 * most recent tag name.
 */
package com.skt.tgiftcore.protocol.main;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.main.BannerRequest;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Class ProtocolMainBannerClick.
 */
public class ProtocolMainBannerClick extends XmlProtocol 
{
	/**
	 * Sequence sent as BANNER_SEQ; it stays 0 unless setBannerSeq is called before the body is
	 * built.
	 */
	private int bannerSeq = 0;

	/**
	 * Instantiates a new protocol banner click.
	 *
	 * @param dataChangeListener the data change listener
	 * @param appContext the context
	 */
	public ProtocolMainBannerClick(DataChangeListener dataChangeListener, Context appContext)
	{
		super(dataChangeListener, appContext);
		LOG.verbose(">> ProtocolMainBannerClick()");

		this.requestCommandId = 41047;
		this.command = "SC_BANNER_CLK";
	}

	@Override
	public BaseCommand makeInterfaceData2(byte[] abyInputData)
	{
		LOG.verbose(">> makeInterfaceData()");
		super.makeInterfaceData2(abyInputData);

		BannerRequest bannerData	= null;
		XmlPullParser xmlPullParser = null;
		String strTagName			= "";
		int nEventType				= 0;

		bannerData = new BannerRequest(this.requestCommandId);

		/* Prepare XML parsing */
		xmlPullParser = Xml.newPullParser();		

		try
		{
			xmlPullParser.setInput(new ByteArrayInputStream(abyInputData), "utf-8");
			nEventType = xmlPullParser.getEventType();
			
			// Only COMMAND and RESULT_CODE text is used; all other tags are passed over.
			while (nEventType != XmlPullParser.END_DOCUMENT)
			{
				nEventType = xmlPullParser.next();
				
                // Check the type of the current element.
				if (nEventType == XmlPullParser.START_TAG)
				{
					strTagName = xmlPullParser.getName();
				}
				else if (nEventType == XmlPullParser.TEXT)
				{
					if (TextUtil.isEmpty(xmlPullParser.getText()))
					{
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
						continue;
					}
					
					if (strTagName.equalsIgnoreCase("COMMAND"))
					{
						bannerData.setResponseCommand(xmlPullParser.getText());
						
						// Case-sensitive match against the request command. On a mismatch the
						// result returns at once with code 10000.
						if (xmlPullParser.getText().equals(this.command) == false)
						{
							bannerData.setResultCode(10000);
							
							LOG.info("-- return( Response command is diffirent to Request command.)");
							return bannerData ;
						}
					}
					else if (strTagName.equalsIgnoreCase("RESULT_CODE"))
					{
						// Non-numeric text throws, and the generic catch below maps it to 10003.
						bannerData.setResultCode(Integer.parseInt(xmlPullParser.getText())) ;
					}
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// Malformed XML gives 10001, read errors give 10002, and anything else gives 10003.
			// bannerData is returned in every case.
			e.printStackTrace();
			bannerData.setResultCode(10001) ;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			bannerData.setResultCode(10002) ;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bannerData.setResultCode(10003) ;
		}

		return bannerData;
	}

	@Override
	public void makeRequestBodyData2(StringBuilder sbBodyData)
	{
		LOG.verbose(">> makeRequestBodyData()");
		
		// For a sequence of 7 this writes "    <BANNER_SEQ>7</BANNER_SEQ>" followed by CRLF, with
		// the same indentation as the main-page request body.
		sbBodyData.append("    ");
			sbBodyData.append("<BANNER_SEQ>");
				sbBodyData.append(getBannerSeq());
			sbBodyData.append("</BANNER_SEQ>");
		sbBodyData.append("\r\n");
	}
	
	public void setBannerSeq(int bannerSequence)
	{
		this.bannerSeq = bannerSequence;
	}

	/**
	 * Gets the banner seq.
	 *
	 * @return the banner seq
	 */
	public int getBannerSeq()
	{
		return this.bannerSeq;
	}
}
