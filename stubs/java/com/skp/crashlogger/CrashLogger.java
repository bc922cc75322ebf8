package com.skp.crashlogger;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting library (com.skp.crashlogger). init installs a handler for
 * uncaught exceptions that logs the crash and then hands it to the handler that was there before.
 * Nothing is sent anywhere.
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {
	private static CrashLogger instance = null;

	private final Thread.UncaughtExceptionHandler previous;
	private final boolean logEnabled;

	private CrashLogger(Thread.UncaughtExceptionHandler previous, boolean logEnabled) {
		this.previous = previous;
		this.logEnabled = logEnabled;
	}

	/**
	 * @param context the application
	 * @param sendReport whether crashes would be reported to a server (none here)
	 * @param logEnabled whether crashes are logged
	 */
	public static synchronized void init(Context context, boolean sendReport, boolean logEnabled) {
		if (instance != null) {
			return;
		}
		instance = new CrashLogger(Thread.getDefaultUncaughtExceptionHandler(), logEnabled);
		Thread.setDefaultUncaughtExceptionHandler(instance);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (logEnabled) {
			Log.e("CrashLogger", "uncaught exception in " + thread.getName(), throwable);
		}
		if (previous != null) {
			previous.uncaughtException(thread, throwable);
		}
	}
}
