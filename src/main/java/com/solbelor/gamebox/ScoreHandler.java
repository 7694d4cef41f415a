/*
 * Main-thread dispatcher from message codes to the show methods of HighScore; other codes are
 * ignored.
 */
package com.solbelor.gamebox;

import android.os.Handler;
import android.os.Message;

/**
 * Takes loadScores' result to the main thread: 1 shows the page and the personal best, 2 the
 * load failure.
 */
final class ScoreHandler extends Handler
{
	final HighScore activity;

	ScoreHandler(HighScore activity)
	{
		// The no-argument constructor binds to the looper of the creating thread, so this handler
		// must be built on the main thread.
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1)
			activity.showScores((PersonalBest) msg.obj);
		else if (msg.what == 2)
			activity.showLoadError();
	}
}
