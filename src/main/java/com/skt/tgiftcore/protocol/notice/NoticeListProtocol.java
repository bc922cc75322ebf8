/*
 * Requests one page of notices and parses the XML reply into a NoticeList of NoticeItem entries.
 * The paging and filter settings held in the fields are written into the request body by
 * makeRequestBodyData2. makeInterfaceData2 reads the reply, opens a new NoticeItem at each NOTICE
 * start tag, fills it from the child elements and appends it to the list's vector at the matching
 * end tag. List-level values such as totals, page number and server date are set on the NoticeList
 * itself. The onlyToday flag acts in both directions: it is sent as FOR_TODAY_YN and it decides
 * the command id of the parsed result.
 */
package com.skt.tgiftcore.protocol.notice;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.notice.NoticeItem;
import com.skt.tgiftcore.notice.NoticeList;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.util.AppHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief 공지사항 리스트 요청
 */

public class NoticeListProtocol extends XmlProtocol
{
	/**
	 * Starts at 1 and is sent unchanged; no range check is applied here.
	 */
	private int pageNo;
	private int countPerPage;
	private boolean onlyToday;
	private boolean onlyNew;
	
	public NoticeListProtocol(DataChangeListener listener, Context context)
	{
		super(listener, context);
		
		LOG.verbose(">> ProtocoNoticeList()");
		
		this.pageNo	= 1;
		this.countPerPage = 10;
		this.onlyToday = false;
		this.onlyNew = false;
		// This is the id for the normal list; makeInterfaceData2 replaces it when onlyToday is
		// set.
		this.requestCommandId = 40992;
		this.command = "SC_NOTI_LIST";
	}
	

	/**
	 * @brief 페이지 번호를 지정한다.
	 * @param page_no
	 */
	public void setPageNo(int page_no)
	{
		this.pageNo = page_no;
	}
	
	/**
	 * @brief Response Data를 분석하여 Interface Data를 생성하는 함수
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] data)
	{
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(data);
		
		// 오늘 게시물만 요청한 경우 별도의 명령 ID로 응답을 만든다.
		if(this.onlyToday == true)
		{
			// The new id is written to the field, not to a local. It therefore stays for every
			// later call on this object, even if setOnlyToday(false) is called afterwards.
			this.requestCommandId = 40993;
		}
		
		NoticeList notice_list_command = new NoticeList(this.requestCommandId);
		// Stays null until the first NOTICE start tag. A NOTICE_NO, NOTICE_TITLE, NOTICE_DATE or
		// NEW_IND text before that would dereference null. The resulting NullPointerException goes
		// to the generic catch and yields 10003.
		NoticeItem notice_item = null;
		
		XmlPullParser xml_parser = Xml.newPullParser();
		String xml_tag = "";

		try {

			xml_parser.setInput(new ByteArrayInputStream(data), "utf-8");
			int eventType = xml_parser.getEventType();

			while ( eventType != XmlPullParser.END_DOCUMENT ) {  
				eventType = xml_parser.next(); 

				if ( eventType ==  XmlPullParser.START_TAG)  {
					xml_tag = xml_parser.getName();

					// Each NOTICE start drops the reference to the previous item, which was added
					// to the vector at its own end tag.
					if(xml_tag.equalsIgnoreCase("NOTICE")){
						notice_item = new NoticeItem();
					}					
				}
				else if ( eventType == XmlPullParser.TEXT) {
					if(TextUtil.isEmpty(xml_parser.getText()))
					{
						LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", xml_tag);
						continue;
					}
					
					if (xml_tag.equalsIgnoreCase("COMMAND")) {
						notice_list_command.setResponseCommand(xml_parser.getText());

						// The comparison is exact and case-sensitive, unlike the tag matching. On
						// a mismatch, 10000 is set and the list is returned with only what was
						// parsed before.
						if(xml_parser.getText().equals(command) == false)
						{
							notice_list_command.setResultCode(10000);
							LOG.info("-- return( Response command is diffirent to Request command.)");
							return notice_list_command;
						}
					}
					else if (xml_tag.equalsIgnoreCase("RESULT_CODE")) {
						notice_list_command.setResultCode(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("TOTAL_COUNT")) {
						notice_list_command.setTotalCount(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("TOTAL_PAGE_NO")) {
						notice_list_command.setTotalPageNo(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("PAGE_NO")) {
						notice_list_command.setPageNo(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("NOW_DATE")) {
						notice_list_command.setCurrentDate(xml_parser.getText());
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_NO")) {
						// These four fields go into the current notice_item. NEW_IND counts as
						// true only for Y in any case, so any other text, for example N, gives
						// false.
						notice_item.setNumber(Integer.parseInt(xml_parser.getText()));
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_TITLE")) {
						notice_item.setTitle(xml_parser.getText());
					}
					else if (xml_tag.equalsIgnoreCase("NOTICE_DATE")) {
						notice_item.setDate(xml_parser.getText());
					}
					else if (xml_tag.equalsIgnoreCase("NEW_IND")) {
						notice_item.setNewNotice("Y".equalsIgnoreCase(xml_parser.getText()));
					}
				}
				else if ( eventType == XmlPullParser.END_TAG) {  
					// The tag name is also updated on end tags. Text that follows a closing
					// element is therefore matched against that element's name, not against the
					// last opened one.
					xml_tag= xml_parser.getName();


					if(xml_tag.equalsIgnoreCase("NOTICE"))
					{
						// Handles a NOTICE end tag with no earlier NOTICE start: it logs and skips
						// instead of adding null.
						if (notice_item == null) {
							LOG.info("++ oInterfaceNoticeListItemData is null");
							continue;
						}
						
						Vector notice_vector = notice_list_command.getNoticeItems();
						// If the NoticeList supplies no vector, the item is dropped with an error
						// log and parsing continues.
						if (notice_vector == null) {
							LOG.error("++ vecNoticeProduct is null");
							continue;
						}
						
						// Vector.add stores the same object the parser filled. A matching element
						// that arrives before the next NOTICE start would still change this stored
						// item.
						notice_vector.add(notice_item);
					}
				}	 
			}
		} catch (XmlPullParserException e) {
			// Items and totals already read stay in the result; only the result code is replaced:
			// 10001 for a parser exception, 10002 for a read error, 10003 for anything else.
			e.printStackTrace();
			notice_list_command.setResultCode(10001);
		} catch (IOException e) {
			e.printStackTrace();
			notice_list_command.setResultCode(10002);
		} catch (Exception e) {
			e.printStackTrace();
			notice_list_command.setResultCode(10003);
		}

		// Reached at END_DOCUMENT or after a caught exception. In both cases the entries gathered
		// so far are returned.
		return notice_list_command;
	}
	

	/**
	 * @brief 페이지 당 공지사항 개수를 지정한다.
	 * @param count_per_page
	 */
	public void setCountPerPage(int count_per_page)
	{
		this.countPerPage = count_per_page;
	}
	
	/**
	 * @brief Virtual 함수를 상속받아 Request Body Data를 생성하는 함수
	 */
	@Override
	public void makeRequestBodyData2(StringBuilder request_body_xml)
	{
		LOG.verbose(">> makeRequestBodyData()");
	
		// The channel code is "E3" when AppHelper.getTstoreVersion() returns 0, and "TF" for any
		// other value. The elements are written in a fixed order: channel, page, count, today
		// flag, new flag.
		request_body_xml.append("    <CHNL_TYPE_NOTICE>");
		request_body_xml.append(AppHelper.getTstoreVersion() == 0 ? "E3" : "TF" );
		request_body_xml.append("</CHNL_TYPE_NOTICE>\r\n");
		
		request_body_xml.append("    <PAGE_NO>");
		request_body_xml.append(this.pageNo);
		request_body_xml.append("</PAGE_NO>\r\n");
		
		request_body_xml.append("    <COUNT_PER_PAGE>");
		request_body_xml.append(this.countPerPage);
		request_body_xml.append("</COUNT_PER_PAGE>\r\n");
		
		request_body_xml.append("    <FOR_TODAY_YN>");
		request_body_xml.append(toYesNo(this.onlyToday));
		request_body_xml.append("</FOR_TODAY_YN>\r\n");
		
		request_body_xml.append("    <NEW_YN>");
		request_body_xml.append(toYesNo(this.onlyNew));
		request_body_xml.append("</NEW_YN>\r\n");
	}
	
	/**
	 * @brief 오늘 게시물만 검색할 지 여부를 지정한다.
	 * @param only_today
	 */
	public void setOnlyToday(boolean only_today){
		// Besides FOR_TODAY_YN in the request, this flag makes the next makeInterfaceData2 call
		// switch the command id to 40993.
		this.onlyToday = only_today;
	}
	
	/**
	 * @brief new 게시물만 검색할 지 여부를 지정한다.
	 * @param only_new
	 */
	public void setOnlyNew(boolean only_new){
		this.onlyNew = only_new;
	}
	
	/**
	 * @brief Protocol의 값을 확인하기 위해 Dump 하는 함수
	 */
	@Override
	public void dumpRequestField2(String prefix)
	{
		super.dumpRequestField2(prefix);
		// Logs the paging and filter fields after the base fields.
		LOG.info("++%s m_nPageNo = %d", prefix, this.pageNo);
		LOG.info("++%s m_nProdCountPerPage = %d", prefix, this.countPerPage);
		LOG.info("++%s m_bOnlyTodayNotice = %d", prefix, this.onlyToday);
		LOG.info("++%s m_bOnlyNewNotice = %d", prefix, this.onlyNew);

	}
}
