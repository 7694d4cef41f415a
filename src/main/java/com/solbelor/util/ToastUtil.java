/*
 * Static toast helper; each call creates a new short toast, which the system queues behind any
 * toast already showing.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil
{
	private ToastUtil()
	{
	}

	/** A short toast with a string resource; call it on the main thread. */
	public static void show(Context context, int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
