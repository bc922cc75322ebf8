/*
 * Static date helpers with no shared state, since each call builds its own Calendar or
 * SimpleDateFormat. Compact yyyyMMdd strings go through toCalendar2 to become local-midnight
 * calendars, which diffDay2 and compareDay2 then compare. Epoch millis are formatted by
 * getDateByFormat2, which getDateByFormat3, getCurTime2 and changeToHalfTime2 all build on.
 * Timestamps in the "yyyyMMdd'T'HHmmssZ" form are re-rendered by convertDateFormat, which the
 * period helpers apply to each half of a "start/end" string.
 */
package com.skt.tgiftcore.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.skt.common.trace.LOG;
import com.skt.common.utility.TextUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * 두 날짜(yyyyMMdd) 사이의 일수 차이
	 * @param strDateA
	 * @param strDateB
	 * @return int
	 */
	public static int diffDay2(String strDateA, String strDateB)
	{
		LOG.verbose(">> diffDay()");
		// Both strings go through toCalendar2, so each needs at least 8 characters, or substring
		// throws StringIndexOutOfBoundsException.
		Calendar clDateA = toCalendar2(strDateA);
		Calendar clDateB = toCalendar2(strDateB);
		long lTimeA = clDateA.getTimeInMillis();
		long lTimeB = clDateB.getTimeInMillis();
		// Integer division by the milliseconds in a day truncates toward zero: A ten days before B
		// gives 10, and the reverse order gives -10.
		return (int)((lTimeB - lTimeA) / 86400000L);
	}
	
	/**
	 * 두 날짜(yyyyMMdd) 비교 (같으면 0, A가 이전이면 1, A가 이후면 -1)
	 * @param strDateA
	 * @param strDateB
	 * @return int
	 */
	public static int compareDay2(String strDateA, String strDateB, int nResult)
	{
		LOG.verbose(">> compareDay()");
		
		// A null or empty date leaves nResult as the caller passed it, so that argument serves as
		// the default result.
		if( !TextUtils.isEmpty(strDateA) && !TextUtils.isEmpty(strDateB) ) {
			Calendar clTodayDate = toCalendar2(strDateA);
			Calendar clSubDate = toCalendar2(strDateB);
			
			long lStartDate = clTodayDate.getTimeInMillis();
			long lEndDate = clSubDate.getTimeInMillis();
			
			
			// The sign is the reverse of Comparable: an earlier A yields 1 and a later A yields
			// -1.
			if (lStartDate == lEndDate) {
				nResult = 0;
			} else if (lStartDate < lEndDate) {
				nResult = 1;
			} else if (lStartDate > lEndDate) {
				nResult = -1;
			}
		}
		
		return nResult;
	}
    
    /**
     * 나이 가져오기
     * @param dateOfBirth
     * @return
     */
    public static int getAge(Date dateOfBirth){
        Calendar calToday = new GregorianCalendar();
        Calendar calBirth = new GregorianCalendar();
        
        calBirth.setTime(dateOfBirth);
        
        Date currentDate = new Date();
        calToday.setTime(currentDate);
        // Calendar-year difference first, then reduced by one below if this year's birthday is
        // still ahead.
        int age = calToday.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        
        // For example, a birth day-of-year of 200 and today at 150 gives the year difference minus
        // one.
        if(calToday.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)){
            age--;
        } 
        Log.e("@@@", " AGE: "+age);
        return age;
    }
    
    public static String changeToHalfTime2(long lDateTime) {
		LOG.verbose(">> changeToHalfTime()");

		// "E hh:mm" gives a weekday name and a 12-hour clock with no AM/PM marker, so the
		// replacement in getDateByFormat2 has nothing to change here.
		return getDateByFormat3("E hh:mm", lDateTime);
	}
	
	/**
	 * @param strFormat  yyyy-MM-dd a KK:mm E
	 * @return strDate
	 */
	public static String getCurTime2(String strFormat)
	{
		LOG.verbose(">> getCurTime()");
		
		Date dateTime = new Date();
		return getDateByFormat3(strFormat, dateTime.getTime());
	}
	
	/**
	 * dateTime Format converter
	 * @param strFormat  yyyy-MM-dd a KK:mm E
	 * @param lDateTime 
	 * @return
	 */
	public static String getDateByFormat3(String strFormat, long lDateTime)
	{
		return DateUtil.getDateByFormat2(strFormat, lDateTime, null);
	}
	
	/**
	 * @param strFormat
	 * @param lDateTime
	 * @param timeZone
	 * @return
	 */
	public static String getDateByFormat2(String strFormat, long lDateTime, TimeZone timeZone)
	{
		LOG.verbose(">> getDateByFormat()");
		
		// Uses the device default locale, and the default time zone unless one is passed.
		DateFormat sdfFormat = new SimpleDateFormat(strFormat);
		
		if (timeZone != null) {
			sdfFormat.setTimeZone(timeZone);
		}
		
		// DateFormat.format(Object) accepts the boxed Long as epoch milliseconds.
		String strDate = sdfFormat.format(lDateTime);
		// This only changes output when a pattern containing "a" renders English markers; text
		// elsewhere containing "AM" or "PM" is replaced too.
		strDate = strDate.replace("AM", "오전");
		strDate = strDate.replace("PM", "오후");
			
		return strDate;
	}
	
    /**
     * @param dateString
     * @param format
     * @param locale
     * @return
     */
    public static Date parseDate(String dateString, String format, Locale locale) {
    	Date date = null;
    	
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, locale);
        try {
			// Any parse failure is swallowed and null is returned, so callers must null-check.
			date = dateFormat.parse(dateString);
		
        } catch (Exception e) {
			e.printStackTrace();
		}

        return date;
	}
	
	/**
	 * Returns the Locale.
	 * @param context
	 * @return
	 */
	public static Locale getLocale(Context context) {
		return context.getResources().getConfiguration().locale;
	}

	    
    /**
     * 지원기간의 시작일 기준을 가져온다
     * @return
     */
	public static String getUsaPeriodStartDate2(String strDate) {
		LOG.verbose(">> getUsaPeriodStartDate()");
		// Expects "start/end"; without a slash, the whole string is the start. Only an input made
		// solely of slashes splits to an empty array and gives "". A start that cannot be parsed
		// yields null from convertDateFormat.
		String[] strDateList = strDate.split("/");	
		return strDateList.length > 0 ? DateUtil.convertDateFormat("yyyyMMddHHmmss", strDateList[0]) : "";
	}
	
    /**
     * 해당 기준일(strStandardDate)이 기간일(strCompareDate)부터 일주일 안에 있는지 체크(1주일 이내인 경우 true)
     * @return
     */
	public static boolean isBeforeDate2(String strStandardDate, String strCompareDate) {
		LOG.verbose(">> isBeforeDate( strStandardDate = %s, strCompareDate = %s )", strStandardDate, strCompareDate);

		boolean bBeforeDate = false;
		// Date-only parse, so both values are local midnight.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
		
        try {
        	Date dateStandardDate = sdfDate.parse(strStandardDate);
			Date dateCompareDate = sdfDate.parse(strCompareDate);
			// Adds seven days (604800000 ms) to the compare date, and any standard date strictly
			// before that returns true. With compare day D, D+6 gives true, D+7 gives false, and
			// any date before D also gives true.
			dateCompareDate.setTime(dateCompareDate.getTime() + 604800000L);
			
			if(dateStandardDate.before(dateCompareDate)) {
				bBeforeDate = true;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		LOG.info("-- return ( bBeforeDate = %d )", bBeforeDate);
		
		return bBeforeDate;
	}	
    
	/**
	 * 지원기간의 종료일 기준을 가져온다
	 * @return
	 */
	public static String getUsaPeriodEndDate2(String strDate) {
		LOG.verbose(">> getUsaPeriodEndDate()");
		// A far-future sentinel end, used when there is no second part or it cannot be converted.
		String strEndDate = "99991231235959";
		String[] strDateList = strDate.split("/");	
		if (strDateList.length > 1) {
			try {
				// convertDateFormat catches its own ParseException and returns null, which the
				// isEmpty check below turns back into the sentinel.
				strEndDate = DateUtil.convertDateFormat("yyyyMMddHHmmss", strDateList[1]);
			} catch(Exception e) {
				LOG.warning(e.getMessage());
			}
		}
			
		if (TextUtils.isEmpty(strEndDate)) {
			strEndDate = "99991231235959";
		}
			
		return strEndDate;
	}
	
	/**
	 * @param strFormat
	 * @param date
	 * @return
	 */
	public static String convertDateFormat(String strFormat, String date) {
		LOG.verbose(">> stringToDateFormat()");
		
		// Input needs a literal T between date and time and an RFC 822 offset such as +0900.
		// Output is rendered in the device default time zone.
		SimpleDateFormat sdfFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.getDefault());
		String strDate = null;
		
		try {
			Date dateTmp = sdfFormat.parse(date);
			SimpleDateFormat sdfOldFormat = new SimpleDateFormat(strFormat, Locale.getDefault());
			strDate = sdfOldFormat.format(dateTmp);
			LOG.info("-- return (date = %s)", strDate);
		} catch(ParseException e) {
			e.printStackTrace();
		}
				
		return strDate;
	}

    
	/**
	 * 날짜 문자열을 Calendar 객체로 변환한다
	 * @param strDate
	 * @return
	 */
	private static Calendar toCalendar2(String strDate)
	{
		LOG.verbose(">> toCalendar()");
		int year = TextUtil.parseIntOr(strDate.substring(0, 4), 1999);
		int month = TextUtil.parseIntOr(strDate.substring(4, 6), 1);
		int date = TextUtil.parseIntOr(strDate.substring(6, 8), 1);

		Calendar cal = new GregorianCalendar();
		// Calendar의 월은 0부터 시작
		cal.set(year, month - 1, date, 0, 0, 0);
		// cal.set with fields leaves the current millisecond from new GregorianCalendar(), so
		// clearing it keeps equal dates equal in compareDay2 and exact day multiples in diffDay2.
		cal.set(Calendar.MILLISECOND, 0);

		return cal;
	}
}
