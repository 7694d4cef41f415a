/*
 * Handles the prompt's main button. After dismissing, an upgrade prompt launches the upgrade link
 * and ends the process, while a message prompt opens the promoted page through openUri.
 */
package com.solbelor.bannerad;

import android.net.Uri;
import android.view.View;

import com.solbelor.bannerad.util.AdLauncher;
import com.solbelor.bannerad.util.UrlChecker;
import com.solbelor.util.DeviceUtil;

final class AdPromptPrimaryListener implements View.OnClickListener {
	final AdPromptDialog dialog;

	AdPromptPrimaryListener(AdPromptDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		if (dialog.kind == AdConstants.PROMPT_UPGRADE) {
			AdLauncher.launch(dialog.activity, dialog.upgradeData.link, dialog.upgradeData.title, dialog.upgradeData.description);
			// The process ends right after the launch request, so nothing below runs for an
			// upgrade.
			System.exit(0);
		}
		else if (dialog.kind == AdConstants.PROMPT_MESSAGE) {
			// On devices matched by DeviceUtil's check, the package-based store link is tried
			// first, then url. If neither passes UrlChecker, nothing opens.
			if (DeviceUtil.isAmazonDevice()) {
				if (UrlChecker.isValid(dialog.promoData.amazonPackage)) {
					dialog.openUri(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="
							+ dialog.promoData.amazonPackage));
				}
				else if (UrlChecker.isValid(dialog.promoData.url)) {
					dialog.openUri(Uri.parse(dialog.promoData.url));
				}
			}
			else {
				if (UrlChecker.isValid(dialog.promoData.url)) {
					dialog.openUri(Uri.parse(dialog.promoData.url));
				}
			}
		}
	}
}
