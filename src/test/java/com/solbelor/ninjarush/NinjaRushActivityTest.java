/*
 * Each test opens a fresh GameScreen and closes it afterwards. play() loads the game, taps Play
 * and Skip, and requires GameFlow.state 2; the tests compare that against 3 after pausing. The
 * screen is checked through recorded sprite and label strings, so visibility is tested by prefix.
 */
package com.solbelor.ninjarush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game screen as FirstPage starts it: loading, the main menu, pausing on leaving and Back, release. */
@RunWith(RobolectricTestRunner.class)
public class NinjaRushActivityTest {
    private GameScreen screen;

    @Before
    public void open() throws Exception {
        screen = new GameScreen();
    }

    @After
    public void close() {
        // Null when a test has already closed the screen itself, so the close does not run twice.
        if (screen != null) screen.close();
    }

    private void play() throws Exception {
        screen.load();
        screen.tap(200, 300); // Play
        screen.tap(700, 330); // Skip
        assertEquals(2, GameFlow.state);
    }

    @Test
    public void loadingScreenThenMainMenu() throws Exception {
        // A single frame before loading shows the loading label and not the menu.
        screen.frame();
        assertTrue(screen.shows("label \"Loading..."));
        assertFalse(screen.shows("sprite play1"));
        screen.load();
        assertFalse(screen.shows("label \"Loading..."));
        assertTrue(screen.shows("sprite play1"));
        assertTrue(screen.shows("sprite ac1"));
    }

    @Test
    public void leavingTheScreenPausesAndDestroyReleases() throws Exception {
        play();
        // Pausing the activity alone moves the game to state 3, and the next frame draws the
        // resume button.
        screen.controller.pause();
        assertEquals(3, GameFlow.state);
        screen.frame();
        assertTrue(screen.shows("sprite resume1"));
        screen.close();
        // Cleared so that @After does not close the screen again.
        screen = null;
        // After destroy, both the pauseMenu and the activity globals are null.
        assertNull(GameGlobals.pauseMenu);
        assertNull(GameGlobals.activity);
    }

    @Test
    public void backWhilePlayingPauses() throws Exception {
        NinjaRushActivity activity = screen.controller.get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        play();
        // onKeyDown returns true for Back during a run, so the key is consumed instead of leaving
        // the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        screen.frame();
        assertEquals(3, GameFlow.state);
        assertTrue(screen.shows("sprite resume1"));
        screen.tap(477, 110); // Resume
        assertEquals(2, GameFlow.state);
    }
}
