/*
 * Adapter from the update-listener interface to the static Runner.update, carrying the one Runner
 * it was created for.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.event.UpdateListener;

/**
 * Each update is passed on to Runner.update for the owning Runner.
 */
final class RunnerUpdater
        implements UpdateListener
{
    final Runner owner;

    RunnerUpdater(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onUpdate()
    {
        Runner.update(this.owner);
    }
}
