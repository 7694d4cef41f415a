/*
 * Static string helpers: emptiness checks that treat null as empty, and a wrapper over
 * String.format.
 */
package com.solbelor.util;

public final class StringUtil
{
	private StringUtil()
	{
	}

	/** True for null and "". */
	public static boolean isEmpty(String s)
	{
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s)
	{
		return !isEmpty(s);
	}

	/** Fills the arguments into a java.util.Formatter pattern ("Jump %d times"). */
	public static String format(String pattern, Object... args)
	{
		// String.format uses the default locale, so numbers follow local formatting.
		return String.format(pattern, args);
	}
}
