/*
 * An X509TrustManager holding a NetworkDataGetter reference; its client and server check methods
 * have empty bodies, and getAcceptedIssuers returns a new zero-length array on every call.
 */
package com.skt.tgiftcore.network;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

class IgnoreCertTrustManager implements X509TrustManager
{
	final NetworkDataGetter m_oNetworkDataGetter;
	
	IgnoreCertTrustManager( NetworkDataGetter oNetworkDataGetter )
	{
		m_oNetworkDataGetter = oNetworkDataGetter;
	}
	
	@Override
	public void checkClientTrusted( X509Certificate[] cert, String authType ) { }
	
	@Override
	public void checkServerTrusted( X509Certificate[] cert, String authType ) { }
	
	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}
}
