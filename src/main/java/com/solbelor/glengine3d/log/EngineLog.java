/*
 * Static wrappers over android.util.Log at debug, warning and verbose levels, all under one shared
 * tag.
 */
package com.solbelor.glengine3d.log;

import android.util.Log;

/**
 * The engine's log, under one tag.
 */
public final class EngineLog
{
	private static final String TAG = "glengine3d";

	public static void log(String msg)
	{
		Log.d(TAG, msg);
	}

	public static void warn(String msg)
	{
		Log.w(TAG, msg);
	}

	public static void trace(String msg)
	{
		Log.v(TAG, msg);
	}
}
