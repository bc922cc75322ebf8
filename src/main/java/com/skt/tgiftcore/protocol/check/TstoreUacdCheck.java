package com.skt.tgiftcore.protocol.check;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.info.membership.DeviceInfo;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 변말 입력값으로 determine uacd하기 <code>25376</code>
 */
public class TstoreUacdCheck extends ByteArrayProtocol {

    // Request Parameters
    private String modelName2 = "";
    private String embeddedYn = "";
    private String deviceCorp = "";

    /**
     * 생성자(기본)
     */
    public TstoreUacdCheck(DataChangeListener _listener, Context context) {
        super(_listener, context);
        LOG.verbose(">> ProtocolTstoreUACDCheck()");

        // Command ID 25376 identifies this request.
        requestCommandId = 25376;
    } //TstoreUacdCheck

    /**
     * common 부분도 함께 채울 때 override해서 쓰는 함수. <BR>
     *
     * @param data - 요청 데이터
     * @return 바이트열 offset
     */
    @Override
    public int parseResponse(byte[] data) {
        LOG.verbose(">> makeRequestData()");

        fillDefaultField2();

        // The base parseResponse is not called here; the command ID is written directly as a
        // 2-byte int, followed by 2+28+4+20+1+3 = 58 bytes in total.
        writeInt(data, requestCommandId, 2);
        writeString(data, mdn, 28);
        // The shared uaCode is cleared, so the 4-byte slot goes out blank and stays empty for
        // later use of this object.
        uaCode = "";
        writeString(data, uaCode, 4);        //대신 모델명을 이용함
        writeString(data, modelName2, 20);
        writeString(data, embeddedYn, 1);
        writeString(data, deviceCorp, 3);

        return offset;
    } //parseResponse

    /**
     * 필요한 타겟 class로 만들어서 되돌리는 함수. <BR>
     *
     * @param data - 응답 데이터
     * @return TargetCommand
     */
    @Override
    public BaseCommand makeInterfaceData2(byte[] data) {
        LOG.verbose(">> makeInterfaceData()");
        super.makeInterfaceData2(data);


        // The response body after the base header is a 4-byte device code followed by a 1-byte ODM
        // class.
        String strDeviceCode = readString(data, 4);
        int nOdmCls = readInt(data, 1);

        // Command 생성 후 return
        DeviceInfo tData = new DeviceInfo(requestCommandId);

        tData.setDeviceCode(strDeviceCode);
        tData.setOdmCls(nOdmCls);

        return tData;
    } //makeInterfaceData2

    /**
     * 모델명
     */
    public void setModelName(String modelName) {
        this.modelName2 = modelName;
    }

    /**
     * 임베디드 단말 여부 (Y/N)
     */
    public void setEmbeddedYn(String embededYN) {
        // The value is written into a 1-byte field.
        this.embeddedYn = embededYN;
    }

    /**
     * 단말 제조사 구분
     */
    public void setDeviceCorp(String deviceCorp) {
        // The value is written into a 3-byte field.
        this.deviceCorp = deviceCorp;
    }

    @Override
    public void dumpRequestField2(String strPrefix) {
        super.dumpRequestField2(strPrefix);

        LOG.info("++%s m_strModelName  = %s", strPrefix, modelName2);
        LOG.info("++%s m_strEmbededYN  = %s", strPrefix, embeddedYn);
        LOG.info("++%s m_strDeviceCorp   = %s", strPrefix, deviceCorp);
    } //dumpRequestField2

} //TstoreUacdCheck
