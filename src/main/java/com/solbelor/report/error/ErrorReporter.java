/*
 * Static-only helper, since the private constructor prevents instances.
 */
package com.solbelor.report.error;

import android.util.Log;

/** Reports an error that a screen caught; here to the log, under the class's name. */
public final class ErrorReporter
{
	private ErrorReporter()
	{
	}

	/**
	 * Logs at error level, tagged with the source class's simple name and with "error: " before
	 * the message.
	 */
	public static void report(Class<?> source, String message)
	{
		Log.e(source.getSimpleName(), "error: " + message);
	}
}
