/*
 * Click listener that opens AchievementActivity on top of GameGlobals.activity, so
 * GameGlobals.activity must be set before the click arrives.
 */
package com.solbelor.ninjarush.game.pause;

import android.content.Intent;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.AchievementActivity;
import com.solbelor.ninjarush.game.GameGlobals;

final class AchievementAction extends ClickListener {
    AchievementAction(ResultMenu resultMenu) {
    }

    @Override
    public final void onClick() {
        Intent i = new Intent(GameGlobals.activity, AchievementActivity.class);
        GameGlobals.activity.startActivity(i);
    }
}
