/*
 * Runs GameGlobals.submitScore against the local server that pointClients routes ScoreServer to.
 * One score of 5000 is seeded so that a later 1234 ranks second, and ANDROID_ID is set before any
 * submit. Three outcomes are checked in order: an empty name, a good submit, and a submit after
 * the server is stopped. submitAs fills in and confirms the dialog, then waits until
 * NameInputDialog.submitDone is true.
 */
package com.solbelor.ninjarush.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.solbelor.gamebox.NameInputDialog;
import com.solbelor.ninjarush.NinjaRushActivity;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.score.api.ScoreServer;
import com.solbelor.stub.StubServer;
import com.solbelor.util.prefs.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The result panel's Submit (GameGlobals.submitScore): name dialog, empty name refused, submit, rank or failure toast. */
@RunWith(RobolectricTestRunner.class)
public class SubmitScoreToastTest
{
	private static void submitAs(String name) throws Exception
	{
		GameGlobals.submitScore();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(com.solbelor.gamebox.R.id.name_input)).setText(name);
		// The positive button starts the submit. The idle right after it runs the main-thread
		// posts it made.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Polls for up to 10 s, idling the main looper each round so callbacks posted back to it
		// run and the toast appears.
		long end = System.currentTimeMillis() + 10000;
		while (!NameInputDialog.submitDone && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails if the submit did not finish within the limit.
		assertTrue(NameInputDialog.submitDone);
	}

	@Test
	public void submitToastsTheGlobalRankOrTheFailure() throws Exception
	{
		StubServer stub = StubServer.start(0).pointClients();
		GameGlobals.activity = Robolectric.buildActivity(NinjaRushActivity.class).setup().get();
		Settings.Secure.putString(GameGlobals.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// Seeded directly through the client so the server holds one higher score, and the rank
		// toast then reads 2.
		ScoreServer.instance.submitScore("Ann", GameGlobals.activity.getPackageName(), 5000, "US", "other");
		AppPrompts.score = 1234;

		// An empty name is refused with its message; nothing is submitted.
		GameGlobals.submitScore();
		// The dialog is confirmed with its input left empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameGlobals.activity.getString(com.solbelor.gamebox.StringIds.noName), ShadowToast.getTextOfLatestToast());
		// Only the seeded score is stored, so the size is still 1.
		assertEquals(1, ScoreServer.instance.getTopScores(GameGlobals.activity.getPackageName(), 0).size());

		submitAs("Kai");
		assertEquals("\nYour rank in global: 2", ShadowToast.getTextOfLatestToast());
		// The submitted score is the local best that the Game Box list shows the rank of.
		assertEquals(1234, PrefsUtil.getInt(GameGlobals.activity, "high_score", 0));

		// Once the server is stopped, the next submit fails and the submit_failed text is toasted.
		stub.stop();
		submitAs("Kai");
		assertEquals(GameGlobals.activity.getString(R.string.submit_failed), ShadowToast.getTextOfLatestToast());
	}
}
