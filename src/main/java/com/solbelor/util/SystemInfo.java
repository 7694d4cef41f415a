/*
 * Static readers of device identifiers. Telephony calls are wrapped so that a RuntimeException,
 * such as a SecurityException from a missing permission, yields null.
 */
package com.solbelor.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/** The phone's own ids. Each answers null when the device doesn't tell. */
public final class SystemInfo
{
	private SystemInfo()
	{
	}

	/** The SIM's phone number. */
	public static String getPhoneNumber(Context context)
	{
		try
		{
			// getLine1Number can itself return null or an empty string.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	/** The IMEI; where the system no longer hands it out, the Android id stands for the device. */
	public static String getDeviceId(Context context)
	{
		String id = null;
		try
		{
			id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (RuntimeException e)
		{
		}
		// A null or empty IMEI falls back to the Android id, which can also be null.
		return StringUtil.isEmpty(id) ? getAndroidId(context) : id;
	}

	public static String getAndroidId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
