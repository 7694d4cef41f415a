/*
 * Completion callback bound to one Runner. hurtPreviousAnimation is read only when the animation
 * ends, so it selects whatever the Runner stored there by that moment.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

/**
 * When the animation completes, this returns the runner sprite to hurtPreviousAnimation.
 */
final class RestoreAfterHurtAction extends AnimationCallback
{
    final Runner owner;

    RestoreAfterHurtAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        this.owner.sprite.selectMode(this.owner.hurtPreviousAnimation);
    }
}
