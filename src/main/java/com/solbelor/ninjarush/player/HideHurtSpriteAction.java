/*
 * Animation completion callback that hides the owning Runner's hurtSprite once the animation ends.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

final class HideHurtSpriteAction extends AnimationCallback
{
    final Runner owner;

    HideHurtSpriteAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        this.owner.hurtSprite.setVisible(false);
    }
}
