/*
 * Completion callback bound to one Runner. It reads renewSprite when it fires, so it hides
 * whichever sprite the Runner holds at that moment and leaves the sprite attached.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

/**
 * When the animation completes, this hides the owner's renewSprite.
 */
final class HideRenewSpriteAction extends AnimationCallback
{
    final Runner owner;

    HideRenewSpriteAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        this.owner.renewSprite.setVisible(false);
    }
}
