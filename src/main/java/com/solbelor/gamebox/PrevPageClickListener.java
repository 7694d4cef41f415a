package com.solbelor.gamebox;

import android.view.View;

final class PrevPageClickListener implements View.OnClickListener
{
	final HighScore activity;

	PrevPageClickListener(HighScore activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		HighScore mainActivity = this.activity;
		// Steps back one 8-entry page, clamped at 0.
		mainActivity.pageOffset -= 8;
		if (mainActivity.pageOffset < 0)
			mainActivity.pageOffset = 0;
		// Clearing first makes the new page replace the old rows rather than append to them.
		mainActivity.rows.clear();
		mainActivity.setupAdapter();
		mainActivity.statusText.setVisibility(View.VISIBLE);
		mainActivity.statusText.setText(StringIds.loading);
		mainActivity.progressBar.setVisibility(View.VISIBLE);
		// Both buttons stay disabled until showScores re-enables them, so a second click cannot
		// start another load.
		mainActivity.prevButton.setEnabled(false);
		mainActivity.nextButton.setEnabled(false);
		(new LoadScoresTask(mainActivity)).execute(new Void[]{null});
	}
}
