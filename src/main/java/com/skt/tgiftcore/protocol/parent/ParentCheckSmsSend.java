package com.skt.tgiftcore.protocol.parent;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamThirdCommand;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 부모동의를 위한 가입자 정보 확인 (SMS인증) <code>4390</code>
 */
public class ParentCheckSmsSend extends ByteArrayProtocol {

    // Request Parameters
    private String mdn2 = "";                                        // 부모님 전화번호

    private String name = "";                                        // 부모님 이름
    private int userType = 0;                                        // 동의할 권한이 있는 보호자 분류
    private String birthDay = "";                                    // 생년월일
    private int gender = 0;                                            // 성별
    private String carrier = "";                                    // 이통사 구분


    /**
     * 생성자(기본)
     */
    public ParentCheckSmsSend(DataChangeListener _listener, Context context) {
        super(_listener, context);
        LOG.verbose(">> ProtocolTstoreParentCheckSmsSend()");

        // Command ID 4390 tags this request; it is set after the base constructor so it replaces
        // any default the base assigns.
        requestCommandId = 4390;
    } // 생성자(기본)

    /**
     * common 부분도 함께 채울 때 override해서 쓰는 함수. <BR>
     *
     * @param data - 요청 데이터
     * @return 바이트열 offset
     */
    @Override
    public int parseResponse(byte[] data) {
        LOG.verbose(">> makeRequestData()");

        // 요청 전문 필드 채우기
        fillDefaultField2();
        super.parseResponse(data);

        // Each field has a fixed width, so the order and sizes form the wire layout:
        // 12+50+1+8+1+3+28 = 103 bytes after the common part.
        writeString(data, mdn2, 12);         //부모님 전화번호
        // The name is EUC-KR encoded, so 50 is a byte width; a Hangul syllable takes 2 bytes,
        // which allows at most 25 syllables.
        writeEucKrString(data, name, 50);         //부모님 이름
        writeDigit(data, userType, 1);            //동의할 권한이 있는 보호자 분류
        writeString(data, birthDay, 8);       //생년월일
        writeDigit(data, gender, 1);              //성별
        writeString(data, carrier, 3);        //이통사 구분
        // The device's Wi-Fi MAC is read at write time and has no setter; it fills the final
        // 28-byte field.
        writeString(data, DeviceUtility.getWifiMacAddress(context), 28);

        // The offset now points just past the last field written.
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

        // The response body is read in sequence after the base header: an 88-byte request key,
        // then three 10-byte check values.
        String strRequestKey = readString(data, 88);      //요청키
        String strCheck01 = readString(data, 10);
        String strCheck02 = readString(data, 10);
        String strCheck03 = readString(data, 10);
        // Command 생성 후 return
        KeyParamThirdCommand tData = new KeyParamThirdCommand(requestCommandId);
        tData.setResponseCommandID(this.requestCommandId);
        tData.setErrorCode(resultCode);

        tData.setKey(strRequestKey);
        tData.setParam1(strCheck01);
        tData.setParam2(strCheck02);
        tData.setParam3(strCheck03);

        return tData;
    } //makeInterfaceData2

    /**
     * This stores the parent's number in mdn2, not the device's own mdn.
     */
    public void setMdn(String _mdn) {
        mdn2 = _mdn;
    }

    public void setName(String _name) {
        name = _name;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    @Override
    public void dumpRequestField2(String strPrefix) {
        super.dumpRequestField2(strPrefix);

        LOG.info("++%s m_strParentsMDN = %s", strPrefix, mdn2);
        LOG.info("++%s m_strParentsName = %s", strPrefix, name);
        LOG.info("++%s m_nParentsUserType = %d", strPrefix, userType);
        LOG.info("++%s m_strParentsBirthDay = %s", strPrefix, birthDay);
        LOG.info("++%s m_nParentsGender = %d", strPrefix, gender);
        LOG.info("++%s m_strParentsCarrier = %s", strPrefix, carrier);
    } //dumpRequestField2
} //ParentCheckSmsSend
