/*
 * Builds the request body for a single notice lookup and turns the XML reply into a NoticeDetail.
 * A caller sets the notice number, and makeRequestBodyData2 writes it out as NOTICE_NO. The reply
 * bytes go through makeInterfaceData2, which walks the XML with a pull parser and copies the known
 * elements into the result. Parse failures are caught inside that method and turned into a result
 * code on the returned object.
 */
package com.skt.tgiftcore.protocol.notice;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.notice.NoticeDetail;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief 공지사항 상세정보 요청
 */

@SuppressWarnings("rawtypes")
public class NoticeDetailProtocol extends XmlProtocol
{
	/**
	 * 공지사항 번호
	 */
	private int noticeNumber;
	
	public NoticeDetailProtocol(DataChangeListener listener, Context context)
	{
		super(listener, context);
		
		LOG.verbose(">> ProtocoNoticeDetail()");

		// Stays 0 until setNoticeNumber is called, and 0 is then what the request body sends.
		this.noticeNumber = 0;
		this.requestCommandId = 40994;
		this.command = "SC_NOTI_DETAIL";
	}
	
	/**
	 * 공지사항 번호를 지정한다.
	 * @param notice_number
	 */
	public void setNoticeNumber(int notice_number)
	{
		this.noticeNumber = notice_number;
	}
	
	
	/**
	 * @brief Response Data를 분석하여 Interface Data를 생성하는 함수
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] data)
	{
		LOG.verbose(">> makeInterfaceData()");
	
		super.makeInterfaceData2(data);
		
		NoticeDetail notice_detail_command = new NoticeDetail(this.requestCommandId);
		XmlPullParser xml_parser = Xml.newPullParser();
		// Holds the name of the most recent start tag. Each text event is dispatched on it, so
		// text is attributed to the element that opened last.
		String xml_tag = "";
	
		try {
			
			xml_parser.setInput(new ByteArrayInputStream(data), "utf-8");
			int eventType = xml_parser.getEventType();


			while ( eventType != XmlPullParser.END_DOCUMENT ) {  
				eventType = xml_parser.next();

				if ( eventType ==  XmlPullParser.START_TAG )  {
					xml_tag= xml_parser.getName();
				}
				else if ( eventType == XmlPullParser.TEXT) {
					if(TextUtil.isEmpty(xml_parser.getText()))
					{
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", xml_tag );
						continue;
					}

					// Tag names are matched ignoring case, but the COMMAND value must equal the
					// request command exactly, case included. On a mismatch, result code 10000 is
					// set and the object is returned at once with whatever was parsed so far.
					if (xml_tag.equalsIgnoreCase("COMMAND")) 	{
						notice_detail_command.setResponseCommand(xml_parser.getText());

						if(xml_parser.getText().equals(command) == false)
						{
							notice_detail_command.setResultCode(10000);
							LOG.info("-- return( Response command is diffirent to Request command.)");
							return notice_detail_command;
						}
					}
					else if (xml_tag.equalsIgnoreCase("RESULT_CODE")) {
						// A non-numeric value makes parseInt throw NumberFormatException, which
						// falls to the generic catch and yields 10003. A repeated element
						// overwrites the earlier value.
						notice_detail_command.setResultCode(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_NO")) {
						notice_detail_command.setNumber(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_TITLE")) {
						notice_detail_command.setTitle(xml_parser.getText());
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_DATE")) {
						notice_detail_command.setDate(xml_parser.getText());
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_DETAIL")) {
						notice_detail_command.setDescription(xml_parser.getText());
					}
				}
			}
		

		} catch (XmlPullParserException e) {
			// Each failure keeps the fields already filled and only replaces the result code:
			// 10001 for a parser exception, 10002 for a read error, 10003 for anything else, such
			// as a bad number.
			e.printStackTrace();
			notice_detail_command.setResultCode(10001);
		} catch (IOException e) {
			e.printStackTrace();
			notice_detail_command.setResultCode(10002);
		} catch (Exception e) {
			e.printStackTrace();
			notice_detail_command.setResultCode(10003);
		}

		return notice_detail_command;
	}
	
	
	/**
	 * @brief Virtual 함수를 상속받아 Request Body Data를 생성하는 함수
	 */
	@Override
	public void makeRequestBodyData2(StringBuilder request_body_xml)
	{
		LOG.verbose(">> makeRequestBodyData()");
	
		// Appends one indented element ending in CRLF into the builder the caller passes in;
		// nothing else is written here.
		request_body_xml.append("    <NOTICE_NO>");
		request_body_xml.append(this.noticeNumber);
		request_body_xml.append("</NOTICE_NO>\r\n");
	}
	
	
	/**
	 * @brief Protocol의 값을 확인하기 위해 Dump 하는 함수
	 */
	@Override
	public void dumpRequestField2(String prefix)
	{
		super.dumpRequestField2(prefix);
		// Adds the notice number after the fields the base class dumps.
		LOG.info("++%s m_nNoticeNumber = %d", prefix, this.noticeNumber);
	}
}
