/*
 * Covers the push-ad opt-in and push service, the e-mail sign-up screen, and the first page that
 * sends the player to sign-up or to the game. The push test follows the UserEnableDialog choice
 * stored in prefs, then the USER_PRESENT broadcast, which starts the push service only after
 * opt-in, then the service posting one notification whose intent opens the game's market page.
 * Small subclasses of SignUpActivity and BannerFirstPage record their callbacks so the tests can
 * see where each flow ends.
 */
package com.solbelor.bannerad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.solbelor.bannerad.firstpage.BannerFirstPage;
import com.solbelor.bannerad.pushAd.PushAdService;
import com.solbelor.bannerad.pushAd.PushAdStorage;
import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.stub.AdServerStub;
import com.solbelor.stub.StubServer;
import com.solbelor.util.prefs.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushSignUpFirstPageTest extends AdTestSupport {
	/**
	 * Directory the push files are checked in and deleted from before and after the service runs.
	 */
	private static final File PUSH_DIR = new File("/sdcard/.gameAd/pushAd");

	private Intent nextStartedService() {
		// Removes the intent it returns, so a null means no service was started since the last
		// call.
		return shadowOf(activity.getApplication()).getNextStartedService();
	}

	@Test
	public void optInIsReadByReceiverAndPushServiceNotifiesAdThatOpensOnTap() throws Exception {
		AdManager.start(activity, () -> { });
		waitFor(() -> shown(UserEnableDialog.class) != null);
		// Deny stores is_user_enable as false, so the receiver starts no service on USER_PRESENT.
		click(shown(UserEnableDialog.class), NotificationViewIds.USER_ENABLE_DENY);
		assertFalse(PrefsUtil.getBoolean(activity, "is_user_enable", true));
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStartedService());

		UserEnableDialog dialog = new UserEnableDialog(activity);
		dialog.show();
		// Accept flips the stored choice, and the same broadcast now starts the push service.
		click(dialog, NotificationViewIds.USER_ENABLE_ACCEPT);
		assertFalse(dialog.isShowing());
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = nextStartedService();
		assertEquals("com.solbelor.bannerad.ACTION_PUSHAD", start.getAction());

		// The service shows push ads from 08:00 to 22:59 only: run it at noon, with no earlier push.
		TimeZone zone = TimeZone.getDefault();
		// Offsetting the default zone by 12 minus the current UTC hour puts local time in hour 12;
		// at 03 UTC the offset is +9 h, at 15 UTC it is -3 h.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600000, "noon"));
		// Mounted external storage lets the service write its time and ad files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		deletePushFiles();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		try {
			PushAdService first = Robolectric.buildService(PushAdService.class, start).create().get();
			// onStartCommand is called directly; the service works in the background and stops
			// itself, which the test waits for.
			first.onStartCommand(start, 0, 1);
			waitFor(() -> shadowOf(first).isStoppedBySelf());
			assertEquals(1, shadowOf(nm).getAllNotifications().size());
			notification = shadowOf(nm).getAllNotifications().get(0);
			// What the service stored reads back, and the reads leave no file open.
			assertTrue(PushAdStorage.readLastPushTime() > 0);
			assertEquals("Samurai Dash", PushAdStorage.readAdState().ad.gameName);
			assertEquals(0, openFilesIn(PUSH_DIR));
			// An ad whose game is installed is not pushed.
			deletePushFiles();
			nm.cancelAll();
			PackageInfo installed = new PackageInfo();
			installed.packageName = "com.solbelor.samuraidash";
			// Installing the ad's package is what makes the second run push nothing.
			shadowOf(activity.getPackageManager()).installPackage(installed);
			PushAdService again = Robolectric.buildService(PushAdService.class, start).create().get();
			again.onStartCommand(start, 0, 2);
			waitFor(() -> shadowOf(again).isStoppedBySelf());
			assertEquals(0, shadowOf(nm).getAllNotifications().size());
		} finally {
			// Restored in finally so a failed assertion does not leave the noon zone or push files
			// for later tests.
			TimeZone.setDefault(zone);
			deletePushFiles();
		}
		// Checked after the finally block, on the notification kept from the first run.
		assertEquals("Samurai Dash", notification.tickerText);

		// Sending the content intent starts the activity it wraps, here the market page.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.solbelor.samuraidash",
				shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
	}

	/**
	 * Counts this process's open descriptors whose link target starts with dir, by reading the
	 * /proc/self/fd links; this relies on a Linux-style procfs.
	 */
	private static long openFilesIn(File dir) throws IOException {
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).startsWith(dir.getPath());
				} catch (IOException e) {
					return false; // closed since it was listed
				}
			}).count();
		}
	}

	/**
	 * Deletes the files first, then each directory going up; File.delete removes only empty
	 * directories, so a leftover file keeps its directory in place.
	 */
	private static void deletePushFiles() {
		new File(PUSH_DIR, "time.dat").delete();
		new File(PUSH_DIR, "ad.dat").delete();
		PUSH_DIR.delete();
		PUSH_DIR.getParentFile().delete();
		new File("/sdcard").delete();
	}

	/**
	 * Sets the app name in initViews and counts onSignUpCanceled calls; the tests use ended to see
	 * when a sign-up flow has finished, whether by the success dialog or by failure.
	 */
	public static class TestSignUp extends SignUpActivity {
		int ended;

		public void initViews() {
			appName = "Bamboo Run";
		}

		public void onSignUpCanceled() {
			ended++;
		}
	}

	/**
	 * Builds a new sign-up screen, types the address and presses the button; for a valid address
	 * the result arrives later.
	 */
	private TestSignUp signUp(String email) {
		TestSignUp screen = Robolectric.buildActivity(TestSignUp.class).setup().get();
		((EditText) screen.findViewById(NotificationViewIds.email_edit)).setText(email);
		screen.findViewById(NotificationViewIds.sign_up_button).performClick();
		return screen;
	}

	@Test
	public void signUpRefusesBadAddressSubmitsGoodOneAndFailsWhenServerIsDown() throws Exception {
		TestSignUp bad = signUp("jo@@example");
		// An invalid address shows an alert before any request and leaves ended at 0.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Invalid e-mail", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(0, bad.ended);

		TestSignUp good = signUp("john.smith@example.travel");
		// The success alert appears while ended is still 0; the flow ends only when its button is
		// pressed.
		waitFor(() -> good.ended == 0 && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals("Thank you"));
		assertEquals("john.smith@example.travel", AdServerStub.requests("submitEMS").get(0).getString("email"));
		assertTrue(PrefsUtil.getBoolean(good, "has_sign_up_successful", false));
		AlertDialog success = ShadowAlertDialog.getLatestAlertDialog();
		success.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(success.isShowing());
		assertEquals(1, good.ended);

		stub.stop();
		// With the server stopped, the failed submit shows a toast and also ends this new screen's
		// flow, taking ended from 0 to 1.
		TestSignUp down = signUp("jo@example.com");
		waitFor(() -> down.ended == 1);
		assertEquals("Sign-up failed. Please try again later.", ShadowToast.getTextOfLatestToast());
		// A new server is started so tearDown has one to stop.
		stub = StubServer.start(0);
	}

	/**
	 * Records which screen the first page would open next instead of opening it.
	 */
	public static class TestFirstPage extends BannerFirstPage {
		String next;

		public void configure() {
		}

		public void startGame() {
			next = "game";
		}

		public void startSignup() {
			next = "signup";
		}
	}

	@Test
	public void firstPageShowsBannerThenGoesToSignUpUntilSignedUpOrCancelled() {
		TestFirstPage page = Robolectric.buildActivity(TestFirstPage.class).setup().get();
		// 0 is View.VISIBLE: the banner shows first.
		assertEquals(0, page.findViewById(NotificationViewIds.first_page_banner).getVisibility());
		// Advancing the main looper by SHOW_TIME runs the delayed step; with no sign-up recorded,
		// it goes to sign-up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerFirstPage.SHOW_TIME));
		assertEquals("signup", page.next);

		// Once sign-up has been cancelled, a new first page goes to the game after the banner.
		PrefsUtil.putBoolean(activity, "sign_up_canceled", true);
		page = Robolectric.buildActivity(TestFirstPage.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerFirstPage.SHOW_TIME));
		assertEquals("game", page.next);
	}
}
