package com.skt.tgiftcore.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Validates server certificate chains by delegating to the platform's default X509 trust manager,
 * which is rebuilt on every check; client chains are accepted with no check.
 */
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
	public void checkServerTrusted( X509Certificate[] cert, String authType ) throws CertificateException
	{
		try
		{
			TrustManagerFactory oFactory = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
			// A null KeyStore makes the factory load the platform's default trusted certificate
			// authorities.
			oFactory.init( (KeyStore) null );
			((X509TrustManager) oFactory.getTrustManagers()[0]).checkServerTrusted( cert, authType );
		}
		catch ( NoSuchAlgorithmException | KeyStoreException e )
		{
			// Turning setup failures into CertificateException rejects the chain instead of
			// letting the handshake continue unchecked.
			throw new CertificateException( e );
		}
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}
}
