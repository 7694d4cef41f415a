/*
 * Update listener on the WindController's own scene node that calls that node's update on every
 * tick.
 */
package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.engine.event.UpdateListener;

final class SceneUpdater
        implements UpdateListener
{
    final WindController owner;

    SceneUpdater(WindController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onUpdate()
    {
        this.owner.scene.update();
    }
}
