/*
 * Drives the menus the way a player does. open() resets AchievementManager's statics before
 * building and loading a GameScreen, as a new process would. tap() finds a sprite by its atlas
 * name in the recorded draw list and taps its drawn position. startRun() taps Play then Skip, and
 * runToGameOver() runs frames until GameFlow.state is 4. The code asserts state 2 after starting
 * or resuming a run and 3 while paused. Each test starts with a loaded screen from @Before and
 * closes it in @After, and the helpers share the GameGlobals and AppPrompts statics.
 */
package com.solbelor.ninjarush.pause;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.solbelor.gamebox.HighScore;
import com.solbelor.glengine3d.core.audio.SoundManager;
import com.solbelor.glengine3d.framework.audio.Music;
import com.solbelor.ninjarush.AchievementActivity;
import com.solbelor.ninjarush.GameScreen;
import com.solbelor.ninjarush.NinjaRushSignupActivity;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.stub.StubServer;
import com.solbelor.util.prefs.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main menu, the result panel and the pause layer of a run, as the player taps them. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    GameScreen screen;

    /** A new process: achievements are loaded again from the saved settings. */
    public static GameScreen open() throws Exception {
        // Reset before the GameScreen exists, so the new activity reloads achievements from the
        // saved settings instead of keeping the previous screen's counts.
        AchievementManager.initialized = false;
        AchievementManager.clearCount = 0;
        GameScreen s = new GameScreen();
        s.load();
        return s;
    }

    /** Taps the middle of the drawn sprite of that atlas name. */
    public static void tap(GameScreen s, String name) {
        for (String d : s.drawn()) {
            if (d.startsWith("sprite " + name + " ")) {
                // A drawn entry reads "sprite <name> <x>,<y>", so "sprite play1 200,300" taps
                // (200,300). The space after the name in the match keeps play1 from matching a
                // longer name that starts with it.
                String[] xy = d.split(" ")[2].split(",");
                s.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                // One extra frame after tap's own, so the screen the tap leads to is drawn before
                // the next lookup.
                s.frame();
                return;
            }
        }
        // The message lists everything that was drawn, to show what was there instead.
        throw new AssertionError(name + " not drawn: " + s.drawn());
    }

    /** Play, then Skip: a run without the tutorial. */
    public static void startRun(GameScreen s) {
        tap(s, "play1");
        tap(s, "skip2");
        assertEquals(2, AppPrompts.gameState);
    }

    public static void runToGameOver(GameScreen s) {
        // Up to 20000 frames. The one extra frame afterwards draws the result panel.
        for (int i = 0; i < 20000 && GameFlow.state != 4; i++) s.frame();
        assertEquals(4, GameFlow.state);
        s.frame();
    }

    Intent started() {
        // Each call takes the next started intent, so calls match starts one to one and return
        // null when none is left.
        return shadowOf(GameGlobals.activity).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        screen = open();
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void menuAndResultButtonsOpenWhatTheyName() throws Exception {
        tap(screen, "ac1");
        assertEquals(AchievementActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "gb1");
        assertEquals(HighScore.class.getName(), started().getComponent().getClassName());
        // The server is started for more1 and always stopped in finally.
        StubServer stub = StubServer.start(0).pointClients();
        try {
            tap(screen, "more1");
            Intent more = null;
            // Polls up to 500 times, 10 ms apart, because the intent is started some time after
            // the tap.
            for (int i = 0; i < 500 && more == null; i++, Thread.sleep(10)) more = started();
            assertEquals(Intent.ACTION_VIEW, more.getAction());
        } finally {
            stub.stop();
        }

        startRun(screen);
        runToGameOver(screen);
        // Takes the sign-up intent from the first game over, so the next started() returns the
        // achievements one.
        started(); // the first game over's sign-up
        tap(screen, "b_ac1");
        assertEquals(AchievementActivity.class.getName(), started().getComponent().getClassName());
        tap(screen, "b_submit1");
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(name.isShowing());
        // Dismissed without submitting.
        name.dismiss();

        tap(screen, "b_tryagain1");
        assertEquals(2, GameFlow.state);
        // Try again leaves the result panel and shows the new run's pause button.
        assertFalse(screen.shows("sprite b_tryagain1"));
        assertTrue(screen.shows("sprite pausebt"));
        runToGameOver(screen);
        tap(screen, "b_quit1");
        assertTrue(screen.shows("sprite play1"));
        assertFalse(screen.shows("sprite b_quit1"));
    }

    @Test
    public void pauseResumeSoundToggleAndQuitInARun() throws Exception {
        startRun(screen);
        screen.frames(20);
        tap(screen, "pausebt");
        assertEquals(3, GameFlow.state);
        int score = AppPrompts.score;
        screen.frames(20);
        // The score does not move during 20 frames while paused.
        assertEquals(score, AppPrompts.score);
        assertTrue(screen.shows("sprite resume1"));
        // Pausing saves the current score as the best score.
        assertEquals(score, PrefsUtil.getInt(GameGlobals.activity, "history_best_score", 0));

        // The music ResourceManager loaded; its player's left volume shows whether music is muted.
        Music bg = (Music) ResourceManager.music.get("bg");
        tap(screen, "voice1");
        // voice1 mutes sounds and music together: isSoundMuted is true and the music volume is 0.
        assertTrue(SoundManager.getInstance().isSoundMuted());
        assertEquals(0f, shadowOf(bg.player).getLeftVolume(), 0f);
        assertTrue(screen.shows("sprite voice2"));
        tap(screen, "voice2");
        assertFalse(SoundManager.getInstance().isSoundMuted());
        assertEquals(1f, shadowOf(bg.player).getLeftVolume(), 0f);
        assertTrue(screen.shows("sprite voice1"));

        tap(screen, "resume1");
        assertEquals(2, GameFlow.state);
        assertFalse(screen.shows("sprite resume1"));
        screen.frames(5);
        assertTrue(AppPrompts.score > score);
        // Resuming the game also resumes the music that was paused with it.
        assertEquals(Music.PLAYING, bg.getState());

        // The Menu key pauses the run like the pause button does.
        screen.view.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        screen.frame();
        assertEquals(3, GameFlow.state);
        assertTrue(screen.shows("sprite quit1"));
        tap(screen, "quit1");
        assertTrue(screen.shows("sprite b_tryagain1"));
        // Quit shows the result panel with the run's score as a label, removes the runner and the
        // pause button, and stops the music.
        assertTrue(screen.shows("label \"" + AppPrompts.score + "\""));
        assertFalse(screen.shows("sprite runningman"));
        assertFalse(screen.shows("sprite pausebt"));
        assertEquals(Music.STOPPED, bg.getState());
        tap(screen, "b_tryagain1");
        // The score at the restart; five frames later it must be higher.
        int again = AppPrompts.score;
        screen.frames(5);
        assertTrue(AppPrompts.score > again);
    }

    @Test
    public void firstGameOverOpensSignUpThenAHighScoreAsksForARatingOnce() throws Exception {
        startRun(screen);
        // Set before the run ends. The first game over opens sign-up in mode 2, not a rating
        // dialog.
        AppPrompts.score = 3000;
        runToGameOver(screen);
        Intent signup = started();
        assertEquals(NinjaRushSignupActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals(2, signup.getIntExtra("PARAM_SINGUP_MODE", 0));
        NinjaRushSignupActivity page = Robolectric.buildActivity(NinjaRushSignupActivity.class, signup).setup().get();
        // Canceling sign-up finishes the page without starting anything, and no dialog is open.
        page.findViewById(com.solbelor.bannerad.R.id.cancel_button).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        tap(screen, "b_tryagain1");
        // With 2600, the second game over shows the rating dialog, whose positive button opens the
        // store page for this package.
        AppPrompts.score = 2600;
        runToGameOver(screen);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(GameGlobals.activity.getString(R.string.rate_title), shadowOf(rate).getTitle().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the click's intent is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = started();
        assertEquals("market://details?id=" + GameGlobals.activity.getPackageName(), store.getDataString());

        tap(screen, "b_tryagain1");
        AppPrompts.score = 2700;
        runToGameOver(screen);
        // A third game over at 2700 shows no new dialog, since the latest is still the first one,
        // and nothing is started.
        assertEquals(rate, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(started());
    }
}
