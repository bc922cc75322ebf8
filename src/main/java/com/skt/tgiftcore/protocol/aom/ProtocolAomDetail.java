package com.skt.tgiftcore.protocol.aom;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomInvokeCommand;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * aom 광고 상세보기를 처리하는 프로토콜
 * @class ProtocolAOMDetail
 *
 */
public class ProtocolAomDetail extends XmlProtocol {

	/**aom seq*/
	private String seq = ""; 
	
	/**
	 * 생성자
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolAomDetail(DataChangeListener oListener, Context oContext) {
		super(oListener, oContext);

		LOG.verbose(">> ProtocolAOMDetail()");

		// Replies are checked against this command name. A different COMMAND in the response
		// yields result code 10000.
		requestCommandId = 41057;
		command = "SC_TFS_AOM_DETAIL";

	}

	/**
	 * AOM DETAIL 응답 XML 파싱 결과를 AomInvokeCommand에 저장
	 * 
	 * AomInvokeCommand invokeCommand = {
	 * 	int invokeType; - 광고 동작 유형
	 *  String invokeUrl; - 광고 동작 실행 Url
	 * }
	 * 
	 * @param pbRecvData
	 * @return
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] pbRecvData) {
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(pbRecvData);

		String strTagName = "";	// Tag 이름
		String strText = "";	// Text 데이터
		// Unlike the agree and token protocols, nothing from the request is copied into this
		// command before parsing.
		AomInvokeCommand oCommand = new AomInvokeCommand(requestCommandId);
		XmlPullParser oXmlParser;

		// 파서 생성
		oXmlParser = Xml.newPullParser();

		// -------------------------------------------------------------------------------- //
		// Make Command
		// -------------------------------------------------------------------------------- //
		try
		{
			// 입력 데이터 세팅
            oXmlParser.setInput(new ByteArrayInputStream(pbRecvData), "utf-8");

            // 이벤트 타입 조사
            int eEventType = oXmlParser.getEventType();
            // strTagName is only replaced on the next start tag. Text is always attributed to the
            // last element that was opened.
            while(eEventType != XmlPullParser.END_DOCUMENT)
            {
            	eEventType = oXmlParser.next();
            	// 태그 이름 발수
            	if(eEventType == XmlPullParser.START_TAG)
            	{
            		strTagName = oXmlParser.getName();
            	}

            	// TAG 값
            	else if(eEventType == XmlPullParser.TEXT)
            	{
            		strText = oXmlParser.getText();

            		if(TextUtil.isEmpty(strText))
            		{
            			LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
            			continue;
            		}

                    // ----------------------------------------- //
                    // XML 에서 COMMAND 값을 발수한다.
                    // ----------------------------------------- //
    				if( strTagName.equalsIgnoreCase("COMMAND") ) {
    					oCommand.setResponseCommand(oXmlParser.getText());
    					if(!oXmlParser.getText().equals(command))
    					{
    						oCommand.setResultCode(10000);
    						LOG.info("-- return( Response command is diffirent to Request command.)");
    						// The loop ends on a mismatched COMMAND, so INVOKE_TYPE and INVOKE_URL
    						// are never read from such a reply.
    						break;
    					}
    				}
                    // ----------------------------------------- //
                    // XML 에서 RESULT_CODE 값을 발수한다.
                    // ----------------------------------------- //
    				else if( strTagName.equalsIgnoreCase("RESULT_CODE") ) {
    					oCommand.setResultCode(Integer.parseInt(oXmlParser.getText()) );

    				}

                    // ----------------------------------------- //
                    // XML 에서 INVOKE_TYPE, INVOKE_URL 값을 발수한다.	                    
                    // ----------------------------------------- //
                    else if( strTagName.equalsIgnoreCase("INVOKE_TYPE") ) {
                    	// A non-numeric INVOKE_TYPE throws NumberFormatException, which the
                    	// generic catch turns into result code 10003.
                    	oCommand.setAomInvokeType(Integer.parseInt(oXmlParser.getText()));
                    	
                    } else if( strTagName.equalsIgnoreCase("INVOKE_URL") ) {
                    	oCommand.setAomInvokeUrl(oXmlParser.getText());
                    }
            	}
            }

		}
		catch(XmlPullParserException e)
		{
			e.printStackTrace();
			// The codes are 10001 for XML errors, 10002 for I/O and 10003 for anything else.
			// Fields already set before the failure remain in the command.
			oCommand.setResultCode(10001);

		}
		catch(IOException e)
		{
			e.printStackTrace();
			oCommand.setResultCode(10002);

		}
		catch(Exception e)
		{
			e.printStackTrace();
			oCommand.setResultCode(10003);
		}

		return oCommand;
	}

	/**
	 * AOM DETAIL 요청 XML 설정
	 *
	 * @param oStringBuilder - 요청 XML
	 */
	@Override
	public void makeRequestBodyData2(StringBuilder oStringBuilder) {
		LOG.verbose(">> makeRequestBodyData()");

		// TextUtils.isEmpty is true for both null and "". An unset or cleared seq sends a body
		// with no AOM_SEQ element at all.
		if( ! TextUtils.isEmpty(seq)) {
			oStringBuilder.append("    <AOM_SEQ>" + seq + "</AOM_SEQ>\r\n");
		}

	}
	
	/**
	 * 프로토콜 필드 정보를 출력한다.
	 *
	 * @param strFieldName - 필드 제목에 추가할 문구
	 */
	@Override
	public void dumpRequestField2(String strFieldName)
	{
		super.dumpRequestField2(strFieldName);

		LOG.info("++%s m_nAomSeq = %s", strFieldName, seq);
	}

	/**
	 * aom seq 설정
	 * @param aomSeq 
	 */
	public void setSeq(String aomSeq) {
		this.seq = aomSeq;
	}

}
