/*
 * Handles a tap on a row's action button. It reads the ad at the position fixed at construction
 * from the adapter's list, launches its link with its title and description, then reports the
 * click to AdManager.
 */
package com.solbelor.bannerad;

import android.view.View;

import com.solbelor.bannerad.util.AdLauncher;

final class AdButtonClickListener implements View.OnClickListener {
	final AdListAdapter adapter;
	private final int position;

	AdButtonClickListener(AdListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		AdLauncher.launch(adapter.context, ((AdItem) adapter.ads.get(position)).data.link,
				((AdItem) adapter.ads.get(position)).data.title,
				((AdItem) adapter.ads.get(position)).data.description);
		AdManager.reportBannerClick(adapter.context, ((AdItem) adapter.ads.get(position)).data.link);
		com.flurry.android.f.a("BannerAdClick");
	}
}
