/*
 * Requests the cipher parameters and service URLs. The request sends no form fields, and the XML
 * reply is read into an EncryptedPurchaseInfo. Any start tag with a non-empty identifier attribute
 * is treated only as an error code holder and is not read further. Otherwise, cipher tags supply
 * the algorithm, nonce and IV, and url tags supply the base or purchase URL according to their
 * name attribute.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.EncryptedPurchaseInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief nonce 정보를 받아오기 위한 클래스
 */
public class TstoreNonceProtocol extends TstoreProtocol
{
    private String m_strOSVersion = "";
    private String m_strSCVersion = "";

    // ======================================================================
    //
    public TstoreNonceProtocol(DataChangeListener dataDelegate, Context oContext)
	{
        super(dataDelegate, oContext);
        LOG.verbose(">> ProtocolTstoreGetNonceVer3()");

		requestCommandId = 49160;

        m_strOSVersion = DeviceUtility.getFullOSVersion2();
        m_strSCVersion = "T freemium";
	}

    // ======================================================================
    // Override Function

    /**
     * @param oStringBuffer Http Query Fields
     * @brief nonce 요청에는 Post 필드를 추가하지 않는다.
     */
    @Override
    public void makeRequestData2(StringBuilder oStringBuffer)
    {
        // Adds no fields and does not call setPostData3, so this request body is never encrypted
        // and commandName is not set here.
        LOG.verbose(">> makeRequestData()");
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
		
		EncryptedPurchaseInfo encryptedPurchaseInfoResponse = new EncryptedPurchaseInfo(requestCommandId);
		encryptedPurchaseInfoResponse.setResponseCommandID(requestCommandId);
		encryptedPurchaseInfoResponse.setResultCode(0);
		encryptedPurchaseInfoResponse.setErrorCode(0);

		try
		{
            parser.setInput( new ByteArrayInputStream(byteBuffer),"utf-8");
            eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				eventType = parser.next();

				if (eventType == XmlPullParser.START_TAG)
				{
					tagName = parser.getName();
					// Read on every start tag, so a tag with an identifier attribute is never also
					// read as a cipher or url tag.
					String errorCode = parser.getAttributeValue("", "identifier");
					
					if (!TextUtils.isEmpty(errorCode))
					{
						// identifier는 에러 코드를 의미함.
						int nIdentifier = -1;
						try
						{
							// "0" gives error code 0, while a non-numeric value such as "abc"
							// keeps -1. Each later identifier overwrites the earlier error code.
							nIdentifier = Integer.parseInt(errorCode);
						}
						catch (NumberFormatException e)
						{
							LOG.warning(e.getMessage());
						}

						encryptedPurchaseInfoResponse.setErrorCode(nIdentifier);
					}
					else
					{
						if (tagName.equals("cipher"))
						{
							encryptedPurchaseInfoResponse.setAlgorithm(parser.getAttributeValue("", "algorithm"));
							encryptedPurchaseInfoResponse.setNonce(parser.getAttributeValue("", "nonce"));
							encryptedPurchaseInfoResponse.setIv(parser.getAttributeValue("", "iv"));
						}
						else if (tagName.equals("url"))
						{
							String urlName = parser.getAttributeValue("", "name");
							// Moves to the text inside the url element, and getText then returns
							// the URL itself.
							parser.next();
							
							// Matched without regard to case. A url whose name is neither base nor
							// purchase is skipped.
							if ("base".equalsIgnoreCase(urlName))
							{
								encryptedPurchaseInfoResponse.setBaseUrl(parser.getText());
							}
							else if ("purchase".equalsIgnoreCase(urlName))
							{
								encryptedPurchaseInfoResponse.setPurchaseUrl(parser.getText());
							}
						}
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
			// XML errors give 10001, I/O errors give 10002, and other exceptions give 10003.
			// Values read before the failure stay in the returned object.
			encryptedPurchaseInfoResponse.setResultCode(10001);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			encryptedPurchaseInfoResponse.setResultCode(10002);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			encryptedPurchaseInfoResponse.setResultCode(10003);
		}

		return encryptedPurchaseInfoResponse;
    }

    @Override
    public void dumpRequestField2(String strTag)
    {
        super.dumpRequestField2(strTag);

        LOG.info("++%s m_strOSVersion = %s", strTag, m_strOSVersion);
        LOG.info("++%s m_strSCVersion = %s", strTag, m_strSCVersion);
    }
}
