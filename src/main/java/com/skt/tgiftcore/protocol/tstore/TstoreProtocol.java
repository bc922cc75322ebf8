/*
 * Base class for the request classes in this package. It holds XML parser state shared with
 * subclasses and encrypts request data with AES-CTR, using the nonce, IV and algorithm held by the
 * progress listener in ListenerRegistry. Subclasses build a form body and pass it to setPostData3,
 * which stores the plain text in commandName. When AppConfig.supportCipherPostBodyData is on and a
 * listener exists, it then replaces the buffer with encoding=<algorithm>;<cipher text>.
 * Construction may rewrite the listener's base URL the same way, and loadExtraData sets the
 * encrypted device id and the algorithm as the session and user keys. Each of these steps does
 * nothing when no listener is registered.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.util.AesCtrCipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParser;

/**
 * @brief TStore Protocol Super Class
 */
public class TstoreProtocol extends XmlProtocol
{
    /**
     * The parser, tagName and eventType fields are shared with the subclass parse helpers, which
     * rely on the parser being left on the tag they stopped at.
     */
    protected XmlPullParser parser = null;
    protected String tagName = "";
    protected int eventType = 0;
    /**
     * These three m_ fields are not read or written anywhere in this class.
     */
    protected XmlPullParser m_oXmlPullParser = null;
    protected String m_strTagName = "";
    protected int m_iEventType = 0;

    /**
	 * @brief 기본 생성자
	 * @param dataDelegate
	 * @param oContext
	 */
	public TstoreProtocol(DataChangeListener dataDelegate, Context oContext)
	{
		super(dataDelegate, oContext);
		LOG.verbose(">> ProtocolTstoreProtocolVer3()");

		// Runs inside the superclass constructor chain, before any subclass constructor body sets
		// its command id.
		loadBaseUrl2();
	}

	/**
     * @brief 문자열 버퍼의 내용을 "encoding=알고리즘;암호화된 데이터" 형식으로 바꾼다.
     * @param oStringBuffer
     */
    private void appendCipherPostBody(StringBuilder oStringBuffer)
    {
        LOG.verbose(">> setCipherPostBodyData()");

        if (AppConfig.supportCipherPostBodyData == false)
        {
            LOG.info("-- setCipherPostBodyData() SUPPORT_CIPHER_POST_BODY_DATA is false");
            return;
        }

        // An empty body is left as it is rather than being replaced with an encoding header around
        // empty cipher text.
        if ((oStringBuffer == null) || (TextUtils.isEmpty(oStringBuffer.toString()) == true))
        {
            LOG.info("-- setCipherPostBodyData() sb(StringBuilder), sb.toString is null");
            return;
        }

        if (ListenerRegistry.getInstance().getProgressListener() == null)
        {
            LOG.info("-- setCipherPostBodyData() NonceData is null");
            return;
        }

        // "encoding=${m_strCipherAlgorithm};${암호화된 POST DATA}"
        String strCipherData = encryptToCipher(oStringBuffer.toString());

        oStringBuffer.delete(0, oStringBuffer.length());        
        oStringBuffer.append("encoding");
        oStringBuffer.append("=");
        oStringBuffer.append(ListenerRegistry.getInstance().getProgressListener().getAlgorithm());
        oStringBuffer.append(";");
        oStringBuffer.append(strCipherData);
    }

    /**
     * @brief nonce 데이터의 base url 버퍼를 암호화된 형식으로 바꾼다.
     */
    private void loadBaseUrl2()
    {
        LOG.info(">> loadBaseUrl()");

        // Rewriting the base URL depends on the first-step setting, and then on the post-body
        // setting checked inside appendCipherPostBody.
        if (AppConfig.supportCipherFirstStep == false)
        {
            LOG.info("-- setCipherMdnAndImeiData() SUPPORT_CIPHER_FIRST_STEP is false");
            return;
        }

        if (ListenerRegistry.getInstance().getProgressListener() == null)
        {
            LOG.info("-- loadBaseUrl() NonceData is null");
            return;
        }

        // The listener's base URL is rewritten in place.
        StringBuilder oBaseUrl = new StringBuilder(ListenerRegistry.getInstance().getProgressListener().getBaseUrl());
        appendCipherPostBody(oBaseUrl);
        ListenerRegistry.getInstance().getProgressListener().setBaseUrl(oBaseUrl.toString());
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
		BaseCommand oBaseCommand = super.makeInterfaceData2(byteBuffer);
		return oBaseCommand;
	}

	@Override
	protected void loadExtraData(Context oContext)
    {
        // Does nothing without a listener, so the session and user keys keep their earlier values.
        LOG.verbose(">> loadCipherImeiData() for T store");

        if (ListenerRegistry.getInstance().getProgressListener() == null)
        {
            LOG.info("-- loadCipherImeiData() NonceData is null");
            return;
        }

        // The device id is encrypted with the current nonce and IV. The plain algorithm name goes
        // into the user key.
        setSessionKey(encryptToCipher(DeviceUtility.getDeviceId(oContext)));
        setUserKey(ListenerRegistry.getInstance().getProgressListener().getAlgorithm());
    }

    protected void setPostData3(StringBuilder oStringBuffer)
	{
		LOG.verbose(">> setPostDataTag()");

        // commandName is set before encryption, so it always holds the readable body, and that is
        // what is logged below.
        commandName = oStringBuffer.toString();
        appendCipherPostBody(oStringBuffer);
        LOG.info("-- setPostData() PostData: " + commandName);
	}

    @Override
    public void dumpRequestField2(String strTag)
    {
        super.dumpRequestField2(strTag);
    }

	/**
	 * @param text
	 * @return 암호화된 문자열, nonce 데이터가 없으면 null
	 * @brief 설정한 문자열 Stream 을 Cipher Data로 암호화해서 반환한다.
	 */
	@Override
	protected String encryptToCipher(String text)
	{
		LOG.verbose(">> changeNormalStringToCipherString() for T store");
		// Stays null only when no listener exists. When a listener exists, a failed encryption
		// returns "" instead.
		String strCipherData = null;

		if (ListenerRegistry.getInstance().getProgressListener() == null)
		{
			LOG.info("-- changeNormalStringToCipherString() NonceData is null");
		}
		else
		{
			String strNonce = ListenerRegistry.getInstance().getProgressListener().getNonce();
			String strIV = ListenerRegistry.getInstance().getProgressListener().getIv();
			strCipherData = "";

			try
			{
				// Passes the listener's nonce and IV, together with the text, to
				// AesCtrCipher.encryptAesCtr. Every checked crypto exception is caught below and
				// leaves the result as "".
				strCipherData = AesCtrCipher.encryptAesCtr(strNonce, strIV, text);
			}
			catch (InvalidKeyException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchPaddingException e)
			{
				e.printStackTrace();
			}
			catch (InvalidAlgorithmParameterException e)
			{
				e.printStackTrace();
			}
			catch (IllegalBlockSizeException e)
			{
				e.printStackTrace();
			}
			catch (BadPaddingException e)
			{
				e.printStackTrace();
			}
		}
		
		return strCipherData;
	}
}
