/*
 * Static helpers that turn an ad link into a view intent, and that fetch the more-games link from
 * AdApi on a new thread before opening it the same way.
 */
package com.solbelor.bannerad.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.solbelor.api.client.model.GameAdInfo;
import com.solbelor.api.exception.AdRequestException;
import com.solbelor.bannerad.api.client.AdApi;
import com.solbelor.util.SystemInfo;

import java.util.Locale;

/**
 * Opens ads: an ad's link (store or web page), and the maker's list of games.
 */
public final class AdLauncher {
	private AdLauncher() {
	}

	/**
	 * Opens the ad's link in the app that views it (the store for market:// links, else the
	 * browser). title and description name the ad.
	 */
	public static void launch(Context context, String link, String title, String description) {
		// A null or blank link returns quietly, and no intent is built.
		if (!UrlChecker.isValid(link)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		if (!(context instanceof Activity)) {
			// A context that is not an Activity has no task to start into, so Android requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// startActivity throws when no app can open the link; the trace is printed and the call
		// returns.
		try {
			context.startActivity(intent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the ad server where the maker's list of games is (loadMoreGamesAds), off the calling
	 * thread, and opens it.
	 */
	public static void showMoreGames(final Context context, final String packageName) {
		new Thread() {
			public void run() {
				try {
					// The network call blocks, hence its own thread; an AdRequestException only
					// prints a trace, and nothing opens.
					GameAdInfo info = AdApi.instance.fetchMoreGamesAds(SystemInfo.getDeviceId(context),
							Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getCountry(),
							Build.VERSION.SDK_INT, packageName);
					launch(context, info.downloadUrl, info.fileName, null);
				}
				catch (AdRequestException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
