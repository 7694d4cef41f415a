/*
 * Sound button listener on the pause layer: it mutes or unmutes music and sound effects together
 * and swaps the button between the voice2 and voice1 textures.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.core.audio.SoundManager;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.resource.ResourceManager;

final class ToggleSoundAction extends ClickListener
{
    final PauseMenu owner;

    ToggleSoundAction(PauseMenu owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        if (!this.owner.muted)
        {
            SoundManager.getInstance().muteMusic();
            SoundManager.getInstance().muteSounds();
            this.owner.voiceButton.setTexture((TextureRegion)ResourceManager.uiSprites.get("voice2"));
        }
        else
        {
            SoundManager.getInstance().unmuteMusic();
            SoundManager.getInstance().unmuteSounds();
            this.owner.voiceButton.setTexture((TextureRegion)ResourceManager.uiSprites.get("voice1"));
        }
        // The flag is flipped after the branch, so the branch always acts on the state from before
        // the click.
        this.owner.muted = (!this.owner.muted);
    }
}
