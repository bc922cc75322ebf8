/*
 * Small string helpers: int parsing with a fallback, a bold underlined count label, character-wise
 * comparison of CharSequences, and the blank check that FileUtil runs before handling paths.
 */
package com.skt.common.utility;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public class TextUtil {
	
	/**
	 * 문자열을 int 값으로 변경
	 *
	 * @param strValue 문자열
	 * @param defValue 디폴트 값
	 * @return int 값
	 */
	public static int parseIntOr(String strValue, int defValue) {
		// Any failure, whether null or text like "12a", returns defValue after printing the stack
		// trace.
		try {
			return Integer.parseInt(strValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defValue;
	}
	
	@SuppressLint("DefaultLocale")
	public static SpannableString buildCountLabel(int count) {
		
		String str;
		// Counts above 99 are capped: 150 gives "총 99+건" and 5 gives "총 5건".
		if (99 < count) {
			// 100 이상이면 99+건으로 표시
			count = 99;
			str = String.format("총 %d+건", count);
		} else {
			str = String.format("총 %d건", count);
		}
		
		/** 전체 문구에 밑줄과 굵게(bold) 스타일 적용 */
		SpannableString spannableString = new SpannableString(str);
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
		
		return spannableString;
	}
	
	public static boolean contentEquals(CharSequence text1, CharSequence text2) {
		// Two nulls also compare unequal. After the length check, two Strings use equals, and any
		// other pair, such as a StringBuilder and a String, is compared char by char.
		if (null == text1 || null == text2)
			return false;
		
		int symbolCount = text1.length();
		if (symbolCount != text2.length())
			return false;
		
		if (text1 instanceof String && text2 instanceof String) {
			return text1.equals(text2);
		}
		
		for (int i = 0; i < symbolCount; i++) {
			if (text1.charAt(i) != text2.charAt(i)) {
				return false;
			}
		}
		return true;
	}
	
	public static boolean isEmpty(String text) {
		// Whitespace-only text counts as empty.
		return (text == null || text.trim().length() <= 0);
	}
}
