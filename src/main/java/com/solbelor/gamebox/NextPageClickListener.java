package com.solbelor.gamebox;

import android.view.View;

final class NextPageClickListener implements View.OnClickListener
{
	final HighScore activity;

	NextPageClickListener(HighScore activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		HighScore mainActivity = this.activity;
		// There is no upper bound here. This button is enabled only after a full 8-entry page.
		mainActivity.pageOffset += 8;
		mainActivity.rows.clear();
		mainActivity.setupAdapter();
		mainActivity.statusText.setVisibility(View.VISIBLE);
		mainActivity.statusText.setText(StringIds.loading);
		mainActivity.progressBar.setVisibility(View.VISIBLE);
		// Both buttons stay disabled until showScores runs, so loads cannot overlap.
		mainActivity.prevButton.setEnabled(false);
		mainActivity.nextButton.setEnabled(false);
		(new LoadScoresTask(mainActivity)).execute(new Void[]{null});
	}
}
