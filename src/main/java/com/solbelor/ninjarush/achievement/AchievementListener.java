/*
 * Callback that a group runs when one of its tiers completes.
 */
package com.solbelor.ninjarush.achievement;

public interface AchievementListener
{
	void onAchievementCompleted(Achievement achievement);
}
