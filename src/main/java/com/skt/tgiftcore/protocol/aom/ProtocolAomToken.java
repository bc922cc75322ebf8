package com.skt.tgiftcore.protocol.aom;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomTokenCommand;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * aom 토큰 등록을 처리하는 프로토콜
 * @class ProtocolAOMToken
 *
 */
public class ProtocolAomToken extends XmlProtocol {

	/** aom token 등록 여부 */
	private boolean registration = false;

	/** push token */
	private String token = ""; 			

	/**
	 * 생성자
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolAomToken(DataChangeListener oListener, Context oContext) {
		super(oListener, oContext);

		LOG.verbose(">> ProtocolAOMToken()");

		// A reply whose COMMAND differs from this name is marked 10000 and parsing stops.
		requestCommandId = 41011;
		command = "SC_TFS_AOM_TOKEN";

	}

	/**
	 * AOM TOKEN 응답 XML 파싱 결과를 AomTokenCommand에 저장
	 * 
	 * AomTokenCommand tokenCommand = {
	 * 	String token;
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
		AomTokenCommand oCommand = new AomTokenCommand(requestCommandId);
		XmlPullParser oXmlParser;

		// The flag is copied before parsing, so the caller can tell a registration reply from a
		// plain query even when parsing fails.
		oCommand.setAomTokenRegistration(registration);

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
            // strTagName holds the last start tag seen. Text is matched against it until another
            // element opens.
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
    						// Tags after a mismatched COMMAND, including AOM_TOKEN, are not read.
    						break;
    					}
    				}
                    // ----------------------------------------- //
                    // XML 에서 RESULT_CODE 값을 발수한다.
                    // ----------------------------------------- //
    				else if( strTagName.equalsIgnoreCase("RESULT_CODE") ) {
    					// Non-numeric RESULT_CODE text raises NumberFormatException and ends in
    					// result code 10003.
    					oCommand.setResultCode(Integer.parseInt(oXmlParser.getText()) );

    				}

                    // ----------------------------------------- //
                    // XML 에서 AOM_TOKEN 값을 발수한다.	                    
                    // ----------------------------------------- //
                    else if( strTagName.equalsIgnoreCase("AOM_TOKEN") ) {
                    	oCommand.setAomToken(oXmlParser.getText());
                    }
            	}
            }

		}
		catch(XmlPullParserException e)
		{
			e.printStackTrace();
			// The codes are 10001 for XML errors, 10002 for I/O and 10003 for any other exception.
			// Values parsed before the failure are kept.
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
	 * AOM Token 요청 XML 설정
	 *
	 * @param oStringBuilder - 요청 XML
	 */
	@Override
	public void makeRequestBodyData2(StringBuilder oStringBuilder) {
		LOG.verbose(">> makeRequestBodyData()");

		String strCommandType = "S";
		
		// AOM_TOKEN is sent only when registering. An unset token is still sent, as an empty
		// element.
		if(this.registration) {
			strCommandType = "U";
			oStringBuilder.append("    <AOM_TOKEN>" + token + "</AOM_TOKEN>\r\n");
		}
		
		oStringBuilder.append("    <COMMAND_TYPE>" + strCommandType + "</COMMAND_TYPE>\r\n");
	}

	/**
	 * ags token 등록여부를 설정한다.
	 *
	 * @param bAOMTokenRegistration - ags token 등록여부
	 */
	public void setRegistration(boolean bAOMTokenRegistration) {
		this.registration = bAOMTokenRegistration;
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

		LOG.info("++%s m_bAOMTokenRegistration = %b", strFieldName, this.registration);
		LOG.info("++%s m_strAOMToken = %s", strFieldName, this.token);
	}

	/**
	 * aom token 값 설정
	 * @param token
	 */
	public void setToken(String token) {
		this.token = token;
	}
}
