/*
 * Handles the exit dialog's confirm button. The constructor leaves listener null, so each click
 * dismisses the dialog and then ends the process.
 */
package com.solbelor.bannerad;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
	final ExitAdDialog dialog;
	private final ExitListener listener;

	ExitClickListener(ExitAdDialog dialog) {
		this.dialog = dialog;
		listener = null;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		if (listener == null) {
			System.exit(0);
		}
	}
}
