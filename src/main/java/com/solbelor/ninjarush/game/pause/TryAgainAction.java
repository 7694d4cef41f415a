/*
 * Click that hides the result panel, then starts a new run with GameFlow.startGame.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameFlow;

final class TryAgainAction extends ClickListener {
    final ResultMenu menu;

    TryAgainAction(ResultMenu resultMenu) {
        menu = resultMenu;
    }

    @Override
    public final void onClick() {
        menu.resultPanel.setVisible(false);
        GameFlow.startGame();
    }
}
