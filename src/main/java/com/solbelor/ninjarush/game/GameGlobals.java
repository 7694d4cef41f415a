/*
 * Holds the game's shared objects in static fields and builds them in init in dependency order.
 * The game scene hangs under the root scene of the SceneView registered as NinjaRushActivity, and
 * the world, runner, weapons, HUD and tutorial live in it. The pause and result menus are created
 * on the root scene instead. init also links achievements to the HUD and the frame loop, and
 * release drops the references.
 */
package com.solbelor.ninjarush.game;

import com.solbelor.gamebox.HandlerSource;
import com.solbelor.gamebox.NameInputDialog;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.core.view.SceneView;
import com.solbelor.glengine3d.core.view.ViewRegistry;
import com.solbelor.ninjarush.NinjaRushActivity;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.game.pause.CupSprite;
import com.solbelor.ninjarush.game.pause.PauseMenu;
import com.solbelor.ninjarush.game.pause.ResultMenu;
import com.solbelor.ninjarush.player.Runner;
import com.solbelor.ninjarush.track.WindController;
import com.solbelor.ninjarush.game.weapon.WeaponSpawner;
import com.solbelor.ninjarush.settings.AppPrompts;

public final class GameGlobals
{
	public static NinjaRushActivity activity=null;
	public static WindController world=null;
	public static Runner runner=null;
	public static WeaponSpawner weapons=null;
	public static PauseMenu pauseMenu=null;
	public static ResultMenu resultMenu=null;
	
	public static AppPrompts prefs=null;
	
	public static Node scene=null;
	
	public static CupSprite hud=null;//in-game achievement sprite
	public static Tutorial tutorial=null;
	
	/**
	 * Created when the class is first initialized, so its Handler binds to that thread's Looper,
	 * which must exist.
	 */
	private static HandlerSource handlerProvider=new HandlerProvider();
	
	public static void init(NinjaRushActivity theActivity)
	{
		Node rootScene= ((SceneView)ViewRegistry.getInstance().get("NinjaRushActivity")).getScene();
		
		prefs=new AppPrompts();
		
		scene= rootScene.createChild();
		
		world=new WindController(scene);
		runner=new Runner(scene);
		// Weapons are placed in the world's own scene, so world must be built first.
		weapons=new WeaponSpawner(world.scene);
		pauseMenu=new PauseMenu(rootScene);
		resultMenu=new ResultMenu(rootScene);
		
		scene.setVisible(false);
		resultMenu.gamePanel.setVisible(true);
		
		pauseMenu.scene.setVisible(false);
		resultMenu.resultPanel.setVisible(false);

		// activity is set before Tutorial is built because the Tutorial constructor reads strings
		// through GameGlobals.activity.
		activity=theActivity;
		
		hud=new CupSprite(scene);
		
		tutorial=new Tutorial(scene);
		
		// AchievementManager.load must have run already, or there are no groups to receive this
		// listener.
		AchievementManager.registerListener(new AchievementSync());
		rootScene.addUpdateListener(new AchievementUpdater());
		
		scene.setKeyAction(new PauseKeyAction());
		
	}
	
	public static void submitScore()
	{
		new NameInputDialog(handlerProvider).showNameDialog(activity, AppPrompts.score);
	}
	
	/**
	 * handlerProvider is left in place; only the fields below are cleared.
	 */
	public static void release()
	{
		world=null;
		runner=null;
		weapons=null;
		pauseMenu=null;
		resultMenu=null;
		scene=null;
		prefs=null;
		activity=null;
		hud=null;
		tutorial=null;
	}
}
