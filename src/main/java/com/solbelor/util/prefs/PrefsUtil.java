/*
 * Reads and writes int, String and boolean settings in the application's default shared
 * preferences. Each getter returns the caller's default when the key is absent. Each setter writes
 * one key and commits it before returning.
 */
package com.solbelor.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** All of the program's settings, in the one default preferences file of the application. */
public final class PrefsUtil
{
	private PrefsUtil()
	{
	}

	private static SharedPreferences prefs(Context context)
	{
		// Going through the application context means an Activity or any other Context reaches the
		// same preferences file.
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static int getInt(Context context, String key, int def)
	{
		return prefs(context).getInt(key, def);
	}

	public static void putInt(Context context, String key, int value)
	{
		// commit() writes synchronously, so a read made right after this call in a test or another
		// screen sees the new value.
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key, String def)
	{
		return prefs(context).getString(key, def);
	}

	public static void putString(Context context, String key, String value)
	{
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean def)
	{
		return prefs(context).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String key, boolean value)
	{
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
