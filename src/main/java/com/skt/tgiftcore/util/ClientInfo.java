/*
 * Formats the strings that describe this client and device: a content type per message code, a
 * user-agent line, a network descriptor, cipher and plain subscriber and device identifiers, and a
 * preferred-language list. Every method is a static, stateless formatter that reads device facts
 * through DeviceUtility, Build or the Context, so the methods can be called in any order. When
 * DebugConfig.enabled is set, the user-agent and network methods return fixed strings instead of
 * reading the device.
 */
package com.skt.tgiftcore.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.skt.common.config.DebugConfig;
import com.skt.common.trace.LOG;
import com.skt.common.utility.DeviceUtility;

import java.util.Locale;

public class ClientInfo {

	/**
	 * Maps a message-type code to a MIME content type. The eleven listed codes get form-urlencoded
	 * UTF-8, codes 45065 and 49160 get an empty string, and any other code, for example 45059,
	 * keeps the octet-stream default.
	 */
	public static final String getContentType(int nMessageType) {
		LOG.verbose(">> getContentType()");
		
		String out = "application/octet-stream";
		
		switch (nMessageType) {
			case 45058 :
			case 45060 :
			case 45061 :
			case 45062 :
			case 45063 :
			case 45064 :
			case 49156 :
			case 49157 :
			case 49158 :
			case 49159 :
			case 49161 :
					
			out = "application/x-www-form-urlencoded; charset=utf-8";
			break;
			case 45065 :
			case 49160 :
																		
			out = "";
			break;
		}
		
		return out;
	}
	
	public static final String getUserAgent(Context oContext) {
		LOG.verbose(">> getUserAgent()");
		
		String out = "";		
		
		// Keeps at most the first three characters of the release string, so "4.4.2" becomes "4.4"
		// while "9" is left as it is.
		String  strOsVersion	= Build.VERSION.RELEASE;		
		if (strOsVersion.length() >= 3)
			strOsVersion =  strOsVersion.substring(0, 3);

		// Debug builds get a fixed agent string. Otherwise the string is built from the OS
		// version, model, resolution, dpi, a second OS version value, and the app's package name
		// with its version code.
		out = DebugConfig.enabled?"Android/4.1 (SHV-E210S;resolution=720*1280;dpi=320) Tstore-Svc/1.0 (com.skt.skaf.A000Z00040/SS)":"" + 
				"Android/" + strOsVersion + " (" + DeviceUtility.getAdminModelName2(oContext) + 
				";resolution=" + DeviceUtility.getScreenResolution(oContext) +
				";dpi=" + DeviceUtility.getScreenDpi(oContext) + ") Tstore-Vod/" +
				DeviceUtility.getOSVersion2() + " (" + DeviceUtility.getAppPackageName(oContext) + "/" + DeviceUtility.getAppVersionCode(oContext, DeviceUtility.getAppPackageName(oContext)) + ")";
		
		return out;
	}
	
	/**
	 * Returns null, not an empty string, when the cipher MDN is empty. strCipherNum is not
	 * checked, so a null value is appended as the text "null".
	 */
	public static final String getCipherMdnInfo(String strCipherMdn, String strCipherNum) {
		LOG.verbose(">> getCipherMdnInfo()");
	
		String out = null;
		
		if(!TextUtils.isEmpty(strCipherMdn))
			out = "cipher-msisdn:" + strCipherMdn + " cipher:"  + strCipherNum;
		
		return out;
	}
	
	public static final String getNetworkInfo(Context oContext) {
		LOG.verbose(">> getNetworkInfo()");
		
		String out = "";
		
		// The non-debug form wraps each device value in double quotes, while the debug constant
		// uses single quotes around its first value.
		out = DebugConfig.enabled?"'wifi';operator='450/05',sim-operator='450/05'":"\"" + DeviceUtility.getNetworkTypeName(oContext) + "\";operator=\"" + DeviceUtility.getNetworkOperatorName(oContext) + "\"" +
				",sim-operator=\"" + DeviceUtility.getSimOperatorCode(oContext) + "\"";
		
		return out;
	}

	/**
	 * Uses the same null rule and layout as getCipherMdnInfo, with the "cipher-imei:" prefix. The
	 * value after that prefix comes from the first parameter as named here.
	 */
	public static final String getCipherImeiInfo(String strCipherMdn, String strCipherNum ) {
		LOG.verbose(">> getCipherImeiInfo()");
	
		String out = null;
		
		if(!TextUtils.isEmpty(strCipherMdn))
			out = "cipher-imei:" + strCipherMdn + " cipher:"  + strCipherNum;
		
		return out;
	}
	
	public static final String getMDNInfo(Context oContext) {
		LOG.verbose(">> getMDNInfo()");
		
		String out = "";
		
		out = "msisdn:" + DeviceUtility.getMdn(oContext);
		
		return out;
	}
	
	public static final String getIMEIInfo(Context oContext) {
		LOG.verbose(">> getIMEIInfo()");
		
		String out = "";
		
		out = "imei:" + DeviceUtility.getDeviceId(oContext);
		
		return out;
	}
	
	public static final String getDeviceInfo(Context oContext) {
		LOG.verbose(">> getDeviceInfo()");
		
		String out = "";

		// model=?,fwVersion=?,pkgVersion=?,rootDetection=?
		out = "model=" + DeviceUtility.getAdminModelName2(oContext)
				+ ",fwVersion=" + Build.VERSION.RELEASE
				+ ",pkgVersion=" + "com.skt.tgift"
				+ "/" + DeviceUtility.getAppVersionCode(oContext, "com.skt.tgift")
				+ ",rootDetection=" + ( DeviceUtility.isRooted(oContext)? "yes":"no" );
		
		return out;
	}
	
	public static final String getAcceptLanguage(Context oContext) {
		LOG.verbose(">> getAcceptLanguage()");
		String out = "";
		
		Locale oLocale = oContext.getResources().getConfiguration().locale;
		// Only a locale whose string form is exactly "en" prefers English; "en_US" or any other
		// locale yields "ko,en".
		out = oLocale.toString().equals(Locale.ENGLISH.toString())?"en,ko":"ko,en";
		
		return out;
	}

}
