/*
 * Hosts the game. onCreate places the GL scene view among the ad view's siblings, registers it,
 * and sets up banner ads, analytics and cross-promotion. The lifecycle methods forward resume and
 * pause to the view and open and close analytics sessions. Game calls go through
 * sceneView.queueEvent so they run on the GL thread, while dialogs go through runOnUiThread. Back
 * pauses the game when GameFlow.state is 2 and otherwise shows the exit ad, so the key never
 * finishes the activity itself.
 */
package com.solbelor.ninjarush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.solbelor.ads.AdConfig;
import com.solbelor.ads.AdLoadListener;
import com.solbelor.ads.AdManager;
import com.solbelor.glengine3d.core.view.SceneView;
import com.solbelor.glengine3d.core.view.ViewRegistry;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.game.LoadingScreen;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game screen: a SceneView behind the ad area of R.layout.main. Loading runs in the order the
 * game needs: the font on the GL thread, the loading screen, the other resources on a thread of
 * their own (texture uploads wait for GL frames), the achievements, then GameGlobals.init and the
 * main menu back on the GL thread.
 */
public class NinjaRushActivity extends Activity implements SceneView.SurfaceListener
{
	private SceneView sceneView;
	private LoadingScreen loadingScreen;
	private AdManager adManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		sceneView = new SceneView(this);
		((ViewGroup) findViewById(R.id.ad).getParent()).addView(sceneView, 0);
		ViewRegistry.getInstance().register("NinjaRushActivity", sceneView);
		// Set after construction so that surface callbacks reach this activity.
		sceneView.setSurfaceListener(this);
		// GameGlobals' score handler binds to the looper of the thread that loads the class: this one.
		GameGlobals.activity = null;
		// Ad networks: the banner in R.id.ad shows once the config file is in.
		AdConfig.init(this, "YOUR_ADMOB_ID", "ninjarush", new AdLoadListener()
		{
			// adManager is assigned further down in onCreate, before AdConfig.load is called.
			public void onLoaded()
			{
				adManager.showAd();
			}
		});
		adManager = new AdManager(this);
		AdConfig.addManager(adManager);
		AdConfig.load();
		AdConfig.initAnalytics(this, "YOUR_GA_ID", "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET", "YOUR_FLURRY_API_KEY");
		// The maker's cross-promotion ads: the list, prompts and the exit ad.
		com.solbelor.bannerad.AdManager.start(this, new AdLoadListener()
		{
			public void onLoaded()
			{
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Analytics sessions open in onStart and close in onStop, which spans the time the screen
		// is visible.
		AdConfig.startSession(this);
	}

	@Override
	protected void onStop()
	{
		AdConfig.endSession(this);
		super.onStop();
	}

	/** On the GL thread; a later surface (after a context loss) only has its textures reloaded. */
	public void onSurfaceCreated(GL10 gl)
	{
		// loadingScreen is set inside this block, so the font, the loading screen and the loader
		// thread are created once per activity instance.
		if (loadingScreen == null)
		{
			ResourceManager.loadFont(gl, this);
			loadingScreen = new LoadingScreen(sceneView, this);
			new Thread(new Runnable()
			{
				public void run()
				{
					load();
				}
			}).start();
		}
	}

	private void load()
	{
		ResourceManager.loadResources(this);
		AchievementManager.load(this);
		// Queued only after both loads have returned, so init sees every resource and achievement.
		sceneView.queueEvent(new Runnable()
		{
			public void run()
			{
				// init builds the track before the HUD, and outside this state the track's first
				// row reads the HUD's lives.
				AppPrompts.gameState = 1;
				GameGlobals.init(NinjaRushActivity.this);
				loadingScreen.hide();
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Restarts the GL thread that onPause stops.
		sceneView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The GL thread has stopped once the view is paused, so the game can be paused from here.
		sceneView.onPause();
		// Only when GameFlow.state is 2 is the pause menu opened, here and in onKeyDown alike.
		if (GameFlow.state == 2)
		{
			GameGlobals.pauseMenu.pauseGame();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In that state Back is consumed, and pauseGame is queued so it runs on the GL thread.
		if (keyCode == KeyEvent.KEYCODE_BACK && GameFlow.state == 2)
		{
			sceneView.queueEvent(new Runnable()
			{
				public void run()
				{
					GameGlobals.pauseMenu.pauseGame();
				}
			});
			return true;
		}
		// Every other Back press is consumed too, so super never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Leaving from the menu shows the exit ad, whose Quit ends the app.
			com.solbelor.bannerad.AdManager.showExitAd();
			return true;
		}
		// All other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	/** Asks the player to rate the game; yes opens the game's store page. */
	public void showRateDialog()
	{
		// May be called from any thread, because the dialog is built on the main thread.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(NinjaRushActivity.this).setTitle(R.string.rate_title)
						.setMessage(R.string.rate_message)
						.setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// The store link is built from this app's own package name.
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + getPackageName())));
							}
						}).setNegativeButton(R.string.rate_no, null).show();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		GameGlobals.release();
		super.onDestroy();
	}
}
