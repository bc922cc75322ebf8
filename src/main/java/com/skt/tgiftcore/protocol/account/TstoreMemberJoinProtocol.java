/*
 * Sends a binary member-join request and returns an EmptyMemberResponse that carries only result
 * codes.
 */
package com.skt.tgiftcore.protocol.account;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.EmptyMemberResponse;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

public class TstoreMemberJoinProtocol extends ByteArrayProtocol
{
	public TstoreMemberJoinProtocol( DataChangeListener listener, Context context )
	{
		super( listener, context );
		LOG.verbose( ">> ProtocolTstoreMemberJoin()" );

		requestCommandId = 258;
	}

	@Override
	public int makeRequestData( byte[] baData )
	{
		LOG.verbose( ">> makeRequestData()" );

		// makeRequestData writes the whole request itself without calling super. fillDefaultField2
		// runs first, then the command id, mdn, carrier name and uaCode follow at widths 2, 12, 3
		// and 4.
		fillDefaultField2();

		writeInt( baData, requestCommandId, 2 );
		writeString( baData, mdn, 12 );
		writeString( baData, DeviceUtility.getCarrierName( context ), 3 );
		writeString( baData, uaCode, 4 );

		return offset;
	}

	@Override
	public BaseCommand makeInterfaceData2( byte[] baData )
	{
		LOG.verbose( ">> makeInterfaceData()" );

		super.makeInterfaceData2( baData );

		// The body holds only this 2-byte code, and it is kept apart from the header's resultCode.
		int nResultCode = readInt( baData, 2 );

		EmptyMemberResponse response = new EmptyMemberResponse( requestCommandId );
		response.setResponseCommandID( requestCommandId );
		response.setErrorCode( resultCode );
		response.setResultCode( nResultCode );

		return response;
	}
}
