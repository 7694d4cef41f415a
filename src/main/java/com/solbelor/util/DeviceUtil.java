/*
 * Static access to compile-time build flags, the distribution channel and a few device checks. The
 * flags are constants, so any branch on them is fixed for each build.
 */
package com.solbelor.util;

import android.os.Build;

/**
 * The build's flags and what the device is. The flags are set here, in one place, for the ordinary
 * build: not the China Mobile ("MM") variant, not restricted, push ads not blocked.
 */
public final class DeviceUtil
{
	/** MM variant: phone number as the Game Box name, "MM" appended to the score key. */
	private static final boolean MM_VERSION = false;
	/** Restricted build: hides Game Box, More and Submit on the result panel. */
	private static final boolean RESTRICTED = false;
	/** Push ads switched off for this build. */
	private static final boolean BLOCKED = false;
	/** The channel this build is distributed through, sent to the ad server as its build type. */
	public static String channelId = "android";

	private DeviceUtil()
	{
	}

	public static boolean isMmVersion()
	{
		return MM_VERSION;
	}

	public static boolean isRestricted()
	{
		return RESTRICTED;
	}

	public static boolean isBlocked()
	{
		return BLOCKED;
	}

	/** Amazon devices (Kindle Fire) link to the Amazon store instead of Android Market. */
	public static boolean isAmazonDevice()
	{
		// Compares the manufacturer string ignoring case; putting the literal first means a null
		// manufacturer just gives false.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** Shows an 11-digit phone number as 138****5678: the first three and last four digits. */
	public static String maskPhoneNumber(String phone)
	{
		// null, and any string shorter than 8 characters, comes back unchanged.
		if (phone == null || phone.length() < 8)
			return phone;
		// Keeps three leading and four trailing characters with exactly four stars between them:
		// 12345678901 becomes 123****8901, and 12345678 becomes 123****5678.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}
}
