/*
 * Drives AdManager, its dialogs and AdLauncher against the stub ad server, checking both the UI
 * and the JSON requests the stub records by method name. Each test first runs startAds, which
 * waits for the load callback and the list dialog. It then works through one feature: list rows
 * and click reporting, the upgrade and message prompts, the feature and exit ads, or the
 * more-games link. Shared setup, the reset of static state and the waiting, dialog and exit
 * helpers come from AdTestSupport.
 */
package com.solbelor.bannerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.bannerad.util.AdLauncher;
import com.solbelor.stub.AdServerStub;
import com.solbelor.util.prefs.PrefsUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends AdTestSupport {
	/**
	 * Set by the callback passed to AdManager.start and read by the waitFor poll.
	 */
	private boolean loaded;

	private void startAds() throws Exception {
		AdManager.start(activity, () -> loaded = true);
		// Needs both the callback and the list dialog, since the dialog is shown by main-thread
		// work that waitFor runs between checks.
		waitFor(() -> loaded && AdManager.listDialog != null && AdManager.listDialog.isShowing());
	}

	private Intent nextStarted() {
		// Removes the intent it returns, so each call takes the next started activity in order.
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void loadShowsAdListWithTitlesAndIconsAndTapReportsClick() throws Exception {
		startAds();
		// Index 0 is the first load request the stub received in this test.
		JSONObject request = AdServerStub.requests("loadBannerads").get(0);
		assertEquals(activity.getPackageName(), request.getString("pname"));
		assertEquals("android", request.getString("buildType"));

		ListView list = AdManager.listDialog.findViewById(NotificationViewIds.AD_LIST_VIEW);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		String[] titles = {"Ninja Jump", "Samurai Dash"};
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(NotificationViewIds.ROW_TITLE)).getText());
			assertNotNull(((ImageView) row.findViewById(NotificationViewIds.ROW_ICON)).getDrawable());
		}
		// Passing row 0's view as convertView checks that a reused row is rebound to row 1's title
		// rather than keeping the old one.
		View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals(titles[1], ((TextView) reused.findViewById(NotificationViewIds.ROW_TITLE)).getText());

		// Clicking row 1 dismisses the dialog and opens that game's market link; the click report
		// is sent in the background, hence the wait below.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertFalse(AdManager.listDialog.isShowing());
		assertEquals("market://details?id=com.solbelor.samuraidash", nextStarted().getDataString());
		waitFor(() -> AdServerStub.requests("submitClick").size() == 1);
		JSONObject click = AdServerStub.requests("submitClick").get(0);
		assertEquals("market://details?id=com.solbelor.samuraidash", click.getString("toPackageName"));
		// Type 1 marks a click from the list; the feature ad reports type 2.
		assertEquals(1, click.getInt("type"));
	}

	@Test
	public void upgradeAndMessagePromptsDoWhatTheirButtonsSay() throws Exception {
		// With the first-run flag already false, the opt-in dialog is not offered, which the null
		// check below confirms.
		PrefsUtil.putBoolean(activity, "banner_ad_first_run", false);
		startAds();
		AdPromptDialog upgrade = shown(AdPromptDialog.class);
		assertEquals("Upgrade", ((TextView) upgrade.findViewById(NotificationViewIds.PROMPT_TITLE)).getText());
		assertEquals("A new version is here.",
				((TextView) upgrade.findViewById(NotificationViewIds.PROMPT_FIRST_TEXT)).getText().toString());
		assertNull(shown(UserEnableDialog.class));
		// Upgrade: launches the new version, then leaves the app.
		assertExits(() -> upgrade.findViewById(NotificationViewIds.PROMPT_MAIN_BUTTON).performClick());
		// The market intent was started before System.exit was trapped, so it is still queued.
		assertEquals("market://details?id=com.solbelor.ninjarush.hd2", nextStarted().getDataString());

		// Without an upgrade the message prompt shows; Close closes it, Go opens its page.
		AdManager.upgradeData = null;
		// Shows the message prompt twice, closing it first with Close and then with the main
		// button, so only the second pass starts the news page checked after the loop.
		for (int button : new int[] {NotificationViewIds.CLOSE_BUTTON, NotificationViewIds.PROMPT_MAIN_BUTTON}) {
			AdManager.showUpgradePrompt(activity);
			shadowOf(Looper.getMainLooper()).idle();
			AdPromptDialog message = shown(AdPromptDialog.class);
			assertEquals("Go", ((TextView) message.findViewById(NotificationViewIds.PROMPT_MAIN_BUTTON)).getText());
			click(message, button);
			assertFalse(message.isShowing());
		}
		assertEquals("http://www.solbelor.example/news", nextStarted().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void featureAdShowsOnceAndExitAdBackStaysQuitLeaves() throws Exception {
		startAds();
		// The first screen touch brings up the feature ad.
		AdManager.onScreenTouched();
		shadowOf(Looper.getMainLooper()).idle();
		FeatureAdDialog feature = shown(FeatureAdDialog.class);
		assertTrue(feature.isShowing());
		click(feature, NotificationViewIds.FEATURE_ACTION);
		assertFalse(feature.isShowing());
		assertEquals("market://details?id=com.solbelor.ninjajump", nextStarted().getDataString());
		waitFor(() -> AdServerStub.requests("submitClick").size() == 1);
		assertEquals(2, AdServerStub.requests("submitClick").get(0).getInt("type"));
		// A second touch creates no new dialog: the latest FeatureAdDialog is still the same
		// object.
		AdManager.onScreenTouched();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(feature == shown(FeatureAdDialog.class));

		AdManager.showExitAd();
		shadowOf(Looper.getMainLooper()).idle();
		ExitAdDialog exit = shown(ExitAdDialog.class);
		assertTrue(exit.isShowing());
		// The exit ad lists the same two games as the list dialog.
		assertEquals(2, ((ListView) exit.findViewById(NotificationViewIds.AD_LIST_VIEW)).getAdapter().getCount());
		// The exit button only closes the dialog; after the ad is shown again, the confirm button
		// on the same dialog object calls System.exit.
		click(exit, NotificationViewIds.EXIT_BUTTON);
		assertFalse(exit.isShowing());
		AdManager.showExitAd();
		shadowOf(Looper.getMainLooper()).idle();
		assertExits(() -> exit.findViewById(NotificationViewIds.EXIT_CONFIRM).performClick());
	}

	@Test
	public void moreGamesOpensTheListTheServerNames() throws Exception {
		AdLauncher.showMoreGames(activity, activity.getPackageName());
		// The link is fetched in the background; peek leaves the intent in place so the next line
		// can take it.
		waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
		assertEquals("market://search?q=pub:Solbelor", nextStarted().getDataString());
		assertEquals(activity.getPackageName(), AdServerStub.requests("loadMoreGamesAds").get(0).getString("pname"));
	}
}
