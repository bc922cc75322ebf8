/*
 * Base of the request/response protocols. It holds the listener, the application context and
 * per-request identity fields such as command ID, phone number, UA code, model name and member
 * number, and defines the hooks that subclasses override. Building a request first calls
 * fillDefaultField2, which reloads those fields. Parsing a reply goes from makeInterfaceData to
 * makeInterfaceData2, which returns null in this class. The session, user and device keys and the
 * cipher MDN are plain fields that callers set and read.
 */
package com.skt.tgiftcore.protocol;

import android.content.Context;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.tgiftcore.config2.ListenerRegistry;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.h.command.BaseCommand;
import com.skt.tgiftcore.util.ProtocolUtils;

public class Protocol
{
	protected DataChangeListener listener = null;
	protected Context context = null;
	/**
	 * Changed only through setReady; this class reads it only in isReady.
	 */
	private boolean ready = false;
	
	protected int requestCommandId = 0;					// 요청 명령어
	protected String commandName = "";
	
	protected String mdn = "";							// 폰번호
	protected String uaCode = "";						// uaCode
	protected String modelName = "";					// 모델명
	protected String mbrNumber = "";
	protected String cipherMdn = "";
	
	protected String sessionKey = "";
	protected String userKey = "";
	protected String deviceKey = "";
	
	/**
	 * If the listener or the context is null, the constructor returns early and both fields stay
	 * null. Otherwise it stores the application context obtained from the given one.
	 */
	public Protocol( DataChangeListener oDataChangeListener, Context oContext )
	{
		LOG.verbose( ">> Protocol()" );

		if( oDataChangeListener == null )
		{
			LOG.info( "-- return ( oDataChangeListener is null )" );
			return;
		}

		if( oContext == null )
		{
			LOG.info( "-- return ( oContext is null )" );
			return;
		}

		listener = oDataChangeListener;
		context = oContext.getApplicationContext();
	}

	public void setReady( boolean isReady )
	{
		ready = isReady;
	}

	public boolean isReady()
	{
		return ready;
	}
	
	public int getRequestCommandId()
	{
		return requestCommandId;
	}
	
	public void makeRequestData2( StringBuilder oBuilder )
	{
		LOG.verbose( ">> makeRequestData()" );

		fillDefaultField2();
	}

	/**
	 * Writes the binary request; subclasses override either this or makeRequestData.
	 */
	public int parseResponse( byte[] detCode )
	{
		// Returns whatever makeRequestData produces, so overriding makeRequestData also changes
		// the result of this call.
		return makeRequestData( detCode );
	}

	/**
	 * In this class it only loads the default fields and reports 0 bytes written.
	 */
	public int makeRequestData( byte[] detCode )
	{
		fillDefaultField2();

		return 0;
	}

	/**
	 * Parses the reply through the subclass's makeInterfaceData2.
	 */
	public BaseCommand makeInterfaceData( byte[] detCode )
	{
		return makeInterfaceData2( detCode );
	}

	/**
	 * Returns null; makeInterfaceData passes on whatever an override of this method produces.
	 */
	public BaseCommand makeInterfaceData2( byte[] detCode )
	{
		LOG.verbose( ">> makeInterfaceData()" );

		return null;
	}

	public void setCipherMdn( String strMdn ) { cipherMdn = strMdn; }
	public String getCipherMdn() { return cipherMdn; }
	
	public DataChangeListener getListener( )
	{
		return listener;
	}

	public String getCommandName()
	{
		return commandName;
	}

	/**
	 * Base URL handed out with the nonce, or null before the nonce reply.
	 */
	public String getBaseUrl()
	{
		LOG.verbose( ">> getBaseUrl()" );

		// The URL comes from the registry's progress listener; with no listener registered, the
		// method returns null.
		if( ListenerRegistry.getInstance().getProgressListener() == null )
		{
			LOG.info( "-- return ( NonceData is null )" );
			return null;
		}

		return ListenerRegistry.getInstance().getProgressListener().getBaseUrl();
	}

	public void dumpRequestField( String strTag )
	{
		dumpRequestField2( strTag );
	}

	/**
	 * Logs the command name resolved by ProtocolUtils, then the MDN, UA code and model name. The
	 * member number is logged only when ProtocolUtils does not treat the command ID as a request
	 * protocol.
	 */
	public void dumpRequestField2( String strTag )
	{
		LOG.verbose( ">> dumpRequestField()" );

		LOG.info( "++%s m_nRequestCommandID = %s", strTag, ProtocolUtils.getProtocolName( requestCommandId ) );
		LOG.info( "++%s m_strMDN = %s", strTag, mdn );
		LOG.info( "++%s m_strUACode = %s", strTag, uaCode );
		LOG.info( "++%s m_strModelName = %s", strTag, modelName );

		if( ProtocolUtils.isRequestProtocol( requestCommandId ) == false )
		{
			LOG.info( "++%s m_strMBRNumber = %s", strTag, mbrNumber );
		}
	}

	public void setSessionKey( String strSessionkey ) { sessionKey = strSessionkey; }
	public String getSessionKey() { return sessionKey; }

	public void setUserKey( String strUserKey ) { userKey = strUserKey; }
	public String getUserKey() { return userKey; }

	public void setDeviceKey( String strDeviceKey ) { deviceKey = strDeviceKey; }
	public String getDeviceKey() { return deviceKey; }

	/**
	 * Overwrites mdn, uaCode and modelName from the device on every call, so values set earlier
	 * are replaced.
	 */
	protected void fillDefaultField2()
	{
		LOG.verbose( ">> fillDefaultField()" );

		mdn = DeviceUtility.getMdn( context );
		uaCode = DeviceUtility.getUACode2( context );
		modelName = DeviceUtility.getModelName2();
		// Command 256 skips the member number, so mbrNumber keeps its previous value. Other
		// commands read it from the registry's download listener, and a missing registry or
		// listener only logs an error.
		if( requestCommandId != 256 )
		{
			if( ListenerRegistry.getInstance() == null )
			{
				LOG.error( "GlobalInterfaceDatas.getInstance() is null )" );
			}

			else if( ListenerRegistry.getInstance().getDownloadListener() == null )
			{
				LOG.error( "++ GlobalInterfaceDatas.getInstance().getTstoreLoginData() is null" );
			}

			else
			{
				mbrNumber = ListenerRegistry.getInstance().getDownloadListener().getMemberNo();
			}
		}
	}
	/**
	 * Logs through the overridable dumpRequestField2, using four spaces as the tag.
	 */
	public void dumpRequest(){
		dumpRequestField("    ");
	}
	
}
