package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameGlobals;

final class MoreGamesAction extends ClickListener {
    MoreGamesAction(ResultMenu resultMenu) {
    }

    @Override
    public final void onClick() {
        GameGlobals.submitScore();
    }
}
