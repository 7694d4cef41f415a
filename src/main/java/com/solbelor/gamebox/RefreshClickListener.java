/*
 * Retries a failed load of the current page: it hides the retry button, shows the loading state
 * and starts another LoadScoresTask at the same pageOffset.
 */
package com.solbelor.gamebox;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final HighScore activity;

	RefreshClickListener(HighScore activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.retryButton.setVisibility(View.GONE);
		
		activity.statusText.setText(StringIds.loading);
		activity.progressBar.setVisibility(View.VISIBLE);
		
		(new LoadScoresTask(activity)).execute(new Void[]{null});
	}
}
