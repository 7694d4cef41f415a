/*
 * Tests three shared helpers under Robolectric: preferences that must be visible across contexts,
 * formatting of an achievement text, and the order of work in ProgressTaskDialog. The dialog test
 * records every event in one list. It then pumps the main looper until onDone appears or five
 * seconds pass.
 */
package com.solbelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solbelor.util.prefs.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedLibsTest
{
	@Test
	public void valueWrittenThroughAnActivityIsReadThroughTheApplication()
	{
		// The push opt-in is written from the dialog's Activity and read by the receiver's Context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Written through the Activity and read through the Application, so both contexts must
		// reach the same stored preferences.
		PrefsUtil.putBoolean(activity, "is_user_enable", true);
		PrefsUtil.putInt(activity, "high_score", 420);
		assertTrue(PrefsUtil.getBoolean(RuntimeEnvironment.getApplication(), "is_user_enable", false));
		assertEquals(420, PrefsUtil.getInt(RuntimeEnvironment.getApplication(), "high_score", 0));
	}

	@Test
	public void formatFillsTheAchievementTarget()
	{
		String description = RuntimeEnvironment.getApplication().getString(com.solbelor.ninjarush.hd2.R.string.achi_title_total_jump_desc);
		// The resource text holds a placeholder that format fills with 50.
		assertEquals("Jump 50 times in one run", StringUtil.format(description, Integer.valueOf(50)));
	}

	@Test
	public void progressDialogRunsTaskThenOnDoneAfterItsMessages() throws Exception
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> order = new ArrayList<String>();
		final boolean[] shownDuringRun = new boolean[1];
		// The handler is bound to the main looper, so its message is logged only when that looper
		// is idled.
		final Handler handler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				order.add("message " + msg.what);
			}
		};
		ProgressTask task = new ProgressTask()
		{
			public void run()
			{
				shownDuringRun[0] = ShadowDialog.getLatestDialog().isShowing();
				// Records which thread ran run; the expected list requires run to be off the main
				// looper.
				order.add(Looper.myLooper() == Looper.getMainLooper() ? "run on main" : "run");
				// Sent from inside run, this message must be handled before onDone for the order
				// below to hold.
				handler.sendEmptyMessage(999);
			}

			public void onDone()
			{
				order.add(Looper.myLooper() == Looper.getMainLooper() ? "onDone" : "onDone off main");
			}
		};
		new ProgressTaskDialog(activity, task, android.R.string.dialog_alert_title, android.R.string.ok, android.R.string.cancel).start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		long end = System.currentTimeMillis() + 5000;
		// Idles the main looper every 5 ms so queued messages and onDone can run. It gives up
		// after 5 s and lets the asserts report what happened.
		while (!order.contains("onDone") && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(shownDuringRun[0]);
		// The expected order is run off main first, then the handler's message, then onDone on
		// main. The dialog must be closed by then.
		assertEquals("[run, message 999, onDone]", order.toString());
		assertFalse(dialog.isShowing());
	}
}
