/*
 * Sends a member verification request whose body is only type=msisdn, and parses the XML reply
 * into a MemberVerifyResponse holding member, service-support and component data.
 * makeInterfaceData2 walks the document with the parser field inherited from the superclass. On
 * each user, services or component start tag it hands that same parser to a helper, which reads
 * until the matching end tag and returns, and the outer loop then resumes just after that element.
 * Each component produces a SeedAppVersionItem, and the collected list is attached to the response
 * at the end. An action element ends parsing at once and returns the response without that list.
 */
package com.skt.tgiftcore.protocol.tstore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.component.SeedAppVersionItem;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.util.ProtocolUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @brief 회원의 정보를 받아오기 위한 클래스
 */
public class TstoreLoginProtocol extends TstoreProtocol
{
    private String m_strOSVersion = "";
    private String m_strSCVersion = "";

    // ======================================================================
    //
    public TstoreLoginProtocol(DataChangeListener dataDelegate, Context oContext)
	{
        super(dataDelegate, oContext);
        LOG.verbose(">> ProtocolTstoreLoginVer3()");

        // Copied into the response as its response command id.
        requestCommandId = 45058;

        m_strOSVersion = DeviceUtility.getFullOSVersion2();
        m_strSCVersion = "T freemium";
	}

    /**
     * Expects the parser to sit on a services start tag. It reads each description child, taking
     * the service name from its name attribute and the support flag from its type attribute, until
     * the services end tag.
     */
    private void parseServices(MemberVerifyResponse oMemberVerifyResponse) throws IOException, XmlPullParserException
    {
        LOG.verbose(">> servicesElementParse()");

        // Re-reading the current event (the services START_TAG) ensures the loop is entered even
        // when the next event would end the document.
        eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            eventType = parser.next();

            switch (eventType)
            {
            case XmlPullParser.START_TAG: 
                tagName = parser.getName();
                if (tagName.equals("description"))
                {
                    // 시작 태그 검색
                    String strValue = parser.getAttributeValue("", "name");
                    String strSpt = parser.getAttributeValue("", "type");
                    // ProtocolUtils.isSupport turns the type attribute into a boolean. It is
                    // computed for every description, including those whose name is ignored below.
                    boolean bSpt = ProtocolUtils.isSupport(strSpt);
                    
                    // Names are matched without regard to case, so "EBOOK" and "ebook" both set
                    // the ebook flag. Names not listed here are skipped silently.
                    if ("ebook".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportEbook(bSpt);
                    }
                    else if ("comic".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportComic(bSpt);
                    }
                    else if ("hdVod".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportHd(bSpt);
                    }
                    else if ("shoppingCoupon".equalsIgnoreCase(strValue))
                    {
                        // 처리하지 않는다.
                    }
                    else if ("shoppingStore".equalsIgnoreCase(strValue))
                    {
                        // The shoppingStore service sets the streaming flag.
                        oMemberVerifyResponse.setSupportStreaming(bSpt);
                    }
                    else if ("magazine".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportMagazine(bSpt);
                    }
                    else if ("music".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportMusic(bSpt);
                    }
                    else if ("aom".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportAom(bSpt);
                    }
                    else if ("drm".equalsIgnoreCase(strValue))
                    {
                        oMemberVerifyResponse.setSupportDrm(bSpt);
                    }
                    else if ("view".equalsIgnoreCase(strValue))
                    {
                        // 처리하지 않는다.
                    }
                    else if ("dolby".equalsIgnoreCase(strValue))
                    {
                        // 처리하지 않는다.
                    }
                    else if ("tmembership".equalsIgnoreCase(strValue))
                    {
                        // 처리하지 않는다.
                    }
                }

                break;
                
            case XmlPullParser.END_TAG:
                tagName = parser.getName();
                // Only the services end tag stops this loop. End tags of children just update
                // tagName, and the outer loop advances past the returned end tag.
                if (tagName.equals("services"))
                {
                    return;
                }
                
                break;
            }
        }
    }
    
    /**
     * Expects the parser to sit on a component start tag. The identifier attribute is read before
     * the first next(), because after that the attributes of the component tag are no longer
     * reachable.
     */
    private void parseComponent(MemberVerifyResponse oMemberVerifyResponse, SeedAppVersionItem oSeedAppVersionInfo) throws IOException,
            XmlPullParserException
    {
        LOG.verbose(">> componentElementParse()");

        eventType = parser.getEventType();
        oSeedAppVersionInfo.setProductId(parser.getAttributeValue("","identifier"));
        
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            eventType = parser.next();

            switch (eventType)
            {
            case XmlPullParser.START_TAG: 
                tagName = parser.getName();
                // Each app child overwrites the values set by the one before, so the last app
                // inside a component wins.
                if (tagName.equals("app") == true)
                {
                    String strAid = parser.getAttributeValue("", "aid");
                    String strPackageName = parser.getAttributeValue("", "packageName");
                    String strVersionName = parser.getAttributeValue("", "version");
                    String strVersionCode = parser.getAttributeValue("", "versionCode");

                    oSeedAppVersionInfo.setApplicationId(strAid);
                    oSeedAppVersionInfo.setPackageName(strPackageName);
                    oSeedAppVersionInfo.setVersionName(strVersionName);
                    
                    // An empty or missing versionCode leaves the item's version code unset. A
                    // value like "12" gives 12, but a non-numeric one throws
                    // NumberFormatException, which makeInterfaceData2 reports as result 10003 and
                    // which stops parsing.
                    if (!TextUtils.isEmpty(strVersionCode))
                    {
                        oSeedAppVersionInfo.setVersionCode(Integer.parseInt(strVersionCode));
                    }
                }

                break;
                
            case XmlPullParser.END_TAG:
                tagName = parser.getName();
                // Returns on the component end tag, so the caller can add the filled item to its
                // list.
                if (tagName.equals("component") == true)
                {
                    return;
                }
                
                break;
            }
        }
    }
    
    /**
     * Expects the parser on a user start tag, whose identifier and status attributes are read
     * first. It then reads description children by their name attribute until the user end tag.
     */
    private void parseUser(MemberVerifyResponse oMemberResponse) throws IOException, XmlPullParserException
    {
        LOG.verbose(">> userElementParse()");

        eventType = parser.getEventType();

        String strIdentifier = parser.getAttributeValue("","identifier");
        String strStatus =  parser.getAttributeValue("","status");
        
        // An empty identifier leaves the member number unchanged, while the status is stored even
        // when it is null.
        if(!TextUtil.isEmpty(strIdentifier))
        {
            oMemberResponse.setMemberNo(strIdentifier);    
        }
        
        oMemberResponse.setMemberStatus(strStatus);
        
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            eventType = parser.next();

            switch (eventType)
            {
            case XmlPullParser.START_TAG: 

                tagName = parser.getName();

                if (tagName.equals("description"))
                {
                    String strName = parser.getAttributeValue("","name");
                
                    if(TextUtil.isEmpty(strName))
                    {
                        // Here break only leaves the switch, so a description without a name is
                        // skipped and the loop goes on.
                        break;
                    }

                    if (strName.equals("name"))
                    {
                        // Moves to the event after the description start tag and takes its text as
                        // the value. This relies on the text sitting directly inside the
                        // description element.
                        parser.next();
                        String strMemberName = parser.getText();
                        oMemberResponse.setMemberName(strMemberName);
                    }
                    else if (strName.equals("auth/realName"))
                    {
                        parser.next();
                        String strBirthday = parser.getText();
                        
                        // "unknown/unknown" means no real-name data, so the checking flag is set
                        // to false.
                        if (strBirthday.equals("unknown/unknown"))
                        {
                            // 실명 인증 정보 없음
                            oMemberResponse.setCheckingName(false);
                        }
                        else
                        {
                            // getBirthDate is called twice with the same input. The checking flag
                            // and birth date are set only when it gives a non-empty result, and
                            // otherwise both are left as they were.
                            if(!TextUtils.isEmpty(ProtocolUtils.getBirthDate(strBirthday)))
                            {
                                oMemberResponse.setCheckingName(true);
                                oMemberResponse.setBirthDate(ProtocolUtils.getBirthDate(strBirthday));    
                            }
                        }
                    }
                    else if (strName.equals("email"))
                    {
                        parser.next();
                        String strEmail = parser.getText();
                    }
                    else if (strName.equals("auth/parentalConsent"))
                    {
                        parser.next();
                        String strYesNOAgeLess = parser.getText();
                        // ProtocolUtils.isYesNo turns the text into the agent-approval boolean.
                        oMemberResponse.setAgentApproval(ProtocolUtils.isYesNo(strYesNOAgeLess));
                    } 
                    else if (strName.equals("permission"))
                    {
                        parser.next();
                        String strResTnautostart = parser.getText();
                    }
                }
                break;

            case XmlPullParser.END_TAG:
                tagName = parser.getName();
                // Returning here leaves the parser on the user end tag, and the outer loop's
                // next() steps past it.
                if (tagName.equals("user") == true)
                {
                    return;
                }
                break;
            }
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

        // The whole plain body is this one field, which setPostData3 may then encrypt.
        oStringBuffer.append("type=msisdn");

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

        MemberVerifyResponse oMemberResponse = new MemberVerifyResponse(requestCommandId);
        oMemberResponse.setResponseCommandID(requestCommandId);
        oMemberResponse.setResultCode(0);
        oMemberResponse.setErrorCode(0);

        // Collects one item per component element. It is attached to the response only on the
        // normal and exception paths, not when an action element returns early.
        Vector<SeedAppVersionItem> vComponentList = new Vector<SeedAppVersionItem>();

        parser = Xml.newPullParser();
        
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

                    if (tagName.equals("user"))
                    {
                        // Each helper moves the shared parser forward itself. The outer loop must
                        // not call next() again before the helper returns.
                        parseUser(oMemberResponse);
                    }
                    else if (tagName.equals("services"))
                    {
                        parseServices(oMemberResponse);
                    }
                    else if (tagName.equals("component"))
                    {
                        SeedAppVersionItem oSeedAppVersionInfo = new SeedAppVersionItem();
                        parseComponent(oMemberResponse, oSeedAppVersionInfo);
                        vComponentList.add(oSeedAppVersionInfo);
                    }
                    else if (tagName.equals("action"))
                    {
                        ActionBaseParser actionBaseParser = new ActionBaseParser();
                        actionBaseParser.parseAction(parser, oMemberResponse);
                        // Returns straight away, which skips the setProductList call below.
                        return oMemberResponse;
                    }
                }
                else if (eventType == XmlPullParser.TEXT)
                {
                    // EMPTY
                    if( TextUtil.isEmpty(parser.getText()))
                    {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, m_strTagName = %s )", tagName);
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
            // XML errors give 10001, I/O errors give 10002, and any other exception, such as a bad
            // versionCode, gives 10003.
            oMemberResponse.setResultCode(10001);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            oMemberResponse.setResultCode(10002);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            oMemberResponse.setResultCode(10003);
        }

        // Any components parsed before an exception are still attached here.
        oMemberResponse.setProductList(vComponentList);
        return oMemberResponse;
    }

    @Override
    public void dumpRequestField2(String strTag)
    {
        super.dumpRequestField2(strTag);

        LOG.info("++%s m_strOSVersion = %s", strTag, m_strOSVersion);
        LOG.info("++%s m_strSCVersion = %s", strTag, m_strSCVersion);

        // The cipher fields are logged only when the first-step cipher setting is on. They come
        // from the superclass and are set in loadExtraData.
        if (AppConfig.supportCipherFirstStep)
        {
            LOG.info("++%s m_strCipherMdn = %s", strTag, cipherMdn);
            LOG.info("++%s m_strCipherImei = %s", strTag, sessionKey);
            LOG.info("++%s m_strCipherAlgorithm = %s", strTag, userKey);
        }
    }
}
