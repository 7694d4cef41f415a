/*
 * Moves the leaderboard back one page in the same way as the next-page listener: it clears the
 * rows, shows the loading state and disables paging before reloading.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.score.api.ScoreServer;

final class PrevPageClickListener implements View.OnClickListener
{
	final HighScore activity;

	PrevPageClickListener(HighScore activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.pageOffset -= ScoreServer.PAGE_SIZE;
		// Keeps the offset from going negative, so an offset smaller than PAGE_SIZE goes back to
		// the first page.
		if (activity.pageOffset < 0)
			activity.pageOffset = 0;
		activity.rows.clear();
		activity.setupAdapter();
		activity.statusText.setVisibility(View.VISIBLE);
		activity.statusText.setText(StringIds.loading);
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.prevButton.setEnabled(false);
		activity.nextButton.setEnabled(false);
		(new LoadScoresTask(activity)).execute(new Void[]{null});
	}
}
