/*
 * Click that posts GameGlobals.submitScore to the main thread of GameGlobals.activity, so the
 * click itself returns at once.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameGlobals;

final class SubmitScoreAction extends ClickListener {
    SubmitScoreAction(ResultMenu resultMenu) {
    }

    @Override
    public final void onClick() {
        // Clicks come on the GL thread; the name dialog belongs on the main thread.
        GameGlobals.activity.runOnUiThread(new Runnable() {
            public void run() {
                GameGlobals.submitScore();
            }
        });
    }
}
