/*
 * Shows either an upgrade prompt or a message prompt, picked by the runtime type of the object
 * passed in. The constructor fills the title, texts and main button from that data. setupButtons
 * wires the main and close listeners and shows the dialog. Those listeners and the back key share
 * the kind, upgradeData and promoData fields, and a mandatory upgrade cannot be dismissed.
 */
package com.solbelor.bannerad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbelor.bannerad.util.UrlChecker;
import com.solbelor.api.client.model.AdMessageParser;
import com.solbelor.api.client.model.AdUpgradeParser;

public final class AdPromptDialog extends Dialog {
	private RelativeLayout layout;
	private TextView titleView;
	private TextView firstTextView;
	private TextView secondTextView;
	private Button mainButton;
	private Button closeButton;

	AdUpgradeParser upgradeData;
	AdMessageParser promoData;
	AdView adView;
	/**
	 * Stays 0 when obj is neither parser type. The else branch below then sets the message title
	 * with null promoData, so the texts keep their inflated values.
	 */
	int kind = 0;
	Activity activity;

	public AdPromptDialog(Context context, Object obj) {
		super(context, ResStyles.DIALOG_THEME);
		// The context must be an Activity, or this cast throws. openUri and the listeners use the
		// activity to start intents and to finish.
		activity = (Activity) context;
		setContentView(NotificationLayouts.AD_PROMPT_DIALOG);

		if (obj instanceof AdUpgradeParser) {
			kind = AdConstants.PROMPT_UPGRADE;
			upgradeData = (AdUpgradeParser) obj;
		}
		else if (obj instanceof AdMessageParser) {
			kind = AdConstants.PROMPT_MESSAGE;
			promoData = (AdMessageParser) obj;
		}

		layout = (RelativeLayout) findViewById(NotificationViewIds.PROMPT_LAYOUT);
		if (AdImageCache.dialogBackground != null) {
			layout.setBackgroundDrawable(AdImageCache.dialogBackground);
		}

		titleView = (TextView) findViewById(NotificationViewIds.PROMPT_TITLE);
		firstTextView = (TextView) findViewById(NotificationViewIds.PROMPT_FIRST_TEXT);
		secondTextView = (TextView) findViewById(NotificationViewIds.PROMPT_SECOND_TEXT);

		mainButton = (Button) findViewById(NotificationViewIds.PROMPT_MAIN_BUTTON);

		if (AdImageCache.closeBackground != null) {
			mainButton.setBackgroundDrawable(AdImageCache.closeBackground);
		}
		if (kind == AdConstants.PROMPT_UPGRADE) {
			titleView.setText(ResStrings.UPGRADE);
			if (upgradeData != null) {
				// Each text is set only when UrlChecker.isValid accepts it. Otherwise the view
				// keeps the text it was inflated with.
				if (UrlChecker.isValid(upgradeData.firstText)) {
					firstTextView.setText(upgradeData.firstText);
				}
				if (UrlChecker.isValid(upgradeData.secondText)) {
					secondTextView.setText(upgradeData.secondText);
				}
				mainButton.setText(ResStrings.UPGRADE);
			}
			else {
				// With no upgrade data there is nothing to launch, so the main button is hidden.
				mainButton.setVisibility(View.GONE);
			}
		}
		else {
			titleView.setText(ResStrings.MESSAGE);
			if (promoData != null) {
				if (UrlChecker.isValid(promoData.firstText)) {
					firstTextView.setText(promoData.firstText);
				}
				if (UrlChecker.isValid(promoData.secondText)) {
					secondTextView.setText(promoData.secondText);
				}
				mainButton.setText(ResStrings.MESSAGE_ACTION);
			}

		}
	}

	/**
	 * The constructor never shows the dialog, so this method is how it appears, after both buttons
	 * have listeners.
	 */
	public final void setupButtons() {
		adView = null;
		mainButton.setOnClickListener(new AdPromptPrimaryListener(this));

		closeButton = (Button) findViewById(NotificationViewIds.CLOSE_BUTTON);
		closeButton.setOnClickListener(new AdPromptSecondaryListener(this));

		super.show();
	}

	/**
	 * The activity is finished on both paths, including when startActivity throws because nothing
	 * can handle the URI.
	 */
	final void openUri(Uri uri) {
		Intent intent;
		try {
			intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
			activity.finish();
		}
		catch (Exception e) {
			activity.finish();
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed in both branches, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For an upgrade prompt, upgradeData must be non-null here.
			if (kind == AdConstants.PROMPT_UPGRADE && upgradeData.mandatory) {
				// A mandatory upgrade cannot be dismissed with the back key.
			}
			else {
				dismiss();
				// After this the shared dialog backgrounds are null, so a later prompt shows
				// without them unless loadDialogImages runs again.
				AdImageCache.recycleDialogImages();
				upgradeData = null;
				promoData = null;
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
