/*
 * Runs the ad start-up sequence on a worker thread. It sends device, locale and package details to
 * AdApi and stores the returned ads, exit ad and, when allowed, prompt data in AdManager's static
 * fields. It then shows the list, chooses the first-run or upgrade prompt, starts the ready wait,
 * refreshes state, prepares the exit dialog if enabled and notifies the load listener.
 */
package com.solbelor.bannerad;

import android.content.Context;
import android.os.Build;

import com.solbelor.util.prefs.PrefsUtil;
import com.solbelor.util.DeviceUtil;
import com.solbelor.util.SystemInfo;
import com.solbelor.bannerad.api.client.AdApi;
import com.solbelor.api.client.model.BannerAdsResult;
import com.solbelor.api.exception.AdRequestException;

import java.util.Locale;

/**
 * Loads the AD content list from the AD API. On completion, notifies the load listener.
 */
final class AdLoadThread extends Thread {
	private final Context context;

	AdLoadThread(Context context) {
		this.context = context;
	}

	/**
	 * Load the ads.
	 */
	public final void run() {
		try {
			String deviceId = SystemInfo.getDeviceId(context);
			String androidId = SystemInfo.getAndroidId(context);
			String language = Locale.getDefault().getDisplayLanguage();
			String country = Locale.getDefault().getCountry();
			int sdkLevel = Build.VERSION.SDK_INT;
			String builtInPackageName = context.getPackageName();

			BannerAdsResult result = AdApi.instance.loadBannerAds(deviceId, language, country,
					sdkLevel, builtInPackageName, DeviceUtil.channelId, androidId);

			// Other threads read these static fields, for example AdReadyWaitThread once
			// AdManager.ready is set.
			AdManager.ads = result.ads;
			AdManager.exitAd = result.exitAd;

			// Only take the prompt data when neither the user nor the prompts are disabled.
			if (!AdManager.userDisabled && !AdManager.promptDisabled) {
				AdManager.messageData = result.adMessage;
				AdManager.upgradeData = result.adUpgrade;
			}

			if (AdManager.ads != null) {
				AdManager.showAdList(context);
			}
		} catch (AdRequestException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This step runs even when the request failed, because every exception above is caught.
		// When the flag has never been stored, the default of true selects the first-run prompt.
		if (PrefsUtil.getBoolean(context, "banner_ad_first_run", true)) {
			AdManager.showFirstRunPrompt(context);
		}
		else {
			AdManager.showUpgradePrompt(context);
		}
		AdManager.startReadyWait(context);

		AdManager.refreshState();

		if (AdManager.exitEnabled) {
			AdManager.prepareExitDialog(context);
		}

		// Finally, notify the listener.
		AdManager.loadListener.onLoaded();
	}
}
