/*
 * Indeterminate progress dialog tied to one background task. start shows the dialog, and a new
 * thread runs task.run. A finally then posts the close step and onDone through a handler on the
 * main looper.
 */
package com.solbelor.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows a progress dialog with a cancel button while a task runs on its own thread. When run()
 * returns, the dialog closes and onDone() is posted to the main thread, so it comes after the
 * messages that run() sent there.
 */
public class ProgressTaskDialog
{
	private final Context context;
	private final ProgressTask task;
	private final int titleRes;
	private final int messageRes;
	private final int cancelRes;
	/**
	 * Bound to the main looper explicitly, so it posts there whichever thread created this object.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ProgressTaskDialog(Context context, ProgressTask task, int titleRes, int messageRes, int cancelRes)
	{
		this.context = context;
		this.task = task;
		this.titleRes = titleRes;
		this.messageRes = messageRes;
		this.cancelRes = cancelRes;
	}

	/** Call on the main thread. */
	public void start()
	{
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(titleRes);
		dialog.setMessage(context.getString(messageRes));
		dialog.setIndeterminate(true);
		// Cancel only closes the dialog: the task keeps running and onDone still arrives later.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(cancelRes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface d, int which)
			{
				d.dismiss();
			}
		});
		dialog.show();
		new Thread()
		{
			public void run()
			{
				try
				{
					task.run();
				}
				finally
				{
					// Posted from finally, so onDone runs even when run throws; that exception
					// then continues on the worker thread.
					handler.post(new Runnable()
					{
						public void run()
						{
							// Cancel may already have closed the dialog, hence the check.
							if (dialog.isShowing())
								dialog.dismiss();
							task.onDone();
						}
					});
				}
			}
		}.start();
	}
}
