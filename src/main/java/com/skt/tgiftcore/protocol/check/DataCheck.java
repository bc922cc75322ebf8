/*
 * Identifies the 41010 request and converts its XML reply into a DataUsage holding an unlimited
 * flag and remaining and total quantities. The constructor sets the request id and the expected
 * command text. makeInterfaceData2 walks the reply event by event and pairs each non-empty text
 * node with the most recent start tag. Errors end as result codes 10000 to 10003 on the returned
 * object rather than as exceptions.
 */
package com.skt.tgiftcore.protocol.check;

import android.content.Context;
import android.util.Xml;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.DataUsage;
import com.skt.tgiftcore.protocol.XmlProtocol;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 데이터 잔량 조회 <code>41010</code>
 */
public class DataCheck extends XmlProtocol {

    /**
     * 생성자(기본)
     */
    public DataCheck(DataChangeListener _listener, Context context) {
        super(_listener, context);
        LOG.verbose(">> ProtocolDataCheck()");

        requestCommandId = 41010;
        command = "SC_TFS_DATA_INQUIRY";
    } //DataCheck

    /**
     * 필요한 타겟 class로 만들어서 되돌리는 함수. <BR>
     *
     * @param data - 응답 데이터
     * @return TargetCommand
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data) {
        LOG.verbose(">> makeInterfaceData()");

        // Only the side effects of the parent call matter here; its return value is dropped in
        // favour of the DataUsage below.
        super.makeInterfaceData2(data);

        // Command 생성 후 return
        DataUsage tData = new DataUsage(requestCommandId);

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
                    // Tag names are kept as written, and the checks below use equalsIgnoreCase, so
                    // RESULT_CODE and result_code both match.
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
                        tData.setResultCode(Integer.parseInt(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("UNLIMIT_TYPE")) {
                        // isOneFlag interprets the UNLIMIT_TYPE text, and the remaining and total
                        // quantities are still read when the plan is unlimited.
                        tData.setUnlimitedData(this.isOneFlag(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("DATA_REMAIN_QTY")) {
                        // Float.parseFloat accepts decimals, so "1536.5" is stored as 1536.5; a
                        // non-numeric value throws and ends parsing with 10003.
                        tData.setRemainingDataByKilobyte(Float.parseFloat(oXmlPullParser.getText()));
                    } else if (strTagName.equalsIgnoreCase("DATA_TOTAL_QTY")) {
                        tData.setTotalDataByKilobyte(Float.parseFloat(oXmlPullParser.getText()));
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

} //DataCheck
