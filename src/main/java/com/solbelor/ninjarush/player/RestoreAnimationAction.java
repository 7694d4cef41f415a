/*
 * Animation completion callback that switches the runner's sprite back to the mode stored in
 * previousAnimation.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

final class RestoreAnimationAction extends AnimationCallback
{
    final Runner owner;

    RestoreAnimationAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        this.owner.sprite.selectMode(this.owner.previousAnimation);
    }
}
