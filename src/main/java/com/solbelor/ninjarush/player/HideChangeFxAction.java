/*
 * Completion callback bound to one Runner. It reads changeFxSprite when it fires, so it hides
 * whichever sprite the Runner holds at that moment and leaves the sprite attached.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

/**
 * When the animation completes, this hides the owner's changeFxSprite.
 */
final class HideChangeFxAction extends AnimationCallback
{
    final Runner owner;

    HideChangeFxAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        this.owner.changeFxSprite.setVisible(false);
    }
}
