/*
 * Click listener that only dismisses the exit dialog it holds; the click does nothing else.
 */
package com.solbelor.bannerad;

import android.view.View;

/**
 * The exit dialog's Back button: closes the dialog, and the player stays in the game.
 */
final class ExitAdDismissListener implements View.OnClickListener {
	final ExitAdDialog dialog;

	ExitAdDismissListener(ExitAdDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}
}
