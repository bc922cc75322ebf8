/*
 * Identifies the 40996 request and turns its XML reply into a NoticeInfo. That object holds a
 * title and contents, a start and end time, a member flag, an app version and a mode-change value.
 * The constructor fixes the request id and the expected command text. makeInterfaceData2 reads the
 * reply as a stream of pull-parser events, routes each non-empty text to the setter for the last
 * start tag, and reports failures as result codes.
 */
package com.skt.tgiftcore.protocol.check;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.NoticeInfo;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 서비스 상태 체크 <code>40996</code>
 */
public class ServiceCheck extends XmlProtocol {

    /**
     * 생성자(기본)
     */
    public ServiceCheck(DataChangeListener _listener, Context context) {
        super(_listener, context);
        LOG.verbose(">> ProtocolServiceCheck()");

        requestCommandId = 40996;
        command = "SC_SVC_CHECK";
    } //ServiceCheck


    /**
     * 필요한 타겟 class로 만들어서 되돌리는 함수. <BR>
     *
     * @param data - 응답 데이터
     * @return TargetCommand
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data) {
        LOG.verbose(">> makeInterfaceData()");
        // The parent's return value is ignored; the NoticeInfo below is what callers receive.
        super.makeInterfaceData2(data);

        // Command 생성 후 return
        NoticeInfo tData = new NoticeInfo(requestCommandId);

        XmlPullParser oXmlPullParser = Xml.newPullParser();

        String strTagName = "";

        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(stream, "utf-8");

            int eventType = oXmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = oXmlPullParser.next();
                // null 넣을때 start_tag, end_tag 구분을 해주어야한다.
                if (eventType == XmlPullParser.START_TAG) {
                    // Only start tags update the name, and end tags are not tracked, so the last
                    // opened element decides where a text event goes.
                    strTagName = oXmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        tData.setResponseCommand(oXmlPullParser.getText());
                        // 결과 커멘드를 확인한다.
                        if (!oXmlPullParser.getText().equals(command)) {
                            tData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return tData;
                        }
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        // RESULT_CODE is the only numeric field here, so a value such as "E1" is
                        // the one tag that can trigger the 10003 path.
                        tData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("TITLE")) {
                        // Title, contents, times and version are stored as raw strings with no
                        // format check, so a START_TIME in an unexpected format passes through
                        // unchanged.
                        tData.setTitle(oXmlPullParser.getText());
                    } else if (strTagName.equalsIgnoreCase("CONTENTS")) {
                        tData.setContents(oXmlPullParser.getText());
                    } else if (strTagName.equalsIgnoreCase("START_TIME")) {
                        tData.setStartTime(oXmlPullParser.getText());
                    } else if (strTagName.equalsIgnoreCase("END_TIME")) {
                        tData.setEndTime(oXmlPullParser.getText());
                    } else if (strTagName.equalsIgnoreCase("MEMBER_YN")) {
                        // MEMBER_YN is the only field turned into a boolean, through isYesFlag;
                        // CHANGE_MODE_YN below is passed on as its raw text.
                        tData.setMember(this.isYesFlag(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("APP_VERSION")) {
                        tData.setAppVersion(oXmlPullParser.getText());
                    } else if (strTagName.equalsIgnoreCase("CHANGE_MODE_YN")) {
                        tData.setChangeModeForIds(oXmlPullParser.getText());
                    }
                }
            } //while
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            tData.setResultCode(10001);
        } catch (IOException e) {
            e.printStackTrace();
            tData.setResultCode(10002);
        }  catch (Exception e) {
            e.printStackTrace();
            tData.setResultCode(10003);
        } //try

        return tData;
    } //makeInterfaceData2

} //ServiceCheck
