/*
 * Supplies SharedPreferences in private mode. The default store, named after the app's package, is
 * opened once through the application context and kept in a static field. Named stores are opened
 * on each call, and a null or blank name falls back to the package name.
 */
package com.skt.tgiftcore.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences
{
	private static SharedPreferences preferences;
	private static AppPreferences instance;
	
	private AppPreferences(Context context)
	{
		if (preferences == null)
			preferences = context.getSharedPreferences(context.getApplicationInfo().packageName, 0);
	}
	
	public static SharedPreferences getDefaultPreferences(Context context)
	{
		if (instance == null)
			instance = new AppPreferences(context.getApplicationContext());
		return preferences;
	}
	
	public static SharedPreferences getPreferences(Context context, String name)
	{
		name = (name == null || name.trim().length() < 1) ? context.getApplicationInfo().packageName : name;
		return context.getSharedPreferences(name, 0);
	}
}
