/*
 * Requests a member number and session id using the body command=sessionId, which goes through
 * setPostData3 and may be encrypted there. The reply is parsed into a MemberSessionResponse. The
 * parser remembers an attribute of the action start tag, and when text arrives whose last tag was
 * description, it treats that value as a status number. A status of 0 means the text is a
 * comma-separated member number and session id, and any other value is stored as the error code.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.MemberSessionResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief 회원번호와 세션 아이디를 받아오기 위한 클래스
 */
public class TstoreSessionIdProtocol extends TstoreProtocol
{
    private String m_strOSVersion = "";
    private String m_strSCVersion = "";

    // ======================================================================
    //
    public TstoreSessionIdProtocol(DataChangeListener dataDelegate, Context oContext)
	{
        super(dataDelegate, oContext);
        LOG.verbose(">> ProtocolTstoreMBRNOAndSessionIdVer3()");

        requestCommandId = 49156;

        m_strOSVersion = DeviceUtility.getFullOSVersion2();
        m_strSCVersion = "T freemium";
	}

    // ======================================================================
    // Override Function

	/**
	 * @param oStringBuffer Http Query Fields
     * @brief Post 필드 생성
	 */
    @Override
    public void makeRequestData2(StringBuilder oStringBuffer)
    {
        LOG.verbose(">> makeRequestData()");

        oStringBuffer.append("command=sessionId");

		// Cipher 전송 데이터를 추가한다.
        setPostData3(oStringBuffer);
    }

    /**
     * @param byteBuffer Response Data
     * @return 파싱된 응답 객체
     * @brief Response 필드 파싱 설정 값 반환
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] byteBuffer)
    {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(byteBuffer);

        parser = Xml.newPullParser();

        MemberSessionResponse memberResponse = new MemberSessionResponse(requestCommandId);
        memberResponse.setResponseCommandID(requestCommandId);
        memberResponse.setResultCode(0);
        memberResponse.setErrorCode(0);

		try
		{
			parser.setInput( new ByteArrayInputStream(byteBuffer),"utf-8");
			eventType = parser.getEventType();
			// Stays "" until an action start tag is seen. Text in a description before that is
			// treated as status -1.
			String strIdentifier = "";

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				eventType = parser.next();

				switch (eventType)
				{
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equals("action"))
					{
						// The attribute is looked up under exactly the name written here. A
						// missing attribute leaves null, which TextUtils.isEmpty treats as empty.
						strIdentifier = parser.getAttributeValue("", "indentifier");
					}
					break;
				case XmlPullParser.TEXT:
					// EMPTY
					if( TextUtil.isEmpty(parser.getText()))
					{
						LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", tagName);
						break;
					}

					// EMPTY
					if( TextUtil.isEmpty(parser.getText()))
					{
						LOG.info("-- continue ( m_oXmlPullParser.getText() is null, m_strTagName = %s )", tagName);
						break;
					}

					// tagName holds the most recent start or end tag name, so this matches text
					// that follows a description start tag.
					if (tagName.equals("description"))
					{
						String strDescription = parser.getText();

						// Stays -1 when the identifier is empty or non-numeric, and that -1 then
						// becomes the error code.
						int nIndentifier = -1;
						try
						{
							if (!TextUtils.isEmpty(strIdentifier))
							{
								nIndentifier = Integer.parseInt(strIdentifier);
							}
						}
						catch (NumberFormatException e)
						{
							LOG.warning(e.getMessage());
						}

						if (nIndentifier == 0)
						{
							// 회원번호와 세션키는 쉼표로 묶여 들어오므로 파싱해서 설정해준다.
							String[] strList = strDescription.split(",", -1);

							memberResponse.setMemberNo(strList[0]);
							memberResponse.setSessionId(strList[1]);
						}
						else
						{
							// Any non-zero status, including -1 for a missing or bad identifier,
							// is stored as the error code, and the member fields are left unset.
							memberResponse.setErrorCode(nIndentifier);
						}
					}
					break;
					
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					break;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			// XML errors give 10001, I/O errors give 10002, and any other exception, such as a
			// description without a comma, gives 10003.
			memberResponse.setResultCode(10001);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			memberResponse.setResultCode(10002);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			memberResponse.setResultCode(10003);
		}

        return memberResponse;
    }

    @Override
    public void dumpRequestField2(String strTag)
    {
        super.dumpRequestField2(strTag);

        LOG.info("++%s m_strOSVersion = %s", strTag, m_strOSVersion);
        LOG.info("++%s m_strSCVersion = %s", strTag, m_strSCVersion);
    }
}
