/*
 * Abstract splash activity: subclasses decide whether the banner shows and where each path leads.
 * After the layout is set, a main-looper timer waits SHOW_TIME and then picks the next screen from
 * two saved flags.
 */
package com.solbelor.bannerad.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solbelor.bannerad.NotificationLayouts;
import com.solbelor.bannerad.NotificationViewIds;
import com.solbelor.util.prefs.PrefsUtil;

/**
 * The start page. It lets the app configure it, shows the page (with the banner when
 * bannerEnabled) for SHOW_TIME, then goes on: to the game when the player has signed up or
 * cancelled the sign-up before, else to the sign-up screen.
 */
public abstract class BannerFirstPage extends Activity {
	/**
	 * In milliseconds, so 2000 keeps the page up for two seconds.
	 */
	public static final long SHOW_TIME = 2000;

	protected boolean bannerEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView and the banner check, so the bannerEnabled value a subclass
		// sets decides whether the banner shows.
		configure();
		setContentView(NotificationLayouts.first_page);
		if (bannerEnabled) {
			findViewById(NotificationViewIds.first_page_banner).setVisibility(View.VISIBLE);
		}
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				// Either flag true leads to the game; on a first launch, with neither flag saved,
				// the player goes to sign-up.
				if (PrefsUtil.getBoolean(BannerFirstPage.this, "has_sign_up_successful", false)
						|| PrefsUtil.getBoolean(BannerFirstPage.this, "sign_up_canceled", false)) {
					startGame();
				}
				else {
					startSignup();
				}
			}
		}, SHOW_TIME);
	}

	/** Sets bannerEnabled; called before the page is shown. */
	public abstract void configure();

	public abstract void startGame();

	public abstract void startSignup();
}
