package com.skt.tgiftcore.config;

/**
 * Non-final statics holding every server address the network code uses; each proxy version pairs
 * a plain URL with a secure one. All of them point at this machine, where the JVM's proxy settings
 * hand the requests to the local servers.
 */
public class ServerUrls
{
	public static String	scProxyV2Http			= "http://127.0.0.1:8204/sc/v2/scproxy.tfs";
	public static String	scProxyV2Https			= "http://127.0.0.1:8443/sc/v2/scproxy.tfs";
	public static String	scProxyV3Http			= "http://127.0.0.1:8204/sc/v3/scproxy.tfs";
	public static String	scProxyV3Https			= "http://127.0.0.1:8443/sc/v3/scproxy.tfs";
	public static String	scProxyDevUrl			= "http://127.0.0.1:8204/sc/v2/scproxy.tfs";

	public static String	shopUrl					= "http://127.0.0.1:8204/shop_client/scproxy.omp";
	public static String	shopFreePortUrl			= "http://127.0.0.1:8301/shop_client/scproxy.omp";
	public static String	shopSecureUrl			= "http://127.0.0.1:444/shop_client/scproxy.omp";
	public static String	shopTestUrl				= "http://127.0.0.1:8201/shop_client/scproxy.omp";
	public static String	shopTestSecureUrl		= "http://127.0.0.1:446/shop_client/scproxy.omp";

	public static String	tstoreSecureScheme		= "http://";
	public static String	tstoreBaseUrl			= "127.0.0.1:80/tsc";
	public static String	tstoreTestBaseUrl		= "127.0.0.1:80/tsc";
	public static String	tstoreTestSecureBaseUrl	= "127.0.0.1:443/tsc";

	public static String	baseballUrl				= "http://127.0.0.1:8010";
	public static String	baseballFallbackUrl		= "http://127.0.0.1:8010";
	public static String	baseballDevUrl			= "http://127.0.0.1:7050";
	
	public static String	memberJoinUrl			= "http://127.0.0.1:8090/skbmTfreeMemberJoin.do";
	public static String	memberJoinSecondaryUrl	= "http://127.0.0.1:8090/skbmTfreeMemberJoin.do";
}
