/*
 * Identifies the 41001 request and turns its XML reply into a ChargeSupportInfo. The constructor
 * fixes the numeric request id and the command text the reply must echo. makeInterfaceData2 then
 * streams the reply through a pull parser and remembers the last start-tag name, so each following
 * text event goes to the matching setter. A COMMAND mismatch or a parse failure is reported
 * through the result code on the returned object, not thrown.
 */
package com.skt.tgiftcore.protocol.check;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.ChargeSupportInfo;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.util.AppHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 휴대폰의 정액제 가입여부 조회 <code>41001</code>
 */
public class ChargeSystemCheck extends XmlProtocol {

    /**
     * 생성자(기본)
     */
    public ChargeSystemCheck(DataChangeListener _listener, Context context) {
        super(_listener, context);
        LOG.verbose(">> ProtocolChargeSystemCheck()");

        // requestCommandId tags the returned object; command is the exact, case-sensitive text the
        // reply's COMMAND element must carry.
        requestCommandId = 41001;
        command = "SC_TFS_YN";
    } //ChargeSystemCheck

    /**
     * 필요한 타겟 class로 만들어서 되돌리는 함수. <BR>
     *
     * @param data - 응답 데이터
     * @return TargetCommand
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data) {
        LOG.verbose(">> makeInterfaceData()");

        // The parent's return value is discarded; the result is always the fresh ChargeSupportInfo
        // built below.
        super.makeInterfaceData2(data);

        // Command 생성 후 return
        ChargeSupportInfo tData = new ChargeSupportInfo(requestCommandId);

        XmlPullParser oXmlPullParser = Xml.newPullParser();

        String strTagName = "";

        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            oXmlPullParser.setInput(stream, "utf-8");

            int eventType = oXmlPullParser.getEventType();

            // next() is called before the event is tested, so the END_DOCUMENT it returns is
            // examined once and then ends the loop.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                eventType = oXmlPullParser.next();
                // null 넣을때 start_tag, end_tag 구분을 해주어야한다.
                if (eventType == XmlPullParser.START_TAG) {
                    strTagName = oXmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text that TextUtil reports as empty is skipped so it never reaches the
                    // parsers below; an empty RESULT_CODE would otherwise make Integer.parseInt
                    // throw.
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        continue;
                    }

                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        tData.setResponseCommand(oXmlPullParser.getText());
                        // 결과 커멘드를 확인한다.
                        if (!oXmlPullParser.getText().equals(command)) {
                            // 10000 marks a reply to another command, and returning here stops any
                            // later tags from being applied; if COMMAND comes after RESULT_CODE,
                            // this overwrites the parsed code.
                            tData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return tData;
                        }
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {           //결과코드
                        tData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("TFS_YN")) {            //휴대폰의 정액제 가입여부
                        // When getTstoreVersion() is 0 the flag is forced true and the TFS_YN text
                        // is ignored; otherwise isYesFlag decides from that text.
                        if (AppHelper.getTstoreVersion() == 0){
                            tData.setSupportChargeSystem(true);
                        }else {
                            tData.setSupportChargeSystem(this.isYesFlag(oXmlPullParser.getText()));
                        }
                    }
                }
            } //while
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            tData.setResultCode(10001);
        } catch (IOException e) {
            e.printStackTrace();
            tData.setResultCode(10002);
        } catch (Exception e) {
            e.printStackTrace();
            tData.setResultCode(10003);
        } //try

        return tData;
    } //makeInterfaceData2

} //ChargeSystemCheck
