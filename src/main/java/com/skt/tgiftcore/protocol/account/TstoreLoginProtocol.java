/*
 * Sends a binary login request carrying an OS version string and a fixed client label, and decodes
 * the fixed-width binary reply into a MemberVerifyResponse. makeRequestData appends two fields
 * after what the base class writes and returns the shared offset as the request length.
 * makeInterfaceData2 lets the base class run first, then reads the body fields strictly in order.
 * Each readInt, readFlag and readString call takes the next field of the given width.
 */
package com.skt.tgiftcore.protocol.account;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.protocol.data.tstore.MemberVerifyResponse;
import com.skt.tgiftcore.protocol.ByteArrayProtocol;

public class TstoreLoginProtocol extends ByteArrayProtocol
{
	/**
	 * Captured once in the constructor from DeviceUtility, not on each request.
	 */
	private String	osVersion	= "";
	private String	scVersion	= "";

	public TstoreLoginProtocol( DataChangeListener listener, Context context )
	{
		super( listener, context );
		LOG.verbose( ">> ProtocolTstoreLogin()" );

		requestCommandId = 256;
		osVersion = DeviceUtility.getFullOSVersion2();
		scVersion = "T freemium";
	}

	@Override
	public int makeRequestData( byte[] baData )
	{
		LOG.verbose( ">> makeRequestData()" );

		super.makeRequestData( baData );

		// Fixed widths of 30 and 10 follow the base fields. The offset returned afterwards is the
		// total length written.
		writeString( baData, osVersion, 30 );
		writeString( baData, scVersion, 10 );

		return offset;
	}

	@Override
	public BaseCommand makeInterfaceData2( byte[] baData )
	{
		LOG.verbose( ">> makeInterfaceData()" );

		super.makeInterfaceData2( baData );

		// Field order and widths must match the reply layout exactly. The widths here add up to
		// 219, and changing or reordering one shifts every later field.
		int nResultCode = readInt( baData, 2 );
		boolean bCheckingName = readFlag( baData, 1 );
		String strBirthDate = readString( baData, 7 );
		String strMemberNo = readString( baData, 30 );
		String strMemberName = readString( baData, 50 );
		boolean bAgentApproval = readFlag( baData, 1 );
		String strMemberStatus = readString( baData, 8 );
		String sessionID = readString( baData, 50 );
		String strMemberID = readString( baData, 50 );
		boolean bSupportEbook = readFlag( baData, 1 );
		boolean bSupportComic = readFlag( baData, 1 );
		boolean bSupportHd = readFlag( baData, 1 );
		String strDisciplinaryAction = readString( baData, 10 );
		// Kept as a one-character string rather than a flag because three outcomes are
		// distinguished below.
		String strSupportAppStats = readString( baData, 1 );
		boolean bSupportSocial = readFlag( baData, 1 );
		boolean bSupportMagazine = readFlag( baData, 1 );
		boolean bSupportMusic = readFlag( baData, 1 );
		boolean bSupportAOM = readFlag( baData, 1 );
		boolean bSupportDRM = readFlag( baData, 1 );
		boolean bSupportStreaming = readFlag( baData, 1 );

		MemberVerifyResponse response = new MemberVerifyResponse( requestCommandId );
		// The request command id and the header's resultCode go here. The body's own 2-byte code is passed to
		// setResultCode.
		response.setResponseCommandID( requestCommandId );
		response.setErrorCode( resultCode );
		response.setResultCode( nResultCode );
		response.setCheckingName( bCheckingName );
		response.setBirthDate( strBirthDate );
		response.setMemberNo( strMemberNo );
		response.setMemberName( strMemberName );
		response.setAgentApproval( bAgentApproval );
		response.setMemberStatus( strMemberStatus );
		response.setSessionId( sessionID );
		response.setMemberId( strMemberID );
		response.setSupportEbook( bSupportEbook );
		response.setSupportComic( bSupportComic );
		response.setSupportHd( bSupportHd );
		response.setDisciplinaryAction( strDisciplinaryAction );

		// "Y" -> 0, empty -> 2, anything else -> 1
		if( strSupportAppStats.equals( "Y" ) )
			response.setSupportAppStats( 0 );
		else if( TextUtil.isEmpty( strSupportAppStats ) )
			response.setSupportAppStats( 2 );
		else
			response.setSupportAppStats( 1 );

		// The order of these setters is free, unlike the reads above; for instance social is read
		// before magazine but set after it.
		response.setSupportMagazine( bSupportMagazine );
		response.setSupportMusic( bSupportMusic );
		response.setSupportAom( bSupportAOM );
		response.setSupportDrm( bSupportDRM );
		response.setSupportSocial( bSupportSocial );
		response.setSupportStreaming( bSupportStreaming );

		return response;
	}

	@Override
	public void dumpRequestField2( String indent )
	{
		// Logs the two extra request fields after the base fields, with the same indent.
		super.dumpRequestField2( indent );
		LOG.info( "++%s m_strOSVersion = %s", indent, osVersion );
		LOG.info( "++%s m_strSCVersion = %s", indent, scVersion );
	}
}
