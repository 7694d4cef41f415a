/*
 * Click listener on the pause button that hands each click to pauseGame on the PauseMenu it was
 * built with.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;

final class PauseGameAction extends ClickListener
{
    final PauseMenu owner;

    PauseGameAction(PauseMenu owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        this.owner.pauseGame();
    }
}
