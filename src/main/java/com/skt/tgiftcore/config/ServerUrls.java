package com.skt.tgiftcore.config;

/**
 * Non-final statics; each proxy version pairs an HTTP URL on port 8204 with an HTTPS URL on 8443.
 */
public class ServerUrls
{
	public static String	scProxyV2Http			= "http://sc.service.example:8204/sc/v2/scproxy.tfs";
	public static String	scProxyV2Https			= "https://sc.service.example:8443/sc/v2/scproxy.tfs";
	public static String	scProxyV3Http			= "http://sc.service.example:8204/sc/v3/scproxy.tfs";
	public static String	scProxyV3Https			= "https://sc.service.example:8443/sc/v3/scproxy.tfs";

	public static String	baseballUrl				= "http://sports.portal.example:8010";
	public static String	baseballFallbackUrl		= "http://sports.portal.example:8010";
	
	public static String	memberJoinUrl			= "http://203.0.113.10:8090/skbmTfreeMemberJoin.do";
	public static String	memberJoinSecondaryUrl	= "http://member.tv.example:8090/skbmTfreeMemberJoin.do";
}
