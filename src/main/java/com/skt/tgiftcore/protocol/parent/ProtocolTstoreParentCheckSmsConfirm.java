/*
 * Builds and parses the binary request that confirms a legal guardian's SMS code. Its request
 * layout matches the identity-check confirm request field for field, filled here from the guardian
 * fields set by the caller. parseResponse writes these after the base fields, together with the
 * auth number, key, three params, DI and the getWifiMacAddress value. makeInterfaceData2 reads
 * nothing beyond the base handling and returns a BareCommand with the inherited result code.
 */
package com.skt.tgiftcore.protocol.parent;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.BareCommand;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 법정대리인 확인 문자 인증 확인 프로토콜.
 * 
 *
 */
public class ProtocolTstoreParentCheckSmsConfirm extends ByteArrayProtocol {

	/**
	 * The guardian fields are written first by parseResponse, in this declaration order, and each
	 * bracketed number is the width passed to the write call.
	 */
	private String parentsMdn = ""; 			// [12], 인증전화번호

	private String parentsName = ""; 				// [50], 이름

	private int parentsUserType = 0; 				// [1], 사용자 유형

	private String parentsBirthDay = ""; 			// [8], 생년월일

	private int parentsGender = 0; 				// [1], 성별

	private String parentsCarrier = ""; 			// [3], 통신사

	/**
	 * The auth number and the fields after it follow the guardian fields, in the same slots and
	 * widths as the identity-check confirm request.
	 */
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
	public ProtocolTstoreParentCheckSmsConfirm(DataChangeListener oListener, Context oContext)
	{
		super(oListener, oContext);

		LOG.verbose(">> ProtocolTstoreParentCheckSmsConfirm()");

		// Message id, which makeInterfaceData2 reuses as the response command ID.
		requestCommandId = 4374;
	}

	/**
	 * 인증 확인 응답 파싱
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] baRecvData)
	{
		LOG.verbose(">> makeInterfaceData()");

		// This call must come first, because the command copies resultCode as this call leaves it.
		super.makeInterfaceData2(baRecvData);

        // No reply fields are read here; only the ids and the error code are carried back.
        BareCommand oCommand = new BareCommand(requestCommandId);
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

		// Defaults are filled before the base-class write, and this class's body then follows at
		// the shared offset.
		fillDefaultField2();

		// -------------------------------------------------------------------------------- //
		// 기본 필드를 추가한다.
		// -------------------------------------------------------------------------------- //
		super.parseResponse(baSendData);

		// -------------------------------------------------------------------------------- //
		// 인증 전화번호
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,parentsMdn, 12);
		
		// -------------------------------------------------------------------------------- //
		// 이름
		// -------------------------------------------------------------------------------- //
		writeEucKrString(baSendData,parentsName, 50);

		// -------------------------------------------------------------------------------- //
		// 사용자 유형
		// -------------------------------------------------------------------------------- //
		writeDigit(baSendData,parentsUserType, 1);

		// -------------------------------------------------------------------------------- //
		// 생년월일
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,parentsBirthDay, 8);

		// -------------------------------------------------------------------------------- //
		// 성별
		// -------------------------------------------------------------------------------- //
		writeDigit(baSendData,parentsGender, 1);

		// -------------------------------------------------------------------------------- //
		// 통신사
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,parentsCarrier, 3);
		
		// -------------------------------------------------------------------------------- //
		// 인증번호
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,authNumber, 6);

		// -------------------------------------------------------------------------------- //
		// 본인 확인 키
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,key, 88);
		
		// -------------------------------------------------------------------------------- //
		// 파라메터 1
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,param1, 10);
		
		// -------------------------------------------------------------------------------- //
		// 파라메터 2
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,param2, 10);
				
		// -------------------------------------------------------------------------------- //
		// 파라메터 3
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,param3, 10);
								
		// -------------------------------------------------------------------------------- //
		// DI
		// -------------------------------------------------------------------------------- //
		writeString(baSendData,di, 64);		
		
		/*
		 * MAC 주소를 추가한다.
		 */		
		String strOutboundIpAddress = DeviceUtility.getWifiMacAddress(context);
		// The widths total 12+50+1+8+1+3+6+88+10+10+10+64+28 = 291 after the base fields, the same
		// as the identity-check confirm request. A width change here shifts every later slot.
		writeString(baSendData, strOutboundIpAddress, 28);					
		
		// offset is just past the last write and is returned as the used length of baSendData.
		return offset;
	}

	/**
	 * 사용자 유형 설정.
	 * @param nUserType
	 */
	public void setParentsUserType(int nUserType)
	{
		// The user type is written by writeDigit into a single-position slot.
		this.parentsUserType = nUserType;
	}

	/**
	 * 성별 설정.
	 * @param nGender
	 */
	public void setParentsGender(int nGender)
	{
		// Gender uses the same one-wide writeDigit slot as the user type, so only one digit fits.
		this.parentsGender = nGender;
	}

	/**
	 * 필드 출력.
	 * @param strFieldName
	 */
	@Override
	public void dumpRequestField2(String strFieldName)
	{
		super.dumpRequestField2(strFieldName);

		// The guardian's phone number, name, birthday and carrier go to the log in plain text.
		LOG.info("++%s m_strParentsMDN = %s", strFieldName, this.parentsMdn);
		LOG.info("++%s m_strParentsName = %s", strFieldName, this.parentsName);
		LOG.info("++%s m_nParentsUserType = %d", strFieldName, this.parentsUserType);
		LOG.info("++%s m_strParentsBirthDay = %s", strFieldName, this.parentsBirthDay);
		LOG.info("++%s m_nParentsGender = %d", strFieldName, this.parentsGender);
		LOG.info("++%s m_strParentsCarrier = %s", strFieldName, this.parentsCarrier);
		// 인증번호와 본인 확인 키는 로그에 남기지 않는다.
		LOG.info("++%s m_strAuthNumber = %s", strFieldName, "****");
		LOG.info("++%s m_strKey = %s", strFieldName, "****");
		LOG.info("++%s m_strParam1 = %s", strFieldName, this.param1);
		LOG.info("++%s m_strParam2 = %s", strFieldName, this.param2);
		LOG.info("++%s m_strParam3 = %s", strFieldName, this.param3);
	}
	
	public void setParentsMdn(String strAuthMDN)
	{
		this.parentsMdn = strAuthMDN;
	}
	
	public void setParentsName(String strName)
	{
		// The name is sent EUC-KR encoded through writeEucKrString, unlike the other text fields.
		this.parentsName = strName;
	}
	
	public void setParentsBirthDay(String strBirthDay)
	{
		this.parentsBirthDay = strBirthDay;
	}
	
	public void setParentsCarrier(String strCarrier)
	{
		this.parentsCarrier = strCarrier;
	}
	
	public void setAuthNumber(String strAuthNumber)
	{
		// The auth number fills a 6-wide slot and appears in the log only as the fixed mask.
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
	 * The DI goes into a 64-wide slot, the same width as the DI read from the send protocol's
	 * reply.
	 */
	public void setDi(String di) {
		this.di = di;
	}
	
}
