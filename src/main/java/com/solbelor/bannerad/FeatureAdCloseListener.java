/*
 * Closes the feature ad dialog. Because back is ignored there, this button and the action button
 * are its only ways out.
 */
package com.solbelor.bannerad;

import android.view.View;

final class FeatureAdCloseListener implements View.OnClickListener {
	final FeatureAdDialog dialog;

	FeatureAdCloseListener(FeatureAdDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
