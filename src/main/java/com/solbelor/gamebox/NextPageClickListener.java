/*
 * Moves the leaderboard forward one page. It clears the rows, shows the loading state and disables
 * both paging buttons so no second load starts, then loads the page at the new offset.
 */
package com.solbelor.gamebox;

import android.view.View;

import com.solbelor.score.api.ScoreServer;

final class NextPageClickListener implements View.OnClickListener
{
	final HighScore activity;

	NextPageClickListener(HighScore activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.pageOffset += ScoreServer.PAGE_SIZE;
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
