/*
 * Builds and parses the binary request that resends a legal guardian's SMS code. parseResponse
 * writes the guardian's phone number, the key, three params and the getWifiMacAddress value after
 * the base fields. makeInterfaceData2 reads a new key and three params from the reply into a
 * KeyParamSecondCommand, along with the inherited result code. Unlike the identity-check resend,
 * this request also carries a phone number ahead of the key.
 */
package com.skt.tgiftcore.protocol.parent;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamSecondCommand;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 법정대리인 확인 문자 발송 재시도 프로토콜.
 *
 *
 */
public class ProtocolTstoreParentCheckSmsReSend extends ByteArrayProtocol {

	/**
	 * The phone number is written first after the base fields, ahead of the key, and the bracketed
	 * widths are the ones passed to the write calls.
	 */
	private String parentsMdn = ""; 			// [12], 인증전화번호

	private String key = ""; 				// [88], 본인 확인 키

	private String param1 = ""; 			// [10], 파라미터1

	private String param2 = ""; 			// [10], 파라미터2

	private String param3 = ""; 			// [10], 파라미터3

	/**
	 * 생성자
	 *
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolTstoreParentCheckSmsReSend(DataChangeListener oListener, Context oContext)
	{
		super(oListener, oContext);

		LOG.verbose(">> ProtocolTstoreParentCheckSmsConfirm()");

		// Message id, which makeInterfaceData2 reuses as the response command ID.
		requestCommandId = 4392;
	}

	/**
	 * 문자 재 발송 응답 파싱
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] baRecvData)
	{
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(baRecvData);

		// The reads run back to back from where the super call left off and take 88 + 10 + 10 + 10
		// = 118 positions: the key first, then the three params.
		String strKey = readString(baRecvData, 88);
		String strParam1 = readString(baRecvData, 10);
		String strParam2 = readString(baRecvData, 10);
		String strParam3 = readString(baRecvData, 10);

		KeyParamSecondCommand oCommand = new KeyParamSecondCommand(requestCommandId);
		oCommand.setResponseCommandID(requestCommandId);
		// resultCode is the inherited value after super.makeInterfaceData2, so that call must stay
		// ahead of this one.
		oCommand.setErrorCode(resultCode);
		oCommand.setKey(strKey);
		oCommand.setParam1(strParam1);
		oCommand.setParam2(strParam2);
		oCommand.setParam3(strParam3);

		return oCommand;
	}

	/**
	 * 문자 재 발송 요청 값 설정.
	 */
	@Override
	public int parseResponse(byte[] baSendData)
	{
		LOG.verbose(">> makeRequestData()");

		// Defaults are filled before the base-class write, and the body below then follows at the
		// shared offset.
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

		/*
		 * MAC 주소를 추가한다.
		 */
		String strOutboundIpAddress = DeviceUtility.getWifiMacAddress(context);;
		// The body widths total 12+88+10+10+10+28 = 158 after the base fields, and this 28-wide
		// slot is the last one.
		writeString(baSendData, strOutboundIpAddress, 28);		
		
		// The returned offset marks the end of the written message.
		return offset;
	}

	/**
	 * 필드 출력.
	 * @param strFieldName
	 */
	@Override
	public void dumpRequestField2(String strFieldName)
	{
		super.dumpRequestField2(strFieldName);

		// The phone number and params are logged in plain text.
		LOG.info("++%s m_strParentsMDN = %s", strFieldName, parentsMdn);
		// 본인 확인 키는 로그에 남기지 않는다.
		LOG.info("++%s m_strKey = %s", strFieldName, "****");
		LOG.info("++%s m_strParam1 = %s", strFieldName, param1);
		LOG.info("++%s m_strParam2 = %s", strFieldName, param2);
		LOG.info("++%s m_strParam3 = %s", strFieldName, param3);
	}

	/**
	 * The value is stored in parentsMdn, the first body slot of the request.
	 */
	public void setParentsMdn(String strAuthMDN)
	{
		this.parentsMdn = strAuthMDN;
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
}
