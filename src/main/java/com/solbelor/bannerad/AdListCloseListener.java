/*
 * Click listener that dismisses the ad list dialog it was built with.
 */
package com.solbelor.bannerad;

import android.view.View;

final class AdListCloseListener implements View.OnClickListener {
	final AdListDialog dialog;

	AdListCloseListener(AdListDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
