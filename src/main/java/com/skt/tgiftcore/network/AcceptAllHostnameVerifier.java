/*
 * A HostnameVerifier that keeps a NetworkDataGetter reference and decides each check by passing
 * hostname and session to the default HttpsURLConnection hostname verifier, returning its answer
 * unchanged.
 */
package com.skt.tgiftcore.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier
{
	final NetworkDataGetter m_oNetworkDataGetter;
	
	AcceptAllHostnameVerifier( NetworkDataGetter oNetworkDataGetter )
	{
		m_oNetworkDataGetter = oNetworkDataGetter;
	}
	
	@Override
	public boolean verify( String hostname, SSLSession session )
	{
		return HttpsURLConnection.getDefaultHostnameVerifier().verify( hostname, session );
	}
}
