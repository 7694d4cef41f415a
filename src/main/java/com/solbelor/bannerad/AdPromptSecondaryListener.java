/*
 * Handles the prompt's close button. A mandatory upgrade launches the upgrade and ends the process
 * instead of closing. Any other prompt is dismissed, the dialog images are recycled and the data
 * is dropped.
 */
package com.solbelor.bannerad;

import android.view.View;

import com.solbelor.bannerad.util.AdLauncher;

final class AdPromptSecondaryListener implements View.OnClickListener {
	final AdPromptDialog dialog;

	AdPromptSecondaryListener(AdPromptDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// A mandatory upgrade launches the upgrade instead of closing.
		if (dialog.kind == AdConstants.PROMPT_UPGRADE && dialog.upgradeData.mandatory) {
			AdLauncher.launch(dialog.activity, dialog.upgradeData.link, dialog.upgradeData.title, dialog.upgradeData.description);
			System.exit(0);
		}
		else {
			dialog.dismiss();
			AdImageCache.recycleDialogImages();
			dialog.upgradeData = null;
			dialog.promoData = null;
		}
	}
}
