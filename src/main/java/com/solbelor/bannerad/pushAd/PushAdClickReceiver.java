/*
 * Handles a tap on a push ad notification. Only the click action is accepted, and only when its
 * host package extra matches this app's package. It then logs a click event inside a Flurry
 * session and opens the ad target. openAdLink opens a store page built from the target package on
 * devices that DeviceUtil.isAmazonDevice flags. Otherwise it opens the market link, and falls back
 * to the web link when the market link is invalid or cannot be launched. The extras read here are
 * the ones PushAdService puts on the notification's PendingIntent.
 */
package com.solbelor.bannerad.pushAd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solbelor.bannerad.util.UrlChecker;
import com.solbelor.util.DeviceUtil;
import com.flurry.android.FlurryAgent;

public class PushAdClickReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// Other broadcasts reaching this receiver stop here; only the click action built by
		// PushAdService goes on.
		if (!"com.solbelor.bannerad.PUSH_AD_CLICK".equals(action)) {
			return;
		}

		// if package name not support return
		String currentPackageName = context.getPackageName();
		String hostPackageName = intent.getStringExtra("data_key_pn");
		// The extra names the package that posted the notification, so a click broadcast carrying
		// another package's name opens nothing.
		if (!hostPackageName.equals(currentPackageName)) {
			return;
		}

		// The session wraps the single click event and is ended after openAdLink returns.
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("ClickNotification");

		String marketLink = intent.getStringExtra("data_marketlink");
		String httpLink = intent.getStringExtra("data_httplink");
		String targetPackageName = intent
				.getStringExtra("data_targetpackge");
		openAdLink(context, marketLink, httpLink, targetPackageName);

		FlurryAgent.onEndSession(context);

	}

	private static boolean openAdLink(Context context, String marketLink,
			String httpLink, String packageName) {
		boolean result = false;
		if (DeviceUtil.isAmazonDevice()) {
			Uri amazonUri = Uri
					.parse("http://www.amazon.com/gp/mas/dl/android?p="
							+ packageName);
			Intent amazonIntent = new Intent(Intent.ACTION_VIEW,
					amazonUri);

			// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context has no activity task
			// to start into.
			amazonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(amazonIntent);
		} else {
			// Without a valid market link, the web link is opened instead.
			if (UrlChecker.isValidUrl(marketLink) || UrlChecker.isValidUrl(httpLink)) {
				Uri marketUri = Uri.parse(UrlChecker.isValidUrl(marketLink) ? marketLink : httpLink);
				try {
					Intent it = new Intent(Intent.ACTION_VIEW, marketUri);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(it);
				} catch (Exception e) {
					// if market not install
					e.printStackTrace();
					// Second attempt after the market URI found no handler; when the market link
					// was invalid, the web link was the one that just failed, so it is tried again
					// here.
					try {
						if (UrlChecker.isValidUrl(httpLink)) {
							Uri httpLinkUri = Uri.parse(httpLink);
							Intent it = new Intent(Intent.ACTION_VIEW,
									httpLinkUri);
							it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(it);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
