package com.solbelor.bannerad;

import android.content.Context;
import android.view.View;

import com.solbelor.bannerad.util.AdLauncher;

final class FeatureAdClickListener implements View.OnClickListener {
	final FeatureAdDialog dialog;

	FeatureAdClickListener(FeatureAdDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		AdLauncher.launch(this.dialog.context, this.dialog.link, this.dialog.title,
				this.dialog.description);

		// Private, as AdManager reads it. commit writes synchronously, and the flag records that
		// the feature ad was clicked.
		this.dialog.context.getSharedPreferences("game_ad_version_preference", Context.MODE_PRIVATE)
				.edit().putBoolean("game_ad_isclicked", true).commit();
		AdManager.reportFeatureClick(this.dialog.context, this.dialog.link);
		com.flurry.android.f.a("FeatureAdClick");
		this.dialog.dismiss();
	}
}
