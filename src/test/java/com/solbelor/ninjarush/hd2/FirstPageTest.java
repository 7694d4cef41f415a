/*
 * On a fresh install, FirstPage finishes after its banner time and starts the sign-up page in mode
 * 1. Pressing Back there finishes that page and starts the game. Once "has_sign_up_successful" is
 * saved, the same start goes straight to the game. next() holds the shared wait: it idles the main
 * looper for SHOW_TIME and requires the page to be finishing before it reads the started intent.
 */
package com.solbelor.ninjarush.hd2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;
import com.solbelor.ninjarush.NinjaRushActivity;
import com.solbelor.ninjarush.NinjaRushSignupActivity;
import com.solbelor.util.prefs.PrefsUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start page leads to sign-up (mode 1, which then goes on to the game) or to the game. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {
    static Intent next(FirstPage page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerFirstPage.SHOW_TIME));
        assertTrue(page.isFinishing());
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void leadsToSignUpThenTheGameOrStraightToTheGame() {
        Intent signup = next(Robolectric.setupActivity(FirstPage.class));
        assertEquals(NinjaRushSignupActivity.class.getName(), signup.getComponent().getClassName());
        // 0 is the default, so the assertion also fails if the extra is missing.
        assertEquals(1, signup.getIntExtra("PARAM_SINGUP_MODE", 0));
        NinjaRushSignupActivity page = Robolectric.buildActivity(NinjaRushSignupActivity.class, signup).setup().get();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        assertEquals(NinjaRushActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Saved before the second FirstPage is set up, which then skips sign-up.
        PrefsUtil.putBoolean(page, "has_sign_up_successful", true);
        Intent game = next(Robolectric.setupActivity(FirstPage.class));
        assertEquals(NinjaRushActivity.class.getName(), game.getComponent().getClassName());
    }
}
