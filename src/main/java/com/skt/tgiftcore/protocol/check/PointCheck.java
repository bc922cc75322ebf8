/*
 * Identifies the 40997 request and turns its XML reply into a MembershipInfo with a join month,
 * two charge flags, and total and remaining points. The constructor fixes the request id and the
 * expected command text. makeInterfaceData2 reads the reply with a pull parser and keeps the last
 * start-tag name, so each text event is matched to its setter. COMMAND is checked against the
 * expected text, and parse errors become result codes on the returned object.
 */
package com.skt.tgiftcore.protocol.check;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.MembershipInfo;
import com.skt.tgiftcore.protocol.XmlProtocol;
import com.skt.tgiftcore.util.AppHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * SKT멤버십 조회 <code>40997</code>
 */
public class PointCheck extends XmlProtocol {

    /**
     * 생성자(기본)
     */
    public PointCheck(DataChangeListener _listener, Context context) {
        super(_listener, context);
        LOG.verbose(">> ProtocolPointCheck()");

        requestCommandId = 40997;
        command = "SC_GNB_BNF_COUNT";
    } //PointCheck

    /**
     * 필요한 타겟 class로 만들어서 되돌리는 함수. <BR>
     *
     * @param data - 응답 데이터
     * @return TargetCommand
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data) {
        LOG.verbose(">> makeInterfaceData()");

        // The parent's return value is not used; the result is a new MembershipInfo tagged with
        // requestCommandId.
        super.makeInterfaceData2(data);

        // Command 생성 후 return
        MembershipInfo tData = new MembershipInfo(requestCommandId);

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
                    // The name stays in effect until the next start tag, so each text event is
                    // applied to the element opened most recently.
                    strTagName = oXmlPullParser.getName();
                } else if (eventType == XmlPullParser.TEXT) {
                    if (TextUtil.isEmpty(oXmlPullParser.getText())) {
                        LOG.info("-- continue ( oXmlPullParser.getText() is null, strTagName = %s )", strTagName);
                        // Skipping empty text keeps the integer parsers below from receiving it.
                        continue;
                    }

                    if (strTagName.equalsIgnoreCase("COMMAND")) {
                        tData.setResponseCommand(oXmlPullParser.getText());
                        // 결과 커멘드를 확인한다.
                        if (!oXmlPullParser.getText().equals(command)) {
                            // A reply to another command gets 10000 and returns at once, leaving
                            // the point and flag fields at whatever MembershipInfo holds by
                            // default.
                            tData.setResultCode(10000);
                            LOG.info("-- return( Response command is diffirent to Request command.)");
                            return tData;
                        }
                    } else if (strTagName.equalsIgnoreCase("RESULT_CODE")) {
                        tData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("M_MONTH")) {
                        // Integer.parseInt takes only whole numbers: "12" sets 12, while "12.0"
                        // throws, and the method returns with 10003.
                        tData.setJoinMonth(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("CHARGE_YN")) {
                        // Both charge flags follow one rule: when getTstoreVersion() is 0 they are
                        // set true whatever the text says, otherwise isYesFlag reads the text.
                        if (AppHelper.getTstoreVersion() == 0){
                            tData.setSupportChargeSystem(true);
                        } else {
                            tData.setSupportChargeSystem(this.isYesFlag(oXmlPullParser.getText()));
                        }
                    } else if (strTagName.equalsIgnoreCase("BCPLAN_YN")) {
                        if (AppHelper.getTstoreVersion() == 0){
                            tData.setSupportPrevChargeSystem(true);
                        } else {
                            tData.setSupportPrevChargeSystem(this.isYesFlag(oXmlPullParser.getText()));
                        }
                    } else if (strTagName.equalsIgnoreCase("TOTAL_LMT")) {
                        // Points are parsed as int, so a value above 2147483647 throws
                        // NumberFormatException and leads to 10003.
                        tData.setTotalPoint(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("REMAIN_LMT")) {
                        tData.setRemainingPoint(Integer.parseInt(oXmlPullParser.getText()));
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

} //PointCheck
