package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

/**
 * When the animation completes, this hides the owner's changeFxSprite.
 */
final class HideSecondButtonAction extends AnimationCallback
{
    final Runner owner;

    HideSecondButtonAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        this.owner.changeFxSprite.setVisible(false);
    }
}
