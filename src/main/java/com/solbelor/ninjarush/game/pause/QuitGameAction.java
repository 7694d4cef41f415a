package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;

/**
 * This leaves the paused game for the game-over panel with its scores; the scene and the HUD are
 * hidden but not resumed here.
 */
final class QuitGameAction extends ClickListener
{
    final PauseMenu owner;

    QuitGameAction(PauseMenu owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        GameFlow.stopMusic();
        this.owner.pauseLayer.setVisible(false);
        GameGlobals.scene.setVisible(false);
        this.owner.scene.setVisible(false);
        GameGlobals.resultMenu.refreshScores();
        GameGlobals.resultMenu.resultPanel.setVisible(true);
        GameFlow.stopMusic();
    }
}
