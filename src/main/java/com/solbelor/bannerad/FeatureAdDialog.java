/*
 * Shows a feature ad image in a window sized to 80 percent of the screen in each direction.
 * setContent stores the title, description and link that FeatureAdClickListener reads, sets the
 * image as the background and wires the close and action buttons, so it must run before show. Back
 * is swallowed, so only the buttons close the dialog.
 */
package com.solbelor.bannerad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * Feature ad dialog. A dialog box that embeds an image.
 */
public final class FeatureAdDialog extends Dialog {
	protected RelativeLayout layout;
	protected Button closeButton;
	protected Button featureButton;

	protected Context context;

	FeatureAdListener listener = null;

	String title;
	String description;
	String link;

	public FeatureAdDialog(Context context) {
		super(context, ResStyles.FEATURE_DIALOG_THEME);

		// The display size is read first so the window can be scaled after the layout is set. For
		// example, 1080 by 1920 gives 864 by 1536, and the int cast drops any fraction.
		int width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

		setContentView(NotificationLayouts.FEATURE_AD_DIALOG);
		this.getWindow().setLayout((int) (width * 0.8f), (int) (height * 0.8f));
		this.context = context;
	}

	public final void setContent(String title, String description, String link, Drawable drawable) {
		this.title = title;
		this.description = description;
		this.link = link;

		layout = (RelativeLayout) findViewById(NotificationViewIds.FEATURE_LAYOUT);
		layout.setBackgroundDrawable(drawable);

		closeButton = (Button) findViewById(NotificationViewIds.FEATURE_CLOSE);
		featureButton = (Button) findViewById(NotificationViewIds.FEATURE_ACTION);

		closeButton.setOnClickListener(new FeatureAdCloseListener(this));
		featureButton.setOnClickListener(new FeatureAdClickListener(this));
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
		// Consuming back stops the default cancel, leaving the close and action buttons as the
		// only exits.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
