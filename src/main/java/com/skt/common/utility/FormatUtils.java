/*
 * Static string helpers that take host and port from URL text, turn bytes into lowercase hex,
 * insert separators into phone numbers and yyyyMMdd dates, write a date as "yyyy년 MM월 dd일", add
 * thousands separators and render byte counts as MB or GB. The methods are independent, except
 * that byteToHex builds on digitToHex. formatMegabytesValue, formatMegabytes and isGigabyteOrMore
 * share the same 1 MB and 1024 MB thresholds. The date and phone helpers return null on empty or
 * wrong-length input, while the URL and number helpers expect well-formed text.
 */
package com.skt.common.utility;

import android.content.Context;
import android.text.format.Formatter;

import com.skt.common.trace.LOG;

import java.text.DecimalFormat;

/**
 * This class is for formatting strings, numbers and sizes
 */
public class FormatUtils
{
    /**
     * method for get port number from string of url
     * @param strURL
     */
    public static int extractPortFromURL2(String strURL)
    {
        LOG.verbose(">> extractPortFromURL()");
        int nRetVal = 0;
        int nPos = strURL.indexOf(":", 8)+1;
        int nEndPos = strURL.indexOf("/", nPos+1);
        String strPortNumber = strURL.substring(nPos, nEndPos == -1 ? strURL.length() : nEndPos);
        try{
            nRetVal = Integer.parseInt(strPortNumber);
        }catch(NumberFormatException e){
        }
        
        return nRetVal;
    }
    
	/*** change byte to hex */
	public static String byteToHex(byte oParam){
    	int nTmp = oParam & 0xff;
        // The high nibble and the low nibble each become one digit, for example -1 gives 255,
        // written "ff".
        return new StringBuilder(String.valueOf(digitToHex(nTmp/16))).append(digitToHex(nTmp%16)).toString();
    }
	
	/** change int to string */
	public static String digitToHex(int nParam) {
	    String strRetVal = null;
	    switch (nParam) {
		   case 0:
		    strRetVal = "0";
		    break;
		   case 1:
		    strRetVal = "1";
		    break;
		   case 2:
		    strRetVal = "2";
		    break;
		   case 3:
		    strRetVal = "3";
		    break;
		   case 4:
		    strRetVal = "4";
		    break;
		   case 5:
		    strRetVal = "5";
		    break;
		   case 6:
		    strRetVal = "6";
		    break;
		   case 7:
		    strRetVal = "7";
		    break;
		   case 8:
		    strRetVal = "8";
		    break;
		   case 9:
		    strRetVal = "9";
		    break;
		   case 10:
		    strRetVal = "a";
		    break;
		   case 11:
		    strRetVal = "b";
		    break;
		   case 12:
		    strRetVal = "c";
		    break;
		   case 13:
		    strRetVal = "d";
		    break;
		   case 14:
		    strRetVal = "e";
		    break;
		   case 15:
		    strRetVal = "f";
		    break;
		   default:
		    // Any value outside 0 to 15 gives "-".
		    strRetVal = "-";
	    }
	    return strRetVal;
	}
	
	public static String formatFileSize(Context oContext, long lSize)
	{
		// The size text follows the locale of the given context.
		return Formatter.formatFileSize(oContext, lSize);
	}
	
	/**
	 * insert a formatting token into a numeric mobile number. ex ) 01012345678 -->
	 * 010-1234-5678
	 * @param String strMDN mobile number
	 * @param String strToken formating token
	 * @return String result
	 */
	public static String convertMDN2(String strMDN, String strToken)
	{
		LOG.verbose(">> convertMDN( %s )", strMDN);
		
		String strRetMDN = null;
		if (TextUtil.isEmpty(strMDN) == true) {
			LOG.info("-- return( NULL )");
			return strRetMDN;
		}
		int nMDNLen = strMDN.length();
		LOG.info("++ nMDNLen=%d", nMDNLen);
		// Only 10 or 11 characters are accepted. The 11-digit form gets a 4-digit middle group:
		// "01012345678" with "-" gives "010-1234-5678", while "0111234567" gives "011-123-4567".
		if (nMDNLen != 10 && nMDNLen != 11) {
			LOG.info("-- return( NULL )");
			return strRetMDN;
		}
		strRetMDN = strMDN.substring(0, 3) + strToken + strMDN.substring(3, 6);
		if (nMDNLen == 10)
			strRetMDN = strRetMDN + strToken + strMDN.substring(6);
		else
			strRetMDN = strRetMDN + strMDN.substring(6, 7) + strToken + strMDN.substring(7);
		LOG.info("-- return ( strRetMDN = %s )", strRetMDN);
		return strRetMDN;
	}
	
	/**
	 * convert a numeric date to korean date text.
	 * format : yyyyMMdd ex ) 20101119 --> 2010년 11월 19일
	 * @param String strDate date to be converted
	 * @return String result
	 */
	public static String convertDate2(String strDate, boolean bRemoveZero)
	{
		LOG.verbose(">> convertDate( strDate = %s, removeZero = %d )", strDate, bRemoveZero);

		String strRetDate = null;
		if (TextUtil.isEmpty(strDate) == true) {
			LOG.info("-- return( NULL )");
			return strRetDate;
		}
		int nDateLen = strDate.length();
		// Only a minimum length of 6 is checked, and the day is everything after index 6, so
		// "201011" gives an empty day. With bRemoveZero set, only the month's leading zero is
		// dropped: "20100305" gives "2010년 3월 05일".
		if (nDateLen < 6) {
			LOG.info("-- return( nDateLen is %d )", nDateLen);
			return strRetDate;
		}
		strRetDate = strDate.substring(0, 4);
		strRetDate += "년 ";
		if(bRemoveZero == true && strDate.substring(4,5).equals("0") == true)
			strRetDate += strDate.substring(5, 6);
		else
			strRetDate += strDate.substring(4, 6);
		strRetDate += "월 ";
		strRetDate += strDate.substring(6);
		strRetDate += "일";
		LOG.info("-- return ( strRetDate = %s )", strRetDate);
		return strRetDate;
	}
	
	/**
	 * Method of changing bytes array to readable string
	 * 
	 * @param data
	 *            bytes to be changed
	 * @param length
	 *            length of bytes array
	 * @return String
	 */
	public static String bytesToHex(byte[] data, int length)
	{
		// null is returned for null data or a length of zero; length must not exceed data.length.
		if (data == null || length == 0)
		{
			return null;
		}
		StringBuffer buffer = new StringBuffer(length * 2);

		for (int i = 0; i < length; i++)
		{
			// Prefixing a zero and keeping the last two characters pads single digits: 0x0A gives
			// "0a" and 0xFF gives "ff".
			String value = "0" + Integer.toHexString(data[i] & 0xff);
			buffer.append(value.substring(value.length() - 2));
		}

		return buffer.toString();
	}
	
	/** method for formating unit of storage (MB, GB) */
	// returns the number only, without the unit
	public static String formatMegabytesValue(float size)
	{
		String strRetVal = null;
		// size is a byte count. Below 1 MB the result is "0", below 1024 MB the floored whole MB,
		// otherwise GB truncated to two decimals. For example, 1610612736 bytes is 1536 MB, which
		// gives 1.5 GB and the text "1.5".
		float size_MB = size / 1024.0f / 1024.0f;
		if (size_MB < 1) {
			strRetVal = "0";
		}
		else if ((size_MB / 1024) < 1) {
			int size_floorMB = (int) Math.floor(size_MB);
			strRetVal = String.valueOf(size_floorMB);
		}
		else {
			float size_GB = (size_MB / 1024);
			int size_floorGB = (int) (size_GB * 100);
			strRetVal = String.valueOf((double) size_floorGB / 100);
		}
		return strRetVal;
	}

	/** method for formating unit of storage (MB, GB) */
	public static String formatMegabytes(float size)
	{
		String strRetVal = null;
		float size_MB = size / 1024.0f / 1024.0f;
		if (size_MB < 1) {
			strRetVal = "0MB";
		}
		else if ((size_MB / 1024) < 1) {
			int size_floorMB = (int) Math.floor(size_MB);
			strRetVal = String.valueOf(size_floorMB) + "MB";
		}
		else {
			float size_GB = (size_MB / 1024);
			int size_floorGB = (int) (size_GB * 100);
			strRetVal = String.valueOf((double) size_floorGB / 100) + "GB";
		}
		return strRetVal;
	}
	
	/** method for checking whether size is a gigabyte or more */
	// return 1 - size is 1GB or more
	// return 0 - size is lower than 1GB
	public static int isGigabyteOrMore(float size)
	{
		// The result is 1 exactly when size is at least 1024 × 1024 × 1024 bytes, since both lower
		// branches give 0.
		int nRetVal = 0;
		float MB = 1024.0f * 1024.0f;
		float size_MB = size / MB;
		if (size_MB < 1) {
			nRetVal = 0;
		}
		else if ((size_MB / 1024) < 1) {
			nRetVal = 0;
		}
		else nRetVal = 1;
		return nRetVal;
	}
	
	/**
	 * method for changing text of number input to number format
	 * @param strAmount e.g(1234 -> 1,234)
	 */
	public static String formatThousands(String strAmount)
	{	
		// The check uses the text length, not the value: "999" is returned unchanged, "1234"
		// becomes "1,234" and "-123" becomes "-123". Non-numeric text throws
		// NumberFormatException.
		if (TextUtil.isEmpty(strAmount) == true)
			strAmount = "0";
		else if (strAmount.length() > 3){	// format is required only if the length is 4 or more
			double dAmount = Double.parseDouble(strAmount);
			DecimalFormat oFormatter = new DecimalFormat("#,###");
			strAmount = oFormatter.format(dAmount).toString();
		}
		return strAmount;
	}	

	/**
	 * method for changing text of number input to number format (include decimal point)
	 * @param strAmount e.g(1234.56 -> 1,234.56)
	 */
	public static String formatThousandsDecimal(String strAmount)
	{	
		if (TextUtil.isEmpty(strAmount) == true)
			strAmount = "0";
		else if (strAmount.length() > 3){	// format is required only if the length is 4 or more
			double dAmount = Double.parseDouble(strAmount);
			// At most two fraction digits are kept, with DecimalFormat's default half-even
			// rounding, so "1234.567" becomes "1,234.57".
			DecimalFormat oFormatter = new DecimalFormat("#,###.##");
			strAmount = oFormatter.format(dAmount).toString();
		}
		return strAmount;
	}
	
	/**
	 * method for extracting host from string of url
	 * @param strURL
	 */
	public static String extractHostFromURL2(String strURL)
	{
		LOG.verbose(">> extractHostFromURL()");
		int nSchemePos = strURL.indexOf("://", 0)+3;
		int nPos = strURL.indexOf(":", nSchemePos+1);
		if(nPos == -1){
			nPos = strURL.indexOf("/", nSchemePos+1);
			if( nPos == -1 ) return strURL.substring( nSchemePos );
		}
		return strURL.substring(nSchemePos, nPos);
	}
		
	/**
	 * insert a delimiter token into a numeric date.
	 * format : yyyyMMdd ex ) 20101119 --> 2010-11-19
	 * 
	 * @param strDate date to be converted
	 * @param strToken token for delimiter
	 * @return String result
	 */
	public static String convertDateWithToken(String strDate, String strToken)
	{	
		LOG.verbose(">> convertDate( strDate = %s, strToken = %s )", strDate, strToken);
		
		String strRetDate = null;

		if (TextUtil.isEmpty(strDate) == true){
			LOG.info("-- return( NULL )");
			return strRetDate;
		}

		int nDateLen = strDate.length();
		LOG.info("++ nDateLen=%d", nDateLen);
		if (nDateLen != 8){
			LOG.info("-- return( NULL )");
			return strRetDate;
		}
		
		// For example, "20101119" with "-" gives "2010-11-19".
		strRetDate = strDate.substring(0, 4) + strToken + strDate.substring(4, 6) + strToken + strDate.substring(6);
		LOG.info("-- return ( strRetDate = %s )", strRetDate);
		return strRetDate;
	}


}
