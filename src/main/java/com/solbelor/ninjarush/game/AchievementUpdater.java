package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.core.event.Updatable;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.settings.AppPrompts;

final class AchievementUpdater implements Updatable
{
	@Override
	public final void update() 
	{
		// Counters are session totals, not deltas.
		if(AppPrompts.gameState==2)//only during normal play
		{
			AchievementManager.updateProgress(AppPrompts.comboCount,
					AppPrompts.killCount,
					AppPrompts.runCount, 
					AppPrompts.jumpCount, 
					AppPrompts.score, 
					AppPrompts.stage);
		}
	}
}
