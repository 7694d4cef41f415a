package com.solbelor.bannerad;

import android.view.View;

import com.solbelor.util.prefs.PrefsUtil;

/**
 * Accept user enable listener.
 */
final class UserEnableAcceptListener implements View.OnClickListener {
	final UserEnableDialog dialog;

	UserEnableAcceptListener(UserEnableDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Writes true under the same key the deny listener sets to false, so the last button pressed
	 * wins.
	 */
	public final void onClick(View v) {
		// Store the user's acceptance.
		PrefsUtil.putBoolean(dialog.context, "is_user_enable", true);
		// Close the dialog.
		dialog.dismiss();
		// Analytics event.
		com.flurry.android.f.a("UserEnableDialogAccept");
	}

}
