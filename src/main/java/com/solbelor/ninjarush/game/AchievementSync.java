/*
 * Passes each completed achievement to the HUD sprite's dropCup during the achievement update.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.ninjarush.achievement.Achievement;
import com.solbelor.ninjarush.achievement.AchievementListener;

final class AchievementSync implements AchievementListener
{
	@Override
	public final void onAchievementCompleted(Achievement achievement) 
	{
		GameGlobals.hud.dropCup(achievement);		
	}
}
