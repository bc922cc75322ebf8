package com.skt.tgiftcore.protocol.aom;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.aom.AomAgreeCommand;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * aom 광고 수신 동의 처리하는 프로토콜
 * @class ProtocolAOMAgree
 *
 */
public class ProtocolAomAgree extends XmlProtocol {
	/** 광고 수신동의 Registration 여부 */
	private boolean registration = false;

	/** 광고 수신동의 Category */
	private String[] agreeCategories = null;

	/**
	 * 생성자
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolAomAgree(DataChangeListener oListener, Context oContext) {
		super(oListener, oContext);

		LOG.verbose(">> ProtocolAOMAgree()");

		// The COMMAND value in every reply is compared with this name. A reply naming any other
		// command ends parsing with result code 10000.
		requestCommandId = 41012;
		command = "SC_TFS_AOM_AGREE";
	}


	/**
	 * 광고 수신 동의 목록 설정
	 *
	 * @param pastrAOMAgreeCategory - 광고 수신 동의 목록
	 */
	public void setAgreeCategories(String[] pastrAOMAgreeCategory) {
		this.agreeCategories = pastrAOMAgreeCategory;
	}

	/**
	 * 서버에서 받은 AOM Agree 값을 AomAgreeCommand에 저장
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] pbRecvData) {
		LOG.verbose(">> makeInterfaceData()");

		// The base class sees the raw bytes first. This method then parses the same array again
		// with its own pull parser.
		super.makeInterfaceData2(pbRecvData);

		String strTagName = "";	// Tag 이름
		String strText = "";	// Text 데이터
		AomAgreeCommand oCommand = new AomAgreeCommand(requestCommandId);
		XmlPullParser oXmlParser;
		// The flag is copied before parsing, so the command carries the mode that was sent even
		// when parsing fails part way.
		oCommand.setAomAgreeRegistration(registration);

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
            // strTagName keeps the most recently opened tag and is not cleared at end tags. Any
            // non-empty text is matched against that last start tag.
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
            			// Null or empty text never reaches the tag handlers below.
            			continue;
            		}

                    // ----------------------------------------- //
                    // XML 에서 COMMAND 값을 발수한다.
                    // ----------------------------------------- //
    				LOG.info("++ AOM AGREE TagName: " + strTagName);
    				if( strTagName.equalsIgnoreCase("COMMAND") ) {
    					oCommand.setResponseCommand(oXmlParser.getText());
    					if(!oXmlParser.getText().equals(command))
    					{
    						oCommand.setResultCode(10000);
    						LOG.info("-- return( Response command is diffirent to Request command.)");
    						// Parsing stops here, so tags after a mismatched COMMAND are ignored
    						// and 10000 stays as the result code.
    						break;
    					}
    				}
                    // ----------------------------------------- //
                    // XML 에서 RESULT_CODE 값을 발수한다.
                    // ----------------------------------------- //
    				else if( strTagName.equalsIgnoreCase("RESULT_CODE") ) {
    					// A RESULT_CODE that is not an integer throws NumberFormatException. The
    					// generic catch below turns that into 10003.
    					oCommand.setResultCode(Integer.parseInt(oXmlParser.getText()) );

    				}

                    // ----------------------------------------- //
                    // XML 에서 AOM_ON_CTG_CLS_CDS 값을 발수한다.
                    // ----------------------------------------- //
                    else if( strTagName.equalsIgnoreCase("AOM_ON_CTG_CLS_CDS") ) {
                    	oCommand.setAomAgreeCategory(oXmlParser.getText());
                    }
            	}
            }

		}
		catch(XmlPullParserException e)
		{
			e.printStackTrace();
			// Each failure kind has its own code: 10001 for XML errors, 10002 for I/O, and 10003
			// for anything else. Values parsed before the failure stay in the command.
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
	 * AOM AGREEMENT 요청 XML 설정
	 *
	 * @param oStringBuilder - 요청 XML
	 */
	@Override
	public void makeRequestBodyData2(StringBuilder oStringBuilder) {
		LOG.verbose(">> makeRequestBodyData()");

		String strCommandType = "S";
		
		// The category list is sent only when registering. Otherwise the body holds just
		// COMMAND_TYPE "S".
		if(this.registration) {
			strCommandType = "U";
			
			// -------------------------------------------------------------------------------- //
			// 광고 수신 동의 항목은 콤마로 구분된 하나의 String로...
			// -------------------------------------------------------------------------------- //
			StringBuffer oCategoryString = new StringBuffer();

			if(null != this.agreeCategories) {
				for(int n = 0; n < this.agreeCategories.length; n++)
				{
					// 광고 수신 목록이 비었으면 건너뛴다.
					if(TextUtil.isEmpty(this.agreeCategories[n])) {
						continue;
					}

					// 광고 수신 동의 목록을 String Buffer에 추가한다.
					oCategoryString.append(this.agreeCategories[n]);
					// Every kept item is followed by a comma. For example, {"01", "", "02"} builds
					// "01,02,", and the trailing comma is removed below, giving "01,02".
					oCategoryString.append(",");
				}

				// 광고 수신 동의 목록이 존재하면 마지막 ',' 문자는 삭제한다.
				if(0 < oCategoryString.length()) {
					// This runs only when at least one item was kept. An array of only empty items
					// leaves the buffer empty, and deleteCharAt(-1) is never reached.
					oCategoryString.deleteCharAt(oCategoryString.length() - 1);
				}
			} else {
				// A null array still sends an empty AOM_CTG_CLS_CD element, because the append
				// below runs either way.
				LOG.info("++ m_astrAOMAgreeCategory is null");
			}

			// trim only strips the ends of the joined string. Spaces inside an item are sent as
			// they are.
			oStringBuilder.append("    <AOM_CTG_CLS_CD>" + oCategoryString.toString().trim() + "</AOM_CTG_CLS_CD>\r\n");			
		}
		
		oStringBuilder.append("    <COMMAND_TYPE>" + strCommandType + "</COMMAND_TYPE>\r\n");

	}

	/**
	 * ags agreement 요청여부를 설정한다.
	 *
	 * @param bAOMAgreeRegistration - ags agreement 요청여부
	 */
	public void setRegistration(boolean bAOMAgreeRegistration) {
		this.registration = bAOMAgreeRegistration;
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

		LOG.info("++%s m_bAOMAgreeRegistration = %b", strFieldName, registration);
		
		if( null != this.agreeCategories ) {
			int n = 0;
			for(String strCategory : this.agreeCategories ) {
				LOG.info("++%s m_astrAOMAgreeCategory[%d] = %s", strFieldName, n, strCategory);
				n++;
			}
		}
	}
}
