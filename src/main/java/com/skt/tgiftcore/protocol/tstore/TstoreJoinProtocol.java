/*
 * Builds the form body for a terms-agreement request and turns its XML reply into an
 * EmptyMemberResponse. The caller sets authentication data and the agree and disagree item strings
 * before makeRequestData2 runs, because that method reads those fields when it builds the body.
 * The body starts with type=msisdn, then adds the authentication pairs, then any non-empty agree
 * and disagree lists, and ends with a call to setPostData3. That superclass method keeps the plain
 * text and may replace the buffer with an encrypted form. Reply parsing stops at the first action
 * element, and parse failures become result codes rather than exceptions.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.data.structs.AuthenticationData;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.EmptyMemberResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TstoreJoinProtocol extends TstoreProtocol
{
    /**
     * Filled in the constructor. In this class it is read only by dumpRequestField2, for logging.
     */
    private String m_strOSVersion = "";
    private String m_strSCVersion = "";
	/**
	 * Stays null until setAgreeItems2 is called. When null or empty, no agree pair is written to
	 * the body.
	 */
	private String m_strAgreeItems = null;
	private String m_strDisagreeItems = null;
	/**
	 * When null, makeRequestData2 writes no authentication pairs at all.
	 */
	private AuthenticationData m_oAuthData = null;

	/**
	 * @brief 약관동의 생성자
	 * @param dataDelegate
	 * @param oContext
	 */
	public TstoreJoinProtocol(DataChangeListener dataDelegate, Context oContext)
	{
		super(dataDelegate, oContext);
		LOG.verbose(">> ProtocolTstoreJoinVer3()");

		// This id is copied into the response object built by makeInterfaceData2, so the reply can
		// be matched to this request type.
		requestCommandId = 45061;

        m_strOSVersion = DeviceUtility.getFullOSVersion2();

        m_strSCVersion = "T freemium";
	}

	/**
	 * @brief 인증 정보를 설정한다.
	 */
    public void setAuthenticationData2(AuthenticationData oAuthData)
    {
        LOG.verbose(">> setAuthenticationData()");
        // Only the reference is kept, so the getters are read when the body is built, not when
        // this setter runs.
        m_oAuthData = oAuthData;
    }

	/**
	 * @param strAgreeItems
	 * @param strDisagreeItems
	 * @brief 동의 항목과 비동의 항목을 설정한다.
	 */
	public void setAgreeItems2(String strAgreeItems, String strDisagreeItems)
	{
		LOG.verbose(">> setAgreeItems()");
		m_strAgreeItems = strAgreeItems;
		m_strDisagreeItems = strDisagreeItems;
	}

	/**
	 * @brief 인증 정보를 Post 파라미터로 추가한다.
	 * @param oStringBuffer
	 */
    private void appendAuthenticationData(StringBuilder oStringBuffer)
    {
        LOG.verbose(">> setAuthenticationDataToParameter()");

        // Returns without touching the buffer, so the body keeps only the fields already in it.
        if ((m_oAuthData == null) || (oStringBuffer == null))
        {
            LOG.info("-- setAuthenticationDataToParameter() return. m_oAuthData is null or strBuffer is null");
        }
        else
        {
            // Each pair starts with "&", which assumes the buffer already holds a first field. For
            // example, "type=msisdn" becomes "type=msisdn&birth=<token>&parentType=<device
            // id>...".
            oStringBuffer.append("&");
            oStringBuffer.append("birth");
            oStringBuffer.append("=");
            // Values are appended as they are, with no URL encoding. StringBuilder writes a null
            // value as the text "null".
            oStringBuffer.append(m_oAuthData.getToken());

            oStringBuffer.append("&");
            oStringBuffer.append("parentType");
            oStringBuffer.append("=");
            oStringBuffer.append(m_oAuthData.getDeviceId());

            oStringBuffer.append("&");
            oStringBuffer.append("parentName");
            oStringBuffer.append("=");
            oStringBuffer.append(m_oAuthData.getServiceId());
    
            oStringBuffer.append("&");
            oStringBuffer.append("parentAuthType");
            oStringBuffer.append("=");
            oStringBuffer.append(m_oAuthData.getSessionKey());
            
            // The parentCi pair is left out when there is no auth code.
            if (m_oAuthData.getAuthCode() != null)
            {
                oStringBuffer.append("&");
                oStringBuffer.append("parentCi");
                oStringBuffer.append("=");
                oStringBuffer.append(m_oAuthData.getAuthCode());
            }

            oStringBuffer.append("&");
            oStringBuffer.append("parentEmail");
            oStringBuffer.append("=");
            oStringBuffer.append(m_oAuthData.getUserId());

            // The timestamp alone decides whether both parentMdnCorp (the nonce) and parentMdn
            // (the timestamp) are written. The nonce pair is written whatever the nonce holds.
            if (m_oAuthData.getTimestamp() != null)
            {
                oStringBuffer.append("&");
                oStringBuffer.append("parentMdnCorp");
                oStringBuffer.append("=");
                oStringBuffer.append(m_oAuthData.getNonce());

                oStringBuffer.append("&");
                oStringBuffer.append("parentMdn");
                oStringBuffer.append("=");
                oStringBuffer.append(m_oAuthData.getTimestamp());
            }

            oStringBuffer.append("&");
            oStringBuffer.append("parentResident");
            oStringBuffer.append("=");
            oStringBuffer.append(m_oAuthData.getSignature());

            oStringBuffer.append("&");
            oStringBuffer.append("parentBirth");
            oStringBuffer.append("=");
            oStringBuffer.append(m_oAuthData.getPhoneNumber());
        }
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

		// This first field has no leading "&", so every later pair can start with one.
		oStringBuffer.append("type=msisdn");
        
		// 인증 정보를 추가한다.
		if (m_oAuthData != null)
		{
			appendAuthenticationData(oStringBuffer);
		}		
		
		// plus
        if (!TextUtils.isEmpty(m_strAgreeItems))
		{
            oStringBuffer.append("&");
            oStringBuffer.append("agree");
            oStringBuffer.append("=");
            oStringBuffer.append(m_strAgreeItems);
		}

		// minus
		if (!TextUtils.isEmpty(m_strDisagreeItems))
        {
		    oStringBuffer.append("&");
		    oStringBuffer.append("disagree");
		    oStringBuffer.append("=");
		    oStringBuffer.append(m_strDisagreeItems);
        }

		// This must stay the last step. setPostData3 records the finished plain body and may
		// replace the whole buffer with its encrypted form, so anything appended after it would
		// sit outside the cipher text.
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
		// The result of the superclass call is not used. A new response object is built below
		// instead.
		super.makeInterfaceData2(byteBuffer);

		EmptyMemberResponse memberResponse = new EmptyMemberResponse(requestCommandId);
		memberResponse.setResponseCommandID(requestCommandId);
		// Success codes are the default, so a reply with no action element still returns result 0
		// and error 0.
		memberResponse.setResultCode(0);
		memberResponse.setErrorCode(0);
		
		parser = Xml.newPullParser();

		try 
		{
			parser.setInput(new ByteArrayInputStream(byteBuffer),"utf-8");
			eventType = parser.getEventType();

			// next() runs before any check, so the START_DOCUMENT event returned by getEventType
			// is never processed.
			while (eventType != XmlPullParser.END_DOCUMENT) 
			{
				eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG)
				{
					tagName = parser.getName();
					if (tagName.equals("action"))
					{
						ActionBaseParser actionBaseParser = new ActionBaseParser();
						actionBaseParser.parseAction(parser, memberResponse);
						// Parsing ends at the first action element, and anything after it in the
						// document is never read.
						break;
					}
					else if (tagName.equals("user"))
					{
						// user 태그는 처리하지 않는다.
					}
				}
				else if (eventType == XmlPullParser.TEXT)
				{
					// EMPTY
					if( TextUtil.isEmpty(parser.getText()))
					{
						LOG.info("-- continue ( oXmlPullParser.getText() is null, m_strTagName = %s )", tagName);
						// Here continue has the same effect as falling through, since nothing
						// follows in the loop body.
						continue;
					}
				}
				else if (eventType == XmlPullParser.END_TAG)
				{
					tagName = parser.getName();
				}

			}
		}
		catch (XmlPullParserException e) 
		{
			e.printStackTrace();
			// XML errors give 10001, I/O errors give 10002, and any other exception gives 10003.
			// In each case the partly filled response is still returned.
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
        // Adds the fixed label and OS version to the superclass's request log.
        super.dumpRequestField2(strTag);
        LOG.info("++%s m_strOSVersion = %s", strTag, m_strOSVersion);
        LOG.info("++%s m_strSCVersion = %s", strTag, m_strSCVersion);
    }
}
