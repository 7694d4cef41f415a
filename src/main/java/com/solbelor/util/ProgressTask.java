/*
 * Callback pair for ProgressTaskDialog, whose finally calls onDone even when run throws.
 */
package com.solbelor.util;

/** Work run by ProgressTaskDialog: run() off the main thread, then onDone() on it. */
public interface ProgressTask
{
	void run();

	void onDone();
}
