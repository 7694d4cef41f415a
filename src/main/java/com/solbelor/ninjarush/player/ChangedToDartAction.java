/*
 * Completion callback bound to one Runner that switches its sprite to the shared
 * Runner.dartAnimation. The loop count is set before selectMode is called. The Runner's sprite and
 * GameGlobals.world must both exist when the callback fires.
 */
package com.solbelor.ninjarush.player;

import com.solbelor.glengine3d.framework.audio.SoundEffect;
import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.resource.ResourceManager;

/**
 * When the animation completes, this plays "changed", runs dartAnimation twice and switches the
 * world to strong wind.
 */
final class ChangedToDartAction extends AnimationCallback
{
    final Runner owner;

    ChangedToDartAction(Runner owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        ((SoundEffect)ResourceManager.soundEffects.get("changed")).play();
        this.owner.sprite.setLoopCount(2);
        this.owner.sprite.selectMode(Runner.dartAnimation);
        GameGlobals.world.windStrong();
    }
}
