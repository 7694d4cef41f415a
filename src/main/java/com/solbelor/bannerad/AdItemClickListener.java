/*
 * Handles a tap on a list row. It closes the dialog and launches the tapped ad, reading that ad
 * from the shared AdListDialog.items list at the row's position. It then reports the click to
 * AdManager inside null checks, and a caught NullPointerException is printed.
 */
package com.solbelor.bannerad;

import android.view.View;
import android.widget.AdapterView;

import com.solbelor.bannerad.util.AdLauncher;

final class AdItemClickListener implements AdapterView.OnItemClickListener {
	final AdListDialog dialog;

	AdItemClickListener(AdListDialog dialog) {
		this.dialog = dialog;
	}

	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		dialog.dismiss();
		AdLauncher.launch(dialog.context, ((AdItem) AdListDialog.items.get(position)).data.link,
				((AdItem) AdListDialog.items.get(position)).data.title,
				((AdItem) AdListDialog.items.get(position)).data.description);

		try {
			if (AdListDialog.items != null && AdListDialog.items.get(position) != null) {
				AdManager.reportBannerClick(dialog.context,
						((AdItem) AdListDialog.items.get(position)).data.link);
				com.flurry.android.f.a("BannerAdClick");
			}
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
