/*
 * Completion callback that holds the button it hides, fixed at construction, with the TrackSpawner
 * kept beside it, so each button needs its own instance.
 */
package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.sprite.FrameAnimation;
import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;

/**
 * When its animation completes, this hides the button it was given; the button stays attached,
 * only invisible.
 */
final class HideAnimationAction extends AnimationCallback
{
    final TrackSpawner owner;
    private final FrameAnimation button;

    HideAnimationAction(TrackSpawner owner, FrameAnimation button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onComplete()
    {
        this.button.setVisible(false);
    }
}
