/*
 * Checks the HighScore list screen against the stub score server. Scores submitted through
 * ScoreServer are read back in pages of eight, best first, with medals for the top three, the rank
 * of the locally stored best score, a flag image loaded in the background, and working page
 * buttons. The second test covers a failed load and a retry once the server is back. Every wait
 * goes through await, which idles the main looper between polls so the posted UI updates run.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.score.api.ScoreServer;
import com.solbelor.stub.StubServer;
import com.solbelor.util.prefs.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameBoxTest
{
	/**
	 * Key sent with every submitted score.
	 */
	private static final String KEY = "com.solbelor.ninjarush.hd2";
	private StubServer stub;

	@Before
	public void startStub() throws Exception
	{
		stub = StubServer.start(0).pointClients();
		// Removed so no flag file from an earlier run is present.
		new File("/sdcard/.gamebox/us.png").delete();
	}

	@After
	public void stopStub()
	{
		stub.stop();
	}

	/** Runs main-thread work until the condition holds (background HTTP work meanwhile). */
	private static void await(Callable<Boolean> condition) throws Exception
	{
		// 10 s limit; the assertion fails with "timed out" on the first check after it passes.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void submit(String name, int score) throws Exception
	{
		// Each call uses country US and a device id built from the name.
		ScoreServer.instance.submitScore(name, KEY, score, "US", "device-" + name);
	}

	private static View row(HighScore screen, int index)
	{
		// Builds a fresh row view (no convertView) straight from the adapter.
		return screen.getListAdapter().getView(index, null, screen.getListView());
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsPagesOfEightBestFirstWithMedalsAndYourBestsRank() throws Exception
	{
		// Scores 100 to 1000: P10 is first, P3 with 300 is eighth on page one, and P2 and P1 fall
		// on page two.
		for (int i = 1; i <= 10; i++)
			submit("P" + i, i * 100);
		// The local best score that the rank field below is worked out for.
		PrefsUtil.putInt(RuntimeEnvironment.getApplication(), "high_score", 750);
		final HighScore screen = Robolectric.buildActivity(HighScore.class).setup().get();
		await(() -> screen.rows.size() == 8);

		View first = row(screen, 0);
		assertEquals("P10", text(first, ViewIds.nameText));
		assertEquals("Rank:1", text(first, ViewIds.rankText));
		assertEquals("Score:1000", text(first, ViewIds.scoreText));
		int[] medals = {DrawableIds.rankFirstIcon, DrawableIds.rankSecondIcon, DrawableIds.rankThirdIcon};
		for (int i = 0; i < 3; i++)
		{
			ImageView icon = (ImageView) row(screen, i).findViewById(ViewIds.rankIcon);
			assertEquals(View.VISIBLE, icon.getVisibility());
			assertEquals(medals[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// The fourth row gets no medal, so its icon is hidden.
		assertEquals(View.GONE, row(screen, 3).findViewById(ViewIds.rankIcon).getVisibility());
		assertEquals("Rank:8", text(row(screen, 7), ViewIds.rankText));
		assertEquals("Score:300", text(row(screen, 7), ViewIds.scoreText));
		// 750 is beaten by 1000, 900 and 800.
		assertEquals(View.VISIBLE, screen.highScoreValue.getVisibility());
		assertEquals("4", screen.highScoreValue.getText().toString());
		// On the first page only next is enabled.
		assertFalse(screen.prevButton.isEnabled());
		assertTrue(screen.nextButton.isEnabled());

		// The flag (24x16) is loaded in the background and replaces the default avatar (32x32).
		final View flagged = first;
		await(() -> flagged.findViewById(ViewIds.progress).getVisibility() == View.GONE);
		// A width of 24 tells the flag apart from the 32-wide default avatar.
		assertEquals(24, ((BitmapDrawable) ((ImageView) flagged.findViewById(ViewIds.avatar)).getDrawable()).getBitmap().getWidth());

		// Page two holds ranks 9 and 10: P2 with 200 and P1 with 100.
		screen.nextButton.performClick();
		await(() -> screen.rows.size() == 2);
		assertEquals("Rank:9", text(row(screen, 0), ViewIds.rankText));
		assertEquals("P1", text(row(screen, 1), ViewIds.nameText));
		assertTrue(screen.prevButton.isEnabled());
		assertFalse(screen.nextButton.isEnabled());

		screen.prevButton.performClick();
		await(() -> screen.rows.size() == 8);
		assertEquals("Rank:1", text(row(screen, 0), ViewIds.rankText));
		assertFalse(screen.prevButton.isEnabled());
	}

	@Test
	public void standInDownShowsLoadFailureAndRetryLoadsOnceItIsUp() throws Exception
	{
		// Port kept so the server can be restarted at the same address.
		int port = stub.getPort();
		// Stopped before the screen is built, so its first load fails.
		stub.stop();
		final HighScore screen = Robolectric.buildActivity(HighScore.class).setup().get();
		await(() -> screen.retryButton.getVisibility() == View.VISIBLE);
		assertEquals(screen.getString(StringIds.loadFailed), screen.statusText.getText().toString());

		stub = StubServer.start(port);
		// Submitted after the restart; the retry should show just this one row.
		submit("Up", 42);
		screen.retryButton.performClick();
		await(() -> screen.rows.size() == 1);
		assertEquals(View.GONE, screen.retryButton.getVisibility());
		assertEquals(View.GONE, screen.statusText.getVisibility());
		assertEquals("Up", text(row(screen, 0), ViewIds.nameText));
	}
}
