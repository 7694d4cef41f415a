/*
 * Play click handler: through the ResultMenu reference it keeps, it hides the menu's game panel
 * and then starts the tutorial via GameFlow.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameFlow;

final class PlayAction extends ClickListener {
    final ResultMenu menu;

    PlayAction(ResultMenu resultMenu) {
        menu = resultMenu;
    }

    @Override
    public final void onClick() {
        menu.gamePanel.setVisible(false);
        GameFlow.startTutorial();
    }
}
