/*
 * Result-screen click that shows the game panel, hides the result panel and stops the music,
 * working on the ResultMenu it was given.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameFlow;

final class BackToMenuAction extends ClickListener {
    final ResultMenu menu;

    BackToMenuAction(ResultMenu resultMenu) {
        menu = resultMenu;
    }

    @Override
    public final void onClick() {
        menu.gamePanel.setVisible(true);
        menu.resultPanel.setVisible(false);
        GameFlow.stopMusic();
    }
}
