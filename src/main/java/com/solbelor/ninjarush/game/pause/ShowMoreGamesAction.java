/*
 * Click that opens the more-games list for this app's package through AdLauncher.
 * GameGlobals.activity must be set by then, and the menu argument is not kept.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.bannerad.util.AdLauncher;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameGlobals;

final class ShowMoreGamesAction extends ClickListener {
    ShowMoreGamesAction(ResultMenu resultMenu) {
    }

    @Override
    public final void onClick() {
        AdLauncher.showMoreGames(GameGlobals.activity, GameGlobals.activity.getPackageName());
    }
}
