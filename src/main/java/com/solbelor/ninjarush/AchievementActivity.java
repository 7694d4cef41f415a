/*
 * Shows the achievements in a list whose rows AchievementAdapter builds from the full list that
 * AchievementManager returns.
 */
package com.solbelor.ninjarush;

import android.app.ListActivity;
import android.os.Bundle;

import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.ui.AchievementAdapter;

/**
 * Lists every achievement; finished ones show the full cup.
 */
public final class AchievementActivity extends ListActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The adapter is built once, in onCreate, from the list as it stands then.
		setListAdapter(new AchievementAdapter(this, AchievementManager.getAllAchievements()));
	}
}
