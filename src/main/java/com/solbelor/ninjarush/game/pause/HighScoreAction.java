/*
 * Opens the HighScore activity from GameGlobals.activity and passes the package name resolved by
 * PackageNameHelper under the "package_name" extra. ResultMenu attaches it to the main panel's
 * gamebox button.
 */
package com.solbelor.ninjarush.game.pause;

import android.content.Intent;

import com.solbelor.gamebox.HighScore;
import com.solbelor.gamebox.PackageNameHelper;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameGlobals;

final class HighScoreAction extends ClickListener {
    HighScoreAction(ResultMenu resultMenu) {
    }

    @Override
    public final void onClick() {
        Intent i = new Intent(GameGlobals.activity, HighScore.class);
        i.putExtra("package_name", PackageNameHelper.resolvePackageName(GameGlobals.activity));
        GameGlobals.activity.startActivity(i);
    }
}
