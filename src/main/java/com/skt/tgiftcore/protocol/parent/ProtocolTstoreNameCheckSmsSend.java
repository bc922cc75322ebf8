/*
 * Builds and parses the binary request that sends an identity-check SMS. The caller sets the phone
 * number, name, user type, birthday, gender and carrier. parseResponse writes these after the base
 * fields, adds the getWifiMacAddress value, and returns the end offset. makeInterfaceData2 reads a
 * key, three params and a DI from the reply into a KeyParamDiCommand; this is the same field set,
 * with the same widths, that the confirm protocol sends.
 */
package com.skt.tgiftcore.protocol.parent;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamDiCommand;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 본인확인 문자 발송 프로토콜.
 */
public class ProtocolTstoreNameCheckSmsSend extends ByteArrayProtocol {

	/**
	 * parseResponse writes these fields in declaration order, and each bracketed number is the
	 * field's width.
	 */
	private String authMdn = ""; 			// [12], 인증전화번호

	private String name = ""; 				// [50], 이름

	private int userType = 0; 				// [1], 사용자 유형

	private String birthDay = ""; 			// [8], 생년월일

	private int gender = 0; 				// [1], 성별

	private String carrier = ""; 			// [3], 통신사

	/**
	 * 생성자
	 * 
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolTstoreNameCheckSmsSend(DataChangeListener oListener, Context oContext)
	{
		super(oListener, oContext);

		LOG.verbose(">> ProtocolTstoreNameCheckSmsSend()");

		// Message id, which makeInterfaceData2 reuses as the response command ID.
		requestCommandId = 2320;
	}

	/**
	 * 문자 발송 응답 파싱
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] baRecvData)
	{
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(baRecvData);

		// These reads run in sequence after the super call and take 88 + 10 + 10 + 10 + 64 = 182
		// positions for the key, params and DI. Each width must match the reply layout, or every
		// later value is cut at the wrong place.
		String strKey = readString(baRecvData, 88);
		String strParam1 = readString(baRecvData, 10);
		String strParam2 = readString(baRecvData, 10);
		String strParam3 = readString(baRecvData, 10);
		String strDI = readString(baRecvData, 64);
		
		KeyParamDiCommand oCommand = new KeyParamDiCommand(requestCommandId);
		oCommand.setResponseCommandID(requestCommandId);
		// This copies the inherited resultCode as super.makeInterfaceData2 leaves it, so that call
		// must stay first.
		oCommand.setErrorCode(resultCode);
		oCommand.setKey(strKey);
		oCommand.setParam1(strParam1);
		oCommand.setParam2(strParam2);
		oCommand.setParam3(strParam3);
		oCommand.setDi(strDI);

		return oCommand;
	}

	/**
	 * 문자 발송 요청 값 설정.
	 */
	@Override
	public int parseResponse(byte[] baSendData)
	{
		LOG.verbose(">> makeRequestData()");

		// Order: defaults first, then the base-class fields, then this class's body at the shared
		// offset.
		fillDefaultField2();

		// -------------------------------------------------------------------------------- //
		// 기본 필드를 추가한다.
		// -------------------------------------------------------------------------------- //
		super.parseResponse(baSendData);

		// -------------------------------------------------------------------------------- //
		// 인증 전화번호
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.authMdn, 12);
		
		// -------------------------------------------------------------------------------- //
		// 이름
		// -------------------------------------------------------------------------------- //
		writeEucKrString(baSendData,this.name, 50);

		// -------------------------------------------------------------------------------- //
		// 사용자 유형
		// -------------------------------------------------------------------------------- //
		writeDigit(baSendData,this.userType, 1);

		// -------------------------------------------------------------------------------- //
		// 생년월일
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.birthDay, 8);

		// -------------------------------------------------------------------------------- //
		// 성별
		// -------------------------------------------------------------------------------- //
		writeDigit(baSendData,this.gender, 1);

		// -------------------------------------------------------------------------------- //
		// 통신사
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.carrier, 3);

		/*
		 * MAC 주소를 추가한다.
		 */
		String strOutboundIpAddress = DeviceUtility.getWifiMacAddress(context);
		// The body widths total 12+50+1+8+1+3+28 = 103 after the base fields, ending with this
		// 28-wide slot.
		writeString(baSendData, strOutboundIpAddress, 28);		

		return offset;
	}

	/**
	 * 사용자 유형 설정.
	 * @param nUserType
	 */
	public void setUserType(int nUserType)
	{
		// The user type goes into a one-wide writeDigit slot, so only a single digit fits.
		this.userType = nUserType;
	}

	/**
	 * 성별 설정.
	 * @param nGender
	 */
	public void setGender(int nGender)
	{
		// Gender shares the one-position writeDigit rule with the user type.
		this.gender = nGender;
	}

	/**
	 * 필드 출력.
	 * @param strFieldName
	 */
	@Override
	public void dumpRequestField2(String strFieldName)
	{
		super.dumpRequestField2(strFieldName);

		// Every request field is logged in plain text; unlike the confirm request, nothing is
		// masked here.
		LOG.info("++%s m_strAuthMDN = %s", strFieldName, this.authMdn);
		LOG.info("++%s m_strName = %s", strFieldName, this.name);
		LOG.info("++%s m_nUserType = %d", strFieldName, this.userType);
		LOG.info("++%s m_strBirthDay = %s", strFieldName, this.birthDay);
		LOG.info("++%s m_nGender = %d", strFieldName, this.gender);
		LOG.info("++%s m_strCarrier = %s", strFieldName, this.carrier);
	}
	
	public void setAuthMdn(String strAuthMDN)
	{
		this.authMdn = strAuthMDN;
	}
	
	/**
	 * The name goes out EUC-KR encoded through writeEucKrString, while the other text fields use
	 * writeString.
	 */
	public void setName(String strName)
	{
		this.name = strName;
	}
	
	public void setBirthDay(String strBirthDay)
	{
		this.birthDay = strBirthDay;
	}
	
	public void setCarrier(String strCarrier)
	{
		this.carrier = strCarrier;
	}
}
