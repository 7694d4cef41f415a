/*
 * Static coordinator of the banner-ad flow for one activity at a time. start stores the activity,
 * makes a main-looper handler and starts the background load. The show and prepare methods post
 * their dialog work to that handler, so worker threads may call them. ready, listDialog,
 * exitDialog and featureShown are shared between those threads and the UI thread. start must run
 * first, because most other methods use the handler or the activity it sets.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.solbelor.ads.AdLoadListener;
import com.solbelor.api.client.model.AdMessageParser;
import com.solbelor.api.client.model.AdUpgradeParser;
import com.solbelor.api.client.transport.BannerAdParser;
import com.solbelor.util.prefs.PrefsUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

/**
 * The banner-ad hub, all static. start(activity, listener) loads the ads from the ad server
 * (AdLoadThread); once they are in, the ad list dialog shows them, the first run asks for push
 * ads (UserEnableDialog), later runs show the upgrade or message prompt, and the exit dialog is
 * made ready. showExitAd() shows it when the player leaves; onScreenTouched() shows the feature
 * ad once. Dialogs are made and shown on the main thread.
 */
public final class AdManager {
	/** The ads of the last load (BannerAdParser), null until then. */
	public static List ads;
	/** The server sends no exit ad; kept as AdLoadThread stores it. */
	public static BannerAdParser exitAd;
	/** Set by the app to take no message or upgrade prompt from the server. */
	public static boolean userDisabled = false;
	public static boolean promptDisabled = false;
	public static AdMessageParser messageData;
	public static AdUpgradeParser upgradeData;
	/** When true (the default), the exit dialog is made ready after the load. */
	public static boolean exitEnabled = true;
	/** Told when a load has ended, whether or not it got ads. */
	public static AdLoadListener loadListener;
	/** Set once the list dialog exists; AdReadyWaitThread waits for it. */
	public static volatile boolean ready = false;
	/**
	 * Replaced on each showAdList; AdListHandler shows only the dialog that is current here.
	 */
	public static AdListDialog listDialog;

	/**
	 * Null until the post from prepareExitDialog runs; until then showExitAd builds a fresh
	 * dialog.
	 */
	static ExitAdDialog exitDialog;
	private static Activity activity;
	private static Handler handler;
	/**
	 * True once the feature ad has been shown in this run, or when refreshState finds the saved
	 * clicked flag set.
	 */
	private static boolean featureShown;

	private AdManager() {
	}

	/**
	 * Starts the ads for the game's activity; call it on the main thread, once, when the activity
	 * is created. listener (not null) is told, on the loading thread, when the load has ended.
	 */
	public static void start(Activity activity, AdLoadListener listener) {
		AdManager.activity = activity;
		// The handler must exist before the load thread starts, because every show and prepare
		// method posts to it.
		handler = new Handler(Looper.getMainLooper());
		loadListener = listener;
		// Reset so that a repeated start waits for a new list dialog and drops the old exit
		// dialog.
		ready = false;
		exitDialog = null;
		AdImageCache.loadListImages(activity);
		new AdLoadThread(activity).start();
	}

	/** Shows the exit dialog (or, without ads, exits at once, as ExitAdDialog.showAd does). */
	public static void showExitAd() {
		// Posted to the main thread: it uses the prepared dialog or builds one on the spot, and
		// loads ads into it only when the last load returned at least one.
		handler.post(new Runnable() {
			public void run() {
				ExitAdDialog dialog = exitDialog != null ? exitDialog : new ExitAdDialog(activity);
				if (ads != null && ads.size() > 0) {
					dialog.loadAds(ads);
				}
				dialog.showAd();
			}
		});
	}

	/** Makes the ad list dialog; the rows are loaded into it by AdReadyWaitThread. */
	static void showAdList(final Context context) {
		handler.post(new Runnable() {
			public void run() {
				listDialog = new AdListDialog(context);
				// Set on the UI thread right after listDialog exists; because the field is
				// volatile, the waiting thread sees the change.
				ready = true;
			}
		});
	}

	/** First run: asks whether push ads may be shown. */
	static void showFirstRunPrompt(final Context context) {
		handler.post(new Runnable() {
			public void run() {
				// The flag is written before the dialog opens, so a later run sees false whatever
				// the player chooses.
				PrefsUtil.putBoolean(context, "banner_ad_first_run", false);
				new UserEnableDialog(context).show();
			}
		});
	}

	/** Shows the upgrade prompt, or the message prompt when the server sent no upgrade. */
	static void showUpgradePrompt(final Context context) {
		handler.post(new Runnable() {
			public void run() {
				// The upgrade takes precedence over the message; with neither, nothing is shown
				// and no images are loaded.
				Object data = upgradeData != null ? upgradeData : messageData;
				if (data != null) {
					AdImageCache.loadDialogImages(context);
					new AdPromptDialog(context, data).setupButtons();
				}
			}
		});
	}

	static void startReadyWait(Context context) {
		new AdReadyWaitThread().start();
	}

	/** A feature ad that was clicked once is not shown again. */
	static void refreshState() {
		// Reads game_ad_isclicked from the private game_ad_version_preference file, false when
		// absent; this overwrites featureShown either way.
		featureShown = activity.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE)
				.getBoolean("game_ad_isclicked", false);
	}

	/** Makes the exit dialog ready for showExitAd. */
	static void prepareExitDialog(final Context context) {
		handler.post(new Runnable() {
			public void run() {
				exitDialog = new ExitAdDialog(context);
			}
		});
	}

	/**
	 * A touch on the game's menu: the first one after the ads are in shows the feature ad, the
	 * banner of the first listed ad that has one.
	 */
	public static void onScreenTouched() {
		// Returns at once before the list dialog exists or after the feature ad has been shown.
		if (!ready || featureShown) {
			return;
		}
		Iterator itr = AdListDialog.items.iterator();
		while (itr.hasNext()) {
			final AdItem item = (AdItem) itr.next();
			if (item.banner != null) {
				// Set before posting, so a second touch that comes before the dialog appears finds
				// featureShown true and shows nothing.
				featureShown = true;
				handler.post(new Runnable() {
					public void run() {
						FeatureAdDialog dialog = new FeatureAdDialog(activity);
						dialog.setContent(item.data.title, item.data.description, item.data.link,
								new BitmapDrawable(activity.getResources(), item.banner));
						dialog.show();
					}
				});
				return;
			}
		}
	}

	/** Fetches an image; null when it can't be had. */
	public static Bitmap loadBitmap(String url) {
		// Blocks on the network, so it belongs on a worker thread; any failure, a bad URL
		// included, prints the trace and returns null, as does an image that decodeStream can't
		// read.
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			}
			finally {
				in.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Reports a click on a list ad to the ad server (type 1). */
	static void reportBannerClick(Context context, String link) {
		new AdReportThread(context, link, 1).start();
	}

	/** Reports a click on the feature ad to the ad server (type 2). */
	static void reportFeatureClick(Context context, String link) {
		new AdReportThread(context, link, 2).start();
	}
}
