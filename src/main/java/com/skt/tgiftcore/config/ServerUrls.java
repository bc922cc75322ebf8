/*
 * Static address table for the network code, grouped by service, with test, dev and alternate
 * entries beside the main ones. Every field can be reassigned at runtime. Some entries are full
 * URLs with scheme and path. Others are bare hosts, or host plus path, that callers must complete.
 */
package com.skt.tgiftcore.config;

/**
 * Non-final statics holding every server address the network code uses; each proxy version pairs
 * a plain URL with a secure one. All of them point at this machine, where the JVM's proxy settings
 * hand the requests to the local servers.
 */
public class ServerUrls
{
	/**
	 * The proxy entries share the scproxy.tfs resource, so only the port and the v2 or v3 segment
	 * tell them apart. The dev URL equals the v2 plain one.
	 */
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

	public static String	downloadSecureScheme	= "http://";
	/**
	 * The host entries here hold only an address, with no scheme or port, unlike the btv, ebook
	 * and vds URLs mixed among them.
	 */
	public static String	buyHost					= "127.0.0.1";
	public static String	buyTestHost				= "127.0.0.1";
	public static String	ddHost					= "127.0.0.1";
	public static String	ddTestHost				= "127.0.0.1";
	public static String	provisionHost			= "127.0.0.1";
	public static String	provisionTestHost		= "127.0.0.1";
	public static String	btvUrl					= "http://127.0.0.1:8010";
	public static String	btvTestUrl				= "http://127.0.0.1:8010";
	public static String	ebookMetaUrl			= "http://127.0.0.1:8500/dlm_inf/dlm.omp";
	public static String	ebookMetaTestUrl		= "http://127.0.0.1:8500/dlm_inf/dlm.omp";
	public static String	vdsRootUrl				= "http://127.0.0.1:8012";
	public static String	vdsAltRootUrl			= "http://127.0.0.1:8012";
	public static String	rmsPrimaryHost			= "127.0.0.1";
	public static String	rmsSecondaryHost		= "127.0.0.1";
	/**
	 * These two carry a port and path but no scheme. The two guide entries below are the only ones
	 * ending in a slash.
	 */
	public static String	idsHost					= "127.0.0.1:80/ta";
	public static String	idsQaHost				= "127.0.0.1:8081/dnta";
	public static String	aomImageUrl				= "http://127.0.0.1:8204/images/AOM";
	public static String	aomImageTestUrl			= "http://127.0.0.1:8204/images/AOM";
	public static String	guideServerUrl			= "http://127.0.0.1:8800/";
	public static String	guideTestServerUrl		= "http://127.0.0.1:8800/";
	public static String	ipinRequestUrl			= "http://127.0.0.1:80/mobilepoc/ipin_request.omp";
}
