/*
 * Requests the banner list and parses the XML reply into a BannerList. makeInterfaceData2 creates
 * a fresh BannerList and parser and handles COMMAND and RESULT_CODE itself. On a BANNER_LIST start
 * tag it hands the same parser to parseRepeatedElements, which builds a BannerItem per BANNER
 * element and appends it to the list's banner vector. The two methods share the parser, current
 * tag, event type and result through instance fields, so the helper continues from the caller's
 * position in the stream.
 */
package com.skt.tgiftcore.protocol.main;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.model.main.BannerItem;
import com.skt.tgiftcore.model.main.BannerList;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The Class ProtocolMainBanner.
 */
public class ProtocolMainBanner extends XmlProtocol 
{
	/**
	 * Shared cursor state: parseRepeatedElements reads and advances these fields, so
	 * makeInterfaceData2 must set all four before calling it.
	 */
	private XmlPullParser parser = null;
	private String tagName = "";
	private int eventType = 0;
	private BannerList bannerData = null;
	
	/**
	 * Instantiates a new protocol banner.
	 *
	 * @param dataChangeListener the data change listener
	 * @param appContext the context
	 */
	public ProtocolMainBanner(DataChangeListener dataChangeListener, Context appContext)
	{
		super(dataChangeListener, appContext);
		LOG.verbose(">> ProtocolMainBanner()");
		
		this.requestCommandId = 41033;
		this.command = "SC_MAIN_BANNER";
	}

	/**
	 * Reads banner elements from the parser's current position. Exceptions are not caught here;
	 * they reach the caller's handlers and become result codes there.
	 */
	private void parseRepeatedElements() throws IOException, XmlPullParserException
	{
		LOG.verbose(">> parseRepeatedElements()");
		BannerItem bannerItem = null;

		while (true)
		{
			if (this.eventType == XmlPullParser.END_DOCUMENT)
			{
				break;
			}
			else
			{
				this.eventType = this.parser.next();
			}

			if (this.eventType == XmlPullParser.START_TAG)
			{
				this.tagName = this.parser.getName();

				if (this.tagName.equalsIgnoreCase("BANNER"))
				{
					// A new item starts at each BANNER start tag. A field that arrives before the
					// first BANNER hits a null item and ends the parse with code 10003.
					bannerItem = new BannerItem();
				}
			}
			else if (this.eventType == XmlPullParser.TEXT)
			{
				String strText = this.parser.getText();

				if (TextUtil.isEmpty(strText))
				{
					LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", this.tagName);
					continue;
				}

				// BANNER_SEQ must be an integer; the other fields are stored as text.
				if (this.tagName.equalsIgnoreCase("BANNER_SEQ"))
				{
					bannerItem.setSequence(Integer.parseInt(this.parser.getText()));
				}
				else if (this.tagName.equalsIgnoreCase("INVOKE_TYPE"))
				{
					bannerItem.setInvokeType(this.parser.getText());
				}
				else if (this.tagName.equalsIgnoreCase("PROVIDER_TYPE"))
				{
					bannerItem.setProviderType(this.parser.getText());
				}
				else if (this.tagName.equalsIgnoreCase("BNR_URL"))
				{
					bannerItem.setLinkageUrl(this.parser.getText());
				}
				else if (this.tagName.equalsIgnoreCase("IMG_URL"))
				{
					bannerItem.setImgUrl(this.parser.getText());
				}
			}
			else if (this.eventType == XmlPullParser.END_TAG)
			{
				this.tagName = this.parser.getName();

				if (this.tagName.equalsIgnoreCase("BANNER"))
				{
					if (bannerItem == null)
					{
						LOG.info("++ oInterfaceMainBannerItemData is null");
						continue;
					}

					// The vector belongs to bannerData, which is why the caller must create
					// bannerData before this method runs.
					Vector<BannerItem> vectorMainBannerItemData = this.bannerData.getBanners();

					if (vectorMainBannerItemData == null)
					{
						LOG.error("++ vecBanner is null");
						continue;
					}

					vectorMainBannerItemData.add(bannerItem);
				}
			}
			else if (this.tagName.equalsIgnoreCase("BANNER_LIST"))
			{
				LOG.info("-- return( end of 'BANNER_LIST' )");
				break;
			}
		}
	}
	
	@Override
	public BaseCommand makeInterfaceData2(byte[] abyInputData)
	{
		LOG.verbose(">> makeInterfaceData()");
		super.makeInterfaceData2(abyInputData);
		
		// Created before parsing because parseRepeatedElements appends into it. A new instance per
		// call leaves earlier results untouched.
		this.bannerData	= new BannerList(this.requestCommandId);
		this.parser		= Xml.newPullParser();

		try
		{
			this.parser.setInput(new ByteArrayInputStream(abyInputData), "utf-8");
			this.eventType = this.parser.getEventType();

			while (true)
			{
				if (this.eventType == XmlPullParser.END_DOCUMENT)
				{
					break;
				}
				else
				{
					this.eventType = this.parser.next();
				}

				if (this.eventType == XmlPullParser.START_TAG)
				{
					this.tagName = this.parser.getName();

					// The helper ignores COMMAND and RESULT_CODE text, so those tags take effect
					// only while this loop is the one reading.
					if (this.tagName.equalsIgnoreCase("BANNER_LIST"))
					{
						this.parseRepeatedElements();
					}
				}
				else if (this.eventType == XmlPullParser.TEXT)
				{
					String strText = this.parser.getText();

					if (TextUtil.isEmpty(strText))
					{
						LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", this.tagName);
						continue;
					}

					if (this.tagName.equalsIgnoreCase("COMMAND"))
					{
						this.bannerData.setResponseCommand(this.parser.getText());

						// A case-sensitive mismatch returns at once with code 10000.
						if (this.parser.getText().equals(this.command) == false)
						{
							this.bannerData.setResultCode(10000);

							LOG.info("-- return( Response command is diffirent to Request command.)");
							return this.bannerData;
						}
					}
					else if (this.tagName.equalsIgnoreCase("RESULT_CODE"))
					{
						this.bannerData.setResultCode(Integer.parseInt(this.parser.getText()));
					}
				}
			}
		}
		catch (XmlPullParserException e)
		{
			// XML errors map to 10001, stream errors to 10002, and anything else, including
			// failures inside the helper, to 10003.
			e.printStackTrace();
			this.bannerData.setResultCode(10001);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			this.bannerData.setResultCode(10002);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			this.bannerData.setResultCode(10003);
		}

		return this.bannerData;
	}
}
