/*
 * Builds and parses the binary request that resends an identity-check SMS. parseResponse appends
 * the key, three params and the getWifiMacAddress value after the base fields. makeInterfaceData2
 * reads a key and three params back from the reply and returns them, with the inherited result
 * code, in a KeyParamCommand.
 */
package com.skt.tgiftcore.protocol.parent;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.h.command.certification.KeyParamCommand;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

/**
 * 본인확인 문자 재발송 프로토콜.
 *
 *
 */
public class ProtocolTstoreNameCheckSmsReSend extends ByteArrayProtocol {

	private String key = ""; 		// [88], 본인 확인 키

	private String param1 = ""; 	// [10], 파라미터1

	private String param2 = ""; 	// [10], 파라미터2

	private String param3 = ""; 	// [10], 파라미터3

	/**
	 * 생성자
	 *
	 * @param oListener
	 * @param oContext
	 */
	public ProtocolTstoreNameCheckSmsReSend(DataChangeListener oListener, Context oContext)
	{
		super(oListener, oContext);

		LOG.verbose(">> ProtocolTstoreNameCheckSmsReSend()");

		// Message id, which makeInterfaceData2 also reuses as the response command ID.
		requestCommandId = 2324;
	}

	/**
	 * 문자 재발송 응답 파싱
	 */
	@Override
	public BaseCommand makeInterfaceData2(byte[] baRecvData)
	{
		LOG.verbose(">> makeInterfaceData()");

		super.makeInterfaceData2(baRecvData);

		// readString takes only a width, so the four reads continue one after another from where
		// the super call left off. They take 88 + 10 + 10 + 10 = 118 positions, in the same
		// key-then-params order that parseResponse writes, and reordering them would hand the
		// wrong slices to the setters.
		String strKey = readString(baRecvData, 88);
		String strParam1 = readString(baRecvData, 10);
		String strParam2 = readString(baRecvData, 10);
		String strParam3 = readString(baRecvData, 10);

		KeyParamCommand oCommand = new KeyParamCommand(requestCommandId);
		oCommand.setResponseCommandID(requestCommandId);
		// resultCode is the inherited value as super.makeInterfaceData2 leaves it, so that call
		// must stay first.
		oCommand.setErrorCode(resultCode);
		oCommand.setKey(strKey);
		oCommand.setParam1(strParam1);
		oCommand.setParam2(strParam2);
		oCommand.setParam3(strParam3);

		return oCommand;
	}

	/**
	 * 문자 재발송 요청 값 설정.
	 */
	@Override
	public int parseResponse(byte[] baSendData)
	{
		LOG.verbose(">> makeRequestData()");

		// Defaults are filled before the base-class write, and the body below then follows the
		// base fields at the shared offset.
		fillDefaultField2();

		// -------------------------------------------------------------------------------- //
		// 기본 필드를 추가한다.
		// -------------------------------------------------------------------------------- //
		super.parseResponse(baSendData);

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
		// The body after the base fields is 88+10+10+10+28 = 146 wide, and the returned offset
		// points just past it.
		writeString(baSendData, strOutboundIpAddress, 28);		
		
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

		// 본인 확인 키는 로그에 남기지 않는다.
		LOG.info("++%s m_strKey = %s", strFieldName, "****");
		// Only the key is masked; the three params are logged as plain text.
		LOG.info("++%s m_strParam1 = %s", strFieldName, param1);
		LOG.info("++%s m_strParam2 = %s", strFieldName, param2);
		LOG.info("++%s m_strParam3 = %s", strFieldName, param3);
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
