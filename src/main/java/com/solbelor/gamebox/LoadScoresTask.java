/*
 * AsyncTask whose background step calls loadScores on the screen it holds; it returns no result.
 */
package com.solbelor.gamebox;

import android.os.AsyncTask;

/**
 * Runs HighScore.loadScores off the main thread; its handler shows the result.
 */
final class LoadScoresTask extends AsyncTask<Void, Void, Void>
{
	final HighScore activity;

	LoadScoresTask(HighScore activity)
	{
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params)
	{
		activity.loadScores();
		return null;
	}
}
