/*
 * Animation completion callback whose onComplete does nothing when the animation ends.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

final class NoOpAction extends AnimationCallback
{
    final Runner owner;

    NoOpAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
    }
}
