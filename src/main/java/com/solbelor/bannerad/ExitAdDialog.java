package com.solbelor.bannerad;

import android.content.Context;
import android.widget.Button;

/**
 * Exit ad dialog, displayed when the application is exiting.
 *
 * If the confirm button is missing, the application exits immediately. Otherwise,
 * displays the ad list dialog as usual.
 */
public final class ExitAdDialog extends AdListDialog {
	protected Button confirmButton;

	protected Button exitButton;

	/**
	 * Create the dialog.
	 *
	 * @param context Your application's Context
	 */
	public ExitAdDialog(Context context) {
		super(context);

		// Replaces the layout set by AdListDialog. initViews runs later, from loadAds, so it finds
		// the views in this layout.
		setContentView(NotificationLayouts.EXIT_AD_DIALOG);
		adapter.enableCompactMode();
	}

	@Override
	public final void initViews() {
		super.initViews();
		confirmButton = (Button) findViewById(NotificationViewIds.EXIT_CONFIRM);

		exitButton = (Button) findViewById(NotificationViewIds.EXIT_BUTTON);
		exitButton.setOnClickListener(new ExitAdDismissListener(this));
	}

	/**
	 * Shows the ad to the user, or exits the application if the dialog views are not set up.
	 */
	public final void showAd() {
		com.flurry.android.f.a("BannerAdShow");
		// confirmButton is set only by initViews, which loadAds calls. If that never ran, or the
		// layout lacks the id, the app exits.
		if (confirmButton != null) {
			super.show();
			confirmButton.setOnClickListener(new ExitClickListener(this));
		}
		else {
			System.exit(0);
		}
	}
}
