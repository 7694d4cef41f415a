/*
 * Main-thread handler that fills the ad list dialog once its rows are loaded.
 */
package com.solbelor.bannerad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * On MSG_LOAD (the rows and their icons are in) it gives the rows to the list, shows the list in
 * place of the progress bar, and shows AdManager's ad list dialog if it isn't up yet.
 */
final class AdListHandler extends Handler {
	final AdListDialog dialog;

	AdListHandler(AdListDialog dialog) {
		// Bound to the main looper, so the view changes below run on the UI thread whatever thread
		// sends MSG_LOAD.
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != AdConstants.MSG_LOAD) {
			return;
		}
		dialog.adapter.setAds(AdListDialog.items);
		dialog.adapter.notifyDataSetChanged();
		dialog.listView.setVisibility(View.VISIBLE);
		dialog.progressBar.setVisibility(View.GONE);
		// A dialog that AdManager.listDialog no longer points to still gets its rows but is not
		// shown; isShowing prevents a second show.
		if (dialog == AdManager.listDialog && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
