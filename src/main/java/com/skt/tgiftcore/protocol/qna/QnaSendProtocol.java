/*
 * Submits a Q&A entry and reads back only the command echo and the result code. The title,
 * description, reply e-mail and optional category code are stored through the setters and start as
 * empty strings. makeRequestBodyData2 passes each of them through ProtocolUtils.toCData into its
 * own element. The reply goes through makeInterfaceData2 into an EmptyResponse that carries
 * nothing beyond the response command and result code.
 */
package com.skt.tgiftcore.protocol.qna;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.response.EmptyResponse;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 
 * @brief Q&A 작성
 */

@SuppressWarnings("rawtypes")
public class QnaSendProtocol extends XmlProtocol
{
	/**
	 * Q&A 제목
	 */
	private String title;
	
	/**
	 * Q&A 내용
	 */
	private String description;
	
	/**
	 * 답변 받을 이메일 주소
	 */
	private String email;
	
	/**
	 * 카테고리 코드 
	 */
	private String categoryCode;
	
	public QnaSendProtocol(DataChangeListener listener, Context context)
	{
		super(listener, context);
		LOG.verbose(">> ProtocolSendQNA()");

		// With these defaults an unset title, description or e-mail still produces its element.
		// CAT_CD is left out instead.
		this.title = "";
		this.description = "";
		this.email = "";
		this.categoryCode = "";
		
		this.requestCommandId = 41000;
		this.command = "SC_REG_QNA";
	}
	
	/**
	 * @brief Response Data를 분석하여 Interface Data를 생성하는 함수
	 * @param data
	 * @return BaseCommand
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] data)
	{
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(data);

		EmptyResponse emptyResponse = new EmptyResponse(this.requestCommandId);		
		
		XmlPullParser xml_parser = Xml.newPullParser();
		// Holds the last start tag name; each text event is dispatched on it.
		String xml_tag = "";

		try {
			
			xml_parser.setInput(new ByteArrayInputStream(data), "utf-8");

			int eventType = xml_parser.getEventType();

			while ( eventType != XmlPullParser.END_DOCUMENT ) {  
				eventType = xml_parser.next();	

				if ( eventType ==  XmlPullParser.START_TAG)  {
					xml_tag = xml_parser.getName();
				}
				else 
				if ( eventType == XmlPullParser.TEXT) {
					
					// Only COMMAND and RESULT_CODE are read from the reply; all other elements are
					// ignored.
					if(TextUtil.isEmpty(xml_parser.getText()))
					{
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", xml_tag);
						continue;
					}

					if (xml_tag.equalsIgnoreCase("COMMAND")) {
						emptyResponse.setResponseCommand(xml_parser.getText());
						
						// The match is exact and case-sensitive, while tag names are matched
						// ignoring case. A mismatch sets 10000 and returns at once.
						if(xml_parser.getText().equals(command) == false)
						{
							emptyResponse.setResultCode(10000);
							LOG.info("-- return( Response command is diffirent to Request command.)");
							return emptyResponse;
						}
					}
					else if (xml_tag.equalsIgnoreCase("RESULT_CODE")) {
						// A non-numeric code throws NumberFormatException, which the generic catch
						// turns into 10003.
						emptyResponse.setResultCode(Integer.parseInt(xml_parser.getText()));
					}
				}
			}	

		
		} catch (XmlPullParserException e) {
			// Only the result code changes on failure: 10001 for a parser exception, 10002 for a
			// read error, 10003 for anything else.
			e.printStackTrace();
			emptyResponse.setResultCode(10001);
		} catch (IOException e) {
			e.printStackTrace();
			emptyResponse.setResultCode(10002);
		} catch (Exception e) {
			e.printStackTrace();
			emptyResponse.setResultCode(10003);
		}

		return emptyResponse;
	}
	
	
	/**
	 * @brief Virtual 함수를 상속받아 Request Body Data를 생성하는 함수
	 * @param request_body_xml
	 */
	@Override
	public void makeRequestBodyData2(StringBuilder request_body_xml)
	{
		LOG.verbose(">> makeRequestBodyData()");

		// Title, description and e-mail are always sent, in this order.
		request_body_xml.append("    <TITLE>");
		request_body_xml.append(ProtocolUtils.toCData(this.title));
		request_body_xml.append("</TITLE>\r\n");

		request_body_xml.append("    <DSCR>");
		request_body_xml.append(ProtocolUtils.toCData(this.description));
		request_body_xml.append("</DSCR>\r\n");

		request_body_xml.append("    <EMAIL>");
		request_body_xml.append(ProtocolUtils.toCData(this.email));
		request_body_xml.append("</EMAIL>\r\n");
		
		// TextUtils.isEmpty is true for null or zero length, so CAT_CD is omitted both when it was
		// never set and when it was set to null or an empty string.
		if(!TextUtils.isEmpty(this.categoryCode))
		{
			request_body_xml.append("    <CAT_CD>");
			request_body_xml.append(ProtocolUtils.toCData(this.categoryCode));
			request_body_xml.append("</CAT_CD>\r\n");
		}
	}
	
	
	/**
	 * @brief Protocol의 값을 확인하기 위해 Dump 하는 함수
	 */
	@Override
	public void dumpRequestField2(String prefix)
	{
		super.dumpRequestField2(prefix);
		// The category code is not part of this dump.
		LOG.info("++%s m_strTitle = %s", prefix, this.title);
		LOG.info("++%s m_strDescription = %s", prefix, this.description);
		LOG.info("++%s m_strEmail = %s", prefix, this.email);
	}
	
	
	/**
	 * @brief QnA 제목
	 * @param title Q&A 제목
	 */
	public void setTitle(String title) {
		// Each setter stores the value as given. A null is not replaced by the empty default.
		this.title = title;
	}

	
	/**
	 * @brief Q&A 내용
	 * @param description Q&A 내용
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	
	/**
	 * @brief 답변받을 이메일 주소
	 * @param email 이메일 주소
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	
	/**
	 * @brief 문의분류
	 * @param categoryCode
	 */
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
}
