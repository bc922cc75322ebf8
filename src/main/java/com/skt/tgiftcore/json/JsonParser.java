/*
 * Parses JSON text, wrapping it in braces when it does not start with "{", and copies the
 * requested keys into ContentValues as strings.
 */
package com.skt.tgiftcore.json;

import android.content.ContentValues;
import android.text.TextUtils;

import com.skt.common.trace.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser
{
	private static boolean	initialized	= false;

	/**
	 * Returns false only for empty text or a null key array; otherwise it returns true even if no
	 * key matched. Missing or null keys are skipped, and bad JSON throws. Example: "id":7 becomes
	 * {"id":7} and stores id = "7".
	 */
	public static boolean parseJson2(String strJsonText, String[] jsonKey, ContentValues values) throws JSONException
	{
		LOG.verbose(">> parseJson() strJsonText: %s", strJsonText);
		if (TextUtils.isEmpty(strJsonText) || jsonKey == null)
			return  false;

		if (!strJsonText.startsWith("{"))
			strJsonText = "{" + strJsonText + "}";

		JSONObject obj = new JSONObject(strJsonText);
		if (obj.length() > 0)
		{
			for (String key : jsonKey)
			{
				if (!obj.isNull(key))
				{
					String value = obj.getString(key);
					values.put(key, value);
					LOG.info(key + ": " + value);
				}
			}
		}

		return true;
	}

}
