/*
 * Builds XML requests. The constructor chooses the REQ_TYPE and CHNL_TYPE values from AppHelper
 * and, when cipher support is switched on, encrypts the device MDN into the cipher MDN.
 * makeRequestData2 loads the default fields and then writes a TFS envelope with the command, the
 * MDN, the device code, the member number, the request type and the channel type. Before closing
 * the root tag, it lets subclasses append their own elements through makeRequestBodyData.
 */
package com.skt.tgiftcore.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;
import com.skt.common.utility.TextUtil;
import com.skt.tgiftcore.config.AppConfig;
import com.skt.tgiftcore.listener.DataChangeListener;
import com.skt.tgiftcore.util.AesCtrKeyIndexCipher;
import com.skt.tgiftcore.util.AppHelper;

public class XmlProtocol extends Protocol
{
	protected String command = "";
	/**
	 * Stays "N" unless AppHelper reports a user age value of 1, which switches it to "T".
	 */
	protected String reqType = "N";
	protected String chnlType = "TF";
	protected final String fixedType = "E3";
	
	public XmlProtocol( DataChangeListener oDataChangeListener, Context oContext )
	{
		super( oDataChangeListener, oContext );

		LOG.verbose( ">> XMLProtocol()" );

		if (AppHelper.getUserAge() == 1)
		{
			reqType = "T";
		}
		
		// A version of 0 uses the fixed "E3" channel. Otherwise the app code is used, with
		// "PREV_TP" mapped to "TP".
		if (AppHelper.getTstoreVersion() == 0)
		{
			chnlType = fixedType;
		}
		
		else
		{
			chnlType = AppHelper.getAppCode();
			
			if (chnlType.equals("PREV_TP"))
			{
				chnlType = "TP";
			}
		}
		
		// This runs inside the constructor, so the field initializers of a subclass have not run
		// yet when its loadExtraData override is called.
		loadCipherMdnAndImeiData2( oContext );
	}

	/**
	 * Maps false to "N" and true to "Y"; a null Boolean throws NullPointerException when it is
	 * unboxed.
	 */
	protected String toYesNo( Boolean bIsSet )
	{
		return bIsSet == false ? "N" : "Y";
	}
	
	/**
	 * Requires both the SUPPORT_CIPHER_FIRST_STEP switch and a non-null context. It then encrypts
	 * the MDN, stores the result as the cipher MDN and calls loadExtraData. If encryption yields
	 * null or an empty string, makeRequestData2 falls back to the plain MDN.
	 */
	protected void loadCipherMdnAndImeiData2( Context oContext )
	{
		LOG.verbose( ">> loadCipherMdnAndImeiData()" );

		if( AppConfig.SUPPORT_CIPHER_FIRST_STEP == false )
		{
			LOG.info( "-- loadCipherMdnAndImeiData() SUPPORT_CIPHER_FIRST_STEP is false" );
			return;
		}
		
		if( oContext == null )
		{
			LOG.info( "-- loadCipherMdnAndImeiData() context is null" );
			return;
		}
		
		String strNormalMdn = DeviceUtility.getMdn( oContext );
		setCipherMdn( encryptToCipher( strNormalMdn ) );
		
		loadExtraData( oContext );
	}
	
	/**
	 * Subclass hook called at the end of loadCipherMdnAndImeiData2; it does nothing in this class.
	 */
	protected void loadExtraData( Context oContext )
	{
		//empty
	}
	
	@Override
	public void makeRequestData2( StringBuilder oBuilder )
	{
		LOG.verbose( ">> makeRequestData()" );

		super.makeRequestData2( oBuilder );

		// Defaults to the plain MDN. It is replaced by the cipher MDN only when USE_CIPHER_MDN is
		// on and a non-empty cipher value exists.
		String strUsePhoneNumber = this.mdn;
		
		if( AppConfig.USE_CIPHER_MDN )
		{
			if( TextUtils.isEmpty( getCipherMdn() ) == false ) {
				strUsePhoneNumber = getCipherMdn();
				LOG.info( "++ makeRequestData() ciphered MDN: " + strUsePhoneNumber );
			}
		}
		
		// Every line of the envelope ends with CRLF.
		oBuilder.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" );
		oBuilder.append( "<TFS>\r\n" );
		
		oBuilder.append( "    <COMMAND>" + command + "</COMMAND>\r\n" );
		oBuilder.append( "    <MDN>" + strUsePhoneNumber + "</MDN>\r\n" );

		// Command 41057 leaves out DEVICE_CODE and MBR_NO; every other command includes both.
		if( requestCommandId != 41057 )
		{
			oBuilder.append( "    <DEVICE_CODE>" + uaCode + "</DEVICE_CODE>\r\n" );
			oBuilder.append( "    <MBR_NO>" + mbrNumber + "</MBR_NO>\r\n" );
		}

		oBuilder.append( "    <REQ_TYPE>" + reqType + "</REQ_TYPE>\r\n" );

		oBuilder.append( "    <CHNL_TYPE>" + chnlType + "</CHNL_TYPE>\r\n" );
		
		makeRequestBodyData2( oBuilder );

		oBuilder.append( "</TFS>\r\n" );
	}
	
	/**
	 * Forwards to makeRequestBodyData, whose override adds elements between CHNL_TYPE and the
	 * closing TFS tag.
	 */
	protected void makeRequestBodyData2( StringBuilder oBuilder )
	{
		LOG.verbose( ">> makeRequestBodyData()" );

		makeRequestBodyData( oBuilder );
	}

	public void makeRequestBodyData( StringBuilder oBuilder )
	{
	}

	@Override
	public void dumpRequestField2( String strTag )
	{
		super.dumpRequestField2( strTag );

		LOG.info( "++%s m_strCommand = %s", strTag, command );
		LOG.info( "++%s m_strAppType = %s", strTag, chnlType );
	}
	
	/**
	 * Encrypts with AesCtrKeyIndexCipher using key index 1. Empty or null input returns null, and
	 * an exception during encryption returns an empty string.
	 */
	protected String encryptToCipher( String strData )
	{
		LOG.verbose( ">> changeNormalStringToCipherString() for T freemium" );

		if( TextUtils.isEmpty( strData ) )
		{
			LOG.info( "-- changeNormalStringToCipherString() strData is null" );
			return null;
		}
		
		String strReturnData = "";
		
		try
		{
			strReturnData = AesCtrKeyIndexCipher.encryptWithKeyIndex( strData, 1 );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		
		return strReturnData;
	}
	
	/**
	 * True only for "1"; null or empty input gives false.
	 */
	protected boolean isOneFlag( String strBuffer )
	{
		if( TextUtil.isEmpty( strBuffer ) )
		{
			LOG.info( "-- return (%d, strBuffer is null)", false );
			return false;
		}
		
		return strBuffer.equalsIgnoreCase( "1" ) ? true : false;
	}	
	
	/**
	 * True for "Y" or "y"; null or empty input gives false.
	 */
	protected boolean isYesFlag( String strBuffer )
	{
		if( TextUtil.isEmpty( strBuffer ) )
		{
			LOG.info( "-- return (%d, strBuffer is null)", false );
			return false;
		}
		
		return strBuffer.equalsIgnoreCase( "Y" ) ? true : false;
	}
}
