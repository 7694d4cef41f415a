/*
 * Asks the user to opt in. The constructor inflates the layout, sets its background and wires the
 * accept and deny buttons. Their listeners store the choice under is_user_enable and dismiss the
 * dialog. Back is consumed, so the dialog closes only after a choice.
 */
package com.solbelor.bannerad;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * User enable dialog.
 */
public final class UserEnableDialog extends Dialog {
	protected Context context;

	protected RelativeLayout layout;
	protected Button acceptButton;
	protected Button denyButton;

	public UserEnableDialog(Context context) {
		super(context, ResStyles.DIALOG_THEME);
		setContentView(NotificationLayouts.USER_ENABLE_DIALOG);

		this.context = context;

		layout = (RelativeLayout) findViewById(NotificationViewIds.USER_ENABLE_LAYOUT);
		layout.setBackgroundResource(NotificationResources.USER_ENABLE_BACKGROUND);

		acceptButton = (Button) findViewById(NotificationViewIds.USER_ENABLE_ACCEPT);
		denyButton = (Button) findViewById(NotificationViewIds.USER_ENABLE_DENY);

		acceptButton.setOnClickListener(new UserEnableAcceptListener(this));
		denyButton.setOnClickListener(new UserEnableDenyListener(this));
	}

	@Override
	public final void show() {
		super.show();
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Without this, back would cancel the dialog and no choice would be stored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
