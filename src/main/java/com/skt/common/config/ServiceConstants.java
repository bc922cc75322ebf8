package com.skt.common.config;

/**
 * Mutable statics, so any code can reassign these shared values.
 */
public class ServiceConstants
{
    /**
	 * 전화번호
	 */
	public static String phoneNumber = "01000000000";

	/**
	 * 업체 코드
	 */	
	public static String ssnzCode = "SSNZ";
	
	
	/**
	 * 통신사 코드
	 */	
	public static String carrierCode = "SKT";
	
	
	/**
	 * SSMF 토큰 
	 */	
	public static String ssmfToken = "SSMF_TOKEN_PLACEHOLDER";
}
