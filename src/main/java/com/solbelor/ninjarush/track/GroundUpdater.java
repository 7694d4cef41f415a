package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.engine.event.UpdateListener;

/**
 * Each update is passed on to TrackSpawner.updateRows for the owning TrackSpawner.
 */
final class GroundUpdater
        implements UpdateListener
{
    final TrackSpawner owner;

    GroundUpdater(TrackSpawner paramTrackSpawner)
    {
        this.owner = paramTrackSpawner;
    }

    @Override
    public final void onUpdate()
    {
        TrackSpawner.updateRows(this.owner);
    }
}
