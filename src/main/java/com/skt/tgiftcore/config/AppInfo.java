/*
 * Mutable static identifiers for the app: two service codes, an application id and a display name.
 */
package com.skt.tgiftcore.config;

public class AppInfo
{
	public static String	serviceCodeFirst	= "0000045214";

	public static String	serviceCodeSecond	= "0000196700";

	public static String	appId				= "APP_ID_PLACEHOLDER";

	public static String	appName				= "T store VOD";

}
