/*
 * Wraps each bracketed part of the text, brackets included, in a foreground colour span of one
 * fixed colour and returns the spannable, leaving the rest of the text uncoloured.
 */
package com.skt.tgiftcore.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.skt.common.trace.LOG;

/**
 * Colours the bracketed genre tags of a notice text, such as "[영화]", in the accent colour.
 */
public class GenreTagHighlighter {

	/**
	 * A null or empty text gives an empty string; an unclosed bracket is left as it is.
	 */
	public static CharSequence highlightGenreTags(String strText) {
		LOG.verbose(">> highlightGenreTags()");

		if (TextUtils.isEmpty(strText)) {
			LOG.info("-- return ( strText is empty )");
			return "";
		}

		SpannableString spannable = new SpannableString(strText);
		int nStart = strText.indexOf('[');
		while (nStart >= 0) {
			// Each span runs from a '[' to the first ']' after it, so "[a] x [b]" colours
			// characters 0–2 and 6–8, while nested "[a[b]]" colours only "[a[b]" and leaves the
			// last ']' plain.
			int nEnd = strText.indexOf(']', nStart);
			if (nEnd < 0) {
				break;
			}
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#2CCFD5")), nStart, nEnd + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Searching again from nEnd rather than nEnd + 1 finds the same next '[' because the
			// character at nEnd is the ']' itself.
			nStart = strText.indexOf('[', nEnd);
		}
		return spannable;
	}
}
