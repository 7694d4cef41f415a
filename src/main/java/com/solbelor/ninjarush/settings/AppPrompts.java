/*
 * Static store for the current run's counters and game state, plus the one-time first-launch
 * signup and rating prompts, each remembered in a boolean preference.
 */
package com.solbelor.ninjarush.settings;

import android.content.Intent;

import com.solbelor.util.prefs.PrefsUtil;
import com.solbelor.ninjarush.NinjaRushSignupActivity;
import com.solbelor.ninjarush.game.GameGlobals;

public final class AppPrompts {
	public static int score = 0;
	public static int highSpeedRun = 0;
	public static int jumpCount = 0;
	public static int killCount = 0;
	public static int comboCount = 0;
	/**
	 * 2 means normal play, the only state in which achievements are tracked; startTutorial sets 1
	 * while the tutorial runs.
	 */
	public static int gameState = 1;
	public static int highFly = 0;
	public static String ratedPrefKey = "PREF_IS_RATED";
	public static String firstPrefKey = "PREF_IS_FIRST";
	public static boolean signupShown = false;
	/**
	 * highFly and gameState are not reset here.
	 */
	public static void resetSession() {

		score = 0;
		highSpeedRun = 0;
		killCount = 0;
		jumpCount = 0;
		comboCount = 0;

	}

	/**
	 * Reports false while no activity is set; with an activity, a missing flag counts as a first
	 * launch.
	 */
	public static boolean isFirstLaunch() {
		boolean result = false;

		if (GameGlobals.activity != null) {
			result = PrefsUtil.getBoolean(GameGlobals.activity, firstPrefKey, true);
		}

		return result;
	}

	/**
	 * Clears the flag right after starting the signup screen, so isFirstLaunch is false from then
	 * on and the next gameOver moves on to the rating check.
	 */
	public static void openSignup() {
		if (GameGlobals.activity != null) {
			Intent intent = new Intent(GameGlobals.activity,
					NinjaRushSignupActivity.class);
			intent.putExtra("PARAM_SINGUP_MODE", 2);
			GameGlobals.activity.startActivity(intent);

			PrefsUtil.putBoolean(GameGlobals.activity, firstPrefKey,
					false);
		}
	}

	/**
	 * Shows the dialog only when the rated flag is unset and then sets it, so the dialog appears
	 * at most once.
	 */
	public static void promptRating() {
		if (GameGlobals.activity != null
				&& !PrefsUtil.getBoolean(GameGlobals.activity,
						ratedPrefKey, false)) {
			GameGlobals.activity.showRateDialog();

			PrefsUtil.putBoolean(GameGlobals.activity, ratedPrefKey,
					true);
		}	
	}
}
