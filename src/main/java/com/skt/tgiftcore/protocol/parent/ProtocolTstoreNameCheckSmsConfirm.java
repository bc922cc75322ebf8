/*
 * Builds and parses the fixed-layout binary message that confirms an identity-check SMS code.
 * Callers fill the fields through the setters. parseResponse then writes them into the send buffer
 * after the base fields, in a fixed order and width, and returns the final offset. The reply
 * carries no body of its own here: makeInterfaceData2 only wraps the inherited result code in a
 * BasicCommand. dumpRequestField2 logs the request fields but masks the auth number and key.
 */
package com.skt.tgiftcore.protocol.parent;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.BasicCommand;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 본인확인 문자 인증 확인 프로토콜.
 * 
 *
 */
public class ProtocolTstoreNameCheckSmsConfirm extends ByteArrayProtocol {

	/**
	 * Each field below keeps its initial value until a setter runs. parseResponse writes each one
	 * once per request, in this same declaration order, and the bracketed number is the width
	 * passed to its write call.
	 */
	private String authMdn = ""; 			// [12], 인증전화번호

	private String name = ""; 				// [50], 이름

	private int userType = 0; 				// [1], 사용자 유형

	private String birthDay = ""; 			// [8], 생년월일

	private int gender = 0; 				// [1], 성별

	private String carrier = ""; 			// [3], 통신사

	private String authNumber = ""; 		// [6], 인증번호

	private String key = ""; 				// [88], 본인 확인 키
	
	private String param1 = ""; 			// [10], 파라미터1
	
	private String param2 = ""; 			// [10], 파라미터2
	
	private String param3 = ""; 			// [10], 파라미터3
	
	private String di = ""; 			// [64], DI

	/**
	 * 생성자
	 * 
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolTstoreNameCheckSmsConfirm(DataChangeListener oListener, Context oContext)
	{
		super(oListener, oContext);

		LOG.verbose(">> ProtocolTstoreNameCheckSmsConfirm()");

		// Message id for this request. makeInterfaceData2 also reuses it as the response command
		// ID instead of reading one from the reply.
		requestCommandId = 2322;
	}

	/**
	 * 인증 확인 응답 파싱
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] baRecvData)
	{
		LOG.verbose(">> makeInterfaceData()");

		// This call must run before the command is built, because the command copies the inherited
		// resultCode as it stands after this call.
		super.makeInterfaceData2(baRecvData);

		BasicCommand oCommand = new BasicCommand(requestCommandId);
		// The response ID is set from the request id, not parsed from baRecvData, and no further
		// reply fields are read.
		oCommand.setResponseCommandID(requestCommandId);
		oCommand.setErrorCode(resultCode);

		return oCommand;
	}

	/**
	 * 인증 확인 요청 값 설정.
	 */
	@Override
	public int parseResponse(byte[] baSendData)
	{
		LOG.verbose(">> makeRequestData()");

		// Order matters here: fillDefaultField2 runs first, then the base-class write, then this
		// class's fields. Each is appended at the shared offset, so the body always follows the
		// base fields.
		fillDefaultField2();

		// -------------------------------------------------------------------------------- //
		// 기본 필드를 추가한다.
		// -------------------------------------------------------------------------------- //
		super.parseResponse(baSendData);

		// -------------------------------------------------------------------------------- //
		// 인증 전화번호
		// -------------------------------------------------------------------------------- //
		writeString(baSendData, this.authMdn, 12);
		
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
		
		// -------------------------------------------------------------------------------- //
		// 인증번호
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.authNumber, 6);

		// -------------------------------------------------------------------------------- //
		// 본인 확인 키
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.key, 88);
		
		// -------------------------------------------------------------------------------- //
		// 파라메터 1
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.param1, 10);
		
		// -------------------------------------------------------------------------------- //
		// 파라메터 2
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.param2, 10);
				
		// -------------------------------------------------------------------------------- //
		// 파라메터 3
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.param3, 10);
								
		// -------------------------------------------------------------------------------- //
		// DI
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,this.di, 64);		
										
		/*
		 * MAC 주소를 추가한다.
		 */
		String strOutboundIpAddress = DeviceUtility.getWifiMacAddress(context);
		// The last slot holds the getWifiMacAddress value in 28 positions. Together with the
		// fields above, this method appends 12+50+1+8+1+3+6+88+10+10+10+64+28 = 291 positions
		// after the base fields. Changing any width or the order shifts every later slot.
		writeString(baSendData, strOutboundIpAddress, 28);		
		
		// offset now stands just past the last write and is returned as the used length of
		// baSendData.
		return offset;
	}

	/**
	 * 사용자 유형 설정.
	 * @param nUserType
	 */
	public void setUserType(int nUserType)
	{
		// This value is written by writeDigit into a one-wide slot, so only a single digit fits.
		this.userType = nUserType;
	}

	/**
	 * 성별 설정.
	 * @param nGender
	 */
	public void setGender(int nGender)
	{
		// Like the user type, the gender goes into a one-wide writeDigit slot, so values from 0 to
		// 9 are what fit.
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

		// The phone number, name, birthday, carrier and DI are logged in plain text.
		LOG.info("++%s m_strAuthMDN = %s", strFieldName, this.authMdn);
		LOG.info("++%s m_strName = %s", strFieldName, this.name);
		LOG.info("++%s m_nUserType = %d", strFieldName, this.userType);
		LOG.info("++%s m_strBirthDay = %s", strFieldName, this.birthDay);
		LOG.info("++%s m_nGender = %d", strFieldName, this.gender);
		LOG.info("++%s m_strCarrier = %s", strFieldName, this.carrier);
		// 인증번호와 본인 확인 키는 로그에 남기지 않는다.
		LOG.info("++%s m_strAuthNumber = %s", strFieldName, "****");
		LOG.info("++%s m_strKey = %s", strFieldName, "****");
		LOG.info("++%s m_strParam1 = %s", strFieldName, this.param1);
		LOG.info("++%s m_strParam2 = %s", strFieldName, this.param2);
		LOG.info("++%s m_strParam3 = %s", strFieldName, this.param3);
		LOG.info("++%s m_strDI = %s", strFieldName, this.di);
	}
	
	public void setAuthMdn(String strAuthMDN)
	{
		this.authMdn = strAuthMDN;
	}
	
	/**
	 * The name is the only field written with writeEucKrString, so it is sent EUC-KR encoded while
	 * the other text fields go through writeString.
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
	
	public void setAuthNumber(String strAuthNumber)
	{
		this.authNumber = strAuthNumber;
	}
	
	public void setKey(String strKey)
	{
		this.key = strKey;
	}
	
	public void setParam1(String strParam1)
	{
		this.param1 = strParam1;
	}
	
	public void setParam2(String strParam2)
	{
		this.param2 = strParam2;
	}
	
	public void setParam3(String strParam3)
	{
		this.param3 = strParam3;
	}

	/**
	 * The DI fills a 64-wide slot of the request, the same width as the DI that the send protocol
	 * reads from its reply.
	 */
	public void setDi(String di) {
		this.di = di;
	}
	
}
