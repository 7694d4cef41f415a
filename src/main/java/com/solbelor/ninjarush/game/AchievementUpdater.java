/*
 * On each engine update, pushes the session counters into AchievementManager, but only in state 2,
 * so tutorial frames, where startTutorial sets 1, never advance achievements.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.settings.AppPrompts;

final class AchievementUpdater implements UpdateListener
{
	@Override
	public final void onUpdate() 
	{
		if(AppPrompts.gameState==2)//only during normal play
		{
			AchievementManager.updateProgress(AppPrompts.comboCount,
					AppPrompts.highSpeedRun,
					AppPrompts.killCount, 
					AppPrompts.jumpCount, 
					AppPrompts.score, 
					AppPrompts.highFly);
		}
	}
}
