/*
 * Checks the achievements screen through its ListView. cupOf builds each row from the adapter,
 * finds the one whose title matches, and returns the resource id that row's bitmap was decoded
 * from. openAchievements taps the menu button and builds the activity from the intent it started.
 * The test runs two processes in a row through MenusTest.open, so whatever the second one shows
 * came from saved preferences. AppPrompts.jumpCount is set just below the count that earns the
 * first jump achievement, so one tap earns it.
 */
package com.solbelor.ninjarush.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.ninjarush.AchievementActivity;
import com.solbelor.ninjarush.GameScreen;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.pause.MenusTest;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.util.prefs.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An achievement earned in a run: the cup, the saves, the achievements screen after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AchievementRunTest {
    /** The cup resource each row of the achievements screen shows, by title. */
    static int cupOf(AchievementActivity screen, String title) {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row each time, so rows that would be
            // off screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title)) {
                ImageView flag = (ImageView) row.findViewById(R.id.flag);
                // This requires the flag drawable to be a BitmapDrawable; getCreatedFromResId
                // gives the drawable resource it was decoded from.
                return shadowOf(((BitmapDrawable) flag.getDrawable()).getBitmap()).getCreatedFromResId();
            }
        }
        // No row has the title, so the test fails with the title as its message.
        throw new AssertionError(title);
    }

    static AchievementActivity openAchievements(GameScreen s) {
        MenusTest.tap(s, "ac1");
        // The tap starts the activity through GameGlobals.activity, so the intent is read from
        // that activity's shadow.
        Intent i = shadowOf(GameGlobals.activity).getNextStartedActivity();
        return Robolectric.buildActivity(AchievementActivity.class, i).setup().get();
    }

    @Test
    public void earnedInARunDropsTheCupIsSavedAndShowsFinishedAfterARestart() throws Exception {
        GameScreen s = MenusTest.open();
        String title = GameGlobals.activity.getString(R.string.achi_title_total_jump_1);
        assertEquals(R.drawable.emptycup, cupOf(openAchievements(s), title));
        MenusTest.startRun(s);
        // 29 plus the tap below gives 30, the count asserted next.
        AppPrompts.jumpCount = 29;
        s.tap(427, 240); // the 30th jump
        s.frame();
        assertEquals(30, AppPrompts.jumpCount);
        assertTrue(s.shows("sprite small_cup"));
        assertTrue(s.shows("label \"" + title));
        s.frames(100);
        // After 100 frames the cup sprite is gone while the run goes on.
        assertFalse("the cup goes away", s.shows("sprite small_cup"));

        // Earning the achievement writes nothing to "total_jump" yet. The pause below writes it,
        // and the value saved there is 0.
        assertEquals(-1, PrefsUtil.getInt(GameGlobals.activity, "total_jump", -1));
        MenusTest.tap(s, "pausebt");
        assertEquals(0, PrefsUtil.getInt(GameGlobals.activity, "total_jump", -1));
        MenusTest.tap(s, "resume1");
        MenusTest.runToGameOver(s);
        // At game over the run's score is saved as the best score.
        assertEquals(AppPrompts.score, PrefsUtil.getInt(GameGlobals.activity, "history_best_score", 0));
        s.close();

        // The second open resets AchievementManager, so the finished cup must come from the saves.
        s = MenusTest.open();
        assertEquals(R.drawable.small_cup, cupOf(openAchievements(s), title));
        // The next jump achievement is still shown empty.
        assertEquals(R.drawable.emptycup,
                cupOf(openAchievements(s), GameGlobals.activity.getString(R.string.achi_title_total_jump_2)));
        s.close();
    }
}
