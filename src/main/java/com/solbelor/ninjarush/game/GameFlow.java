/*
 * Switches the game between play, tutorial and game over by toggling scene visibility, resetting
 * game objects and session counters, and starting or stopping music. gameOver also saves queued
 * achievement tiers and the best score. state is -1 at first, 2 while playing or in the tutorial,
 * and 4 after game over.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.glengine3d.framework.audio.Music;
import com.solbelor.glengine3d.framework.audio.SoundEffect;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;

public final class GameFlow
{	
	public static int state=-1;
	
	public static void gameOver()
	{
		// A first launch opens signup instead of the rating check, and promptRating asks at most
		// once.
		if(AppPrompts.isFirstLaunch())
		{
			AppPrompts.openSignup();
		}
		else if(AppPrompts.score>2500)
		{
			AppPrompts.promptRating();
		}
		
		stopMusic();
		
		// The flush runs before the result panel refreshes, so historyBestScore already holds this
		// run's score if it was higher.
		AchievementManager.flushSaves(GameGlobals.activity);
		
		((SoundEffect)(ResourceManager.soundEffects.
				get("dead"))).play();
		
		GameGlobals.scene.setVisible(false);
		GameGlobals.pauseMenu.scene.setVisible(false);
		GameGlobals.resultMenu.refreshScores();
		GameGlobals.resultMenu.resultPanel.setVisible(true);
		
		state=4;
	}
	
	public static void stopMusic()
	{
		((Music)(ResourceManager.music.
				get("wind"))).stop();
		
		((Music)(ResourceManager.music.
				get("bg"))).stop();
		
		((Music)(ResourceManager.music.
				get("run"))).stop();
	}
	
	public static void startGame()
	{
		// State 2 lets AchievementUpdater track this run.
		AppPrompts.gameState=2;
		GameGlobals.scene.resume();
		GameGlobals.runner.reset();
		GameGlobals.weapons.recycleAll();
		// Lives are reset before the track, whose first row rolls its blood pickup from them.
		GameGlobals.pauseMenu.resetBloods();
		GameGlobals.world.ground.reset();
		GameGlobals.world.resetWind();
		
		GameGlobals.scene.setVisible(true);
		GameGlobals.pauseMenu.scene.setVisible(true);
		GameGlobals.pauseMenu.showOverlay();
		
		AppPrompts.resetSession();
		
		state= 2;
		
		((Music)(ResourceManager.music.
				get("bg"))).play();
	}
	
	public static void startTutorial()
	{
		GameGlobals.tutorial.start();
		// State 1 keeps tutorial play out of achievement progress; Tutorial.finish sets 2 again.
		AppPrompts.gameState=1;
		
		GameGlobals.scene.setVisible(true);
		GameGlobals.pauseMenu.scene.setVisible(true);
		GameGlobals.pauseMenu.hideOverlay();
		GameGlobals.scene.resume();
		GameGlobals.runner.reset();
		GameGlobals.weapons.recycleAll();
		GameGlobals.world.ground.reset();
		GameGlobals.world.resetWind();
		
		AppPrompts.resetSession();
		
		state= 2;
	}
}
