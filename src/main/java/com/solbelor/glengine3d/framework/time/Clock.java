/*
 * Keeps the time of the last tick and the gap since the one before it, in static state shared by
 * the whole process.
 */
package com.solbelor.glengine3d.framework.time;

import android.os.SystemClock;

/**
 * Frame time: the view ticks it once per frame.
 */
public final class Clock
{
	private static long last = -1;
	private static long elapsed;

	public static void tick()
	{
		long now = SystemClock.uptimeMillis();
		// The first tick reports 0, because last starts at −1. Later ticks subtract in uptime
		// milliseconds.
		elapsed = last < 0 ? 0 : now - last;
		last = now;
	}

	/** Milliseconds between the last two ticks. */
	public static long getElapsed()
	{
		return elapsed;
	}
}
