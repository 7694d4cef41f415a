package com.solbelor.bannerad;

import android.view.View;

import com.solbelor.util.prefs.PrefsUtil;

/**
 * Deny user enable listener.
 */
final class UserEnableDenyListener implements View.OnClickListener {
	final UserEnableDialog dialog;

	UserEnableDenyListener(UserEnableDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Counterpart of the accept listener: stores false under "is_user_enable", then dismisses the
	 * dialog.
	 */
	public final void onClick(View v) {
		// Store the user's refusal.
		PrefsUtil.putBoolean(dialog.context, "is_user_enable", false);
		// Close the dialog.
		dialog.dismiss();
		// Analytics event.
		com.flurry.android.f.a("UserEnableDialogDeny");
	}

}
