package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.engine.event.UpdateListener;

/**
 * Each update is passed on to TrackSpawner.updateRows for the owning TrackSpawner.
 */
final class GroundUpdater
        implements UpdateListener
{
    final TrackSpawner owner;

    GroundUpdater(TrackSpawner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onUpdate()
    {
        TrackSpawner.updateRows(this.owner);
    }
}
