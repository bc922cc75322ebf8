/*
 * Process-wide static logger. The tag and release flag are shared by every caller and read on each
 * call, so setLogTag and setReleaseMode apply to all later messages.
 */
package com.skt.common.trace;

import java.util.IllegalFormatException;

import android.util.Log;

/**
 * Log output under one tag. Messages are String.format patterns; a pattern that does not fit
 * its arguments is written as it stands with the arguments appended, so logging never throws.
 * In release mode only warnings and errors are written.
 */
public class LOG {
	private static String m_strTag = "LOG";
	private static boolean m_bReleaseMode = false;

	public static void setLogTag(String tag) {
		m_strTag = tag;
	}

	public static void setReleaseMode(boolean release) {
		m_bReleaseMode = release;
	}

	public static void verbose(String format, Object... args) {
		if (!m_bReleaseMode) Log.v(m_strTag, format(format, args));
	}

	public static void debug(String format, Object... args) {
		if (!m_bReleaseMode) Log.d(m_strTag, format(format, args));
	}

	public static void info(String format, Object... args) {
		if (!m_bReleaseMode) Log.i(m_strTag, format(format, args));
	}

	public static void time(String format, Object... args) {
		if (!m_bReleaseMode) Log.d(m_strTag, format(format, args));
	}

	public static void TraceFileLog(String message) {
		if (!m_bReleaseMode) Log.d(m_strTag, String.valueOf(message));
	}

	public static void warning(String format, Object... args) {
		Log.w(m_strTag, format(format, args));
	}

	public static void error(String format, Object... args) {
		Log.e(m_strTag, format(format, args));
	}

	public static void error(Throwable e) {
		// The throwable's text becomes the message, and Log.e appends its stack trace.
		Log.e(m_strTag, String.valueOf(e), e);
	}

	private static String format(String format, Object... args) {
		// With no arguments the pattern is returned untouched, so a concatenated message
		// containing % is logged literally and not parsed. A null pattern is logged as "null".
		if (format == null || args == null || args.length == 0) {
			return String.valueOf(format);
		}
		try {
			return String.format(format, args);
		} catch (IllegalFormatException e) {
			StringBuilder out = new StringBuilder(format);
			for (Object arg : args) {
				out.append(' ').append(arg);
			}
			return out.toString();
		}
	}
}
