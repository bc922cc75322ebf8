/*
 * Wraps SharedPreferences with getters and setters that do not throw. A null or blank key, or
 * missing preferences, returns the default on reads and false on writes, and an exception is
 * handled the same way. Each factory call builds a new wrapper around the store that
 * AppPreferences supplies.
 */
package com.skt.tgiftcore.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore
{
	private SharedPreferences preferences;

	/**
	 * Synchronized on the class, so getDefault and getNamed never run at the same time.
	 */
	public synchronized static PreferenceStore getDefault(Context context)
	{
		PreferenceStore store = new PreferenceStore();
		SharedPreferences preferences = AppPreferences.getDefaultPreferences(context);
		store.setPreferences(preferences);
		return store;
	}
	
	public synchronized static PreferenceStore getNamed(Context context, String name)
	{
		PreferenceStore store;
		
		// A null or blank name gives the default store rather than a file with an empty name.
		if (name == null || name.trim().length() < 1)
			store = PreferenceStore.getDefault(context);
		else
		{
			store = new PreferenceStore();
			SharedPreferences preferences = AppPreferences.getPreferences(context, name);
			store.setPreferences(preferences);
		}
		return store;
	}
	
	private void setPreferences(SharedPreferences prefs)
	{
		preferences = prefs;
	}
	
	private boolean isValidKey(String key)
	{
		// A key is valid only if it has a non-blank character and preferences were set.
		return (key == null || key.trim().length() < 1 || preferences == null) ? false : true;
	}
	
	// Get API.
	public long getLong(String key, int defaultValue)
	{
		if (isValidKey(key) == false)
			return defaultValue;
		
		try
		{
			// The value is read as an int, matching putInt. After putInt("n", 5), getLong("n", 0)
			// returns 5. A value stored under another type throws, and the default is returned
			// instead.
			return (long)preferences.getInt(key, defaultValue);
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
	
	public String getString(String key, String defaultValue)
	{
		if (isValidKey(key) == false)
			return defaultValue;
		
		try
		{
			return preferences.getString(key, defaultValue);
		}
		catch (Exception e) {}
		// This is reached only when reading the string throws.
		return defaultValue;
	}
	
	public boolean getBoolean(String key, boolean defaultValue)
	{
		if (isValidKey(key) == false)
			return defaultValue;
		
		try
		{
			return preferences.getBoolean(key, defaultValue);
		}
		catch (Exception e) {}
		return defaultValue;
	}
	
	// Set API.
	public boolean putInt(String key, int value)
	{
		if (isValidKey(key) == false)
			return false;
		
		try
		{
			// commit() writes synchronously and its result is not checked, so true means the edit
			// was issued, not that it was saved.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			editor.commit();
			return true;
		}
		catch (Exception e) {}
		return false;
	}
	
	public boolean putString(String key, String value)
	{
		if (isValidKey(key) == false)
			return false;
		
		try
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
			return true;
		}
		catch (Exception e) {}
		return false;
	}
	
	public boolean putBoolean(String key, boolean value)
	{
		if (isValidKey(key) == false)
			return false;
		
		try
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			editor.commit();
			return true;
		}
		catch (Exception e) {}
		return false;
	}
}
