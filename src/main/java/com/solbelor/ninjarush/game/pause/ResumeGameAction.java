/*
 * Click listener on the resume button that hands each click to resumeGame on its owning PauseMenu.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.listener.ClickListener;

final class ResumeGameAction extends ClickListener
{
    final PauseMenu owner;

    ResumeGameAction(PauseMenu owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        this.owner.resumeGame();
    }
}
