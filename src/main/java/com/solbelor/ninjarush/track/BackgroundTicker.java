/*
 * Per-update tick for the scrolling background: it moves both halves sideways by the wind speed,
 * wraps a half that has left the screen, adds distance to the score and refreshes the HUD text.
 */
package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.game.GameGlobals;

final class BackgroundTicker
        implements UpdateListener
{
    final ScrollingBackground owner;
    private final SingleFrameSprite[] sprites;

    BackgroundTicker(ScrollingBackground owner, SingleFrameSprite[] sprites)
    {
        this.owner = owner;
        this.sprites = sprites;
    }

    @Override
    public final void onUpdate()
    {
        int i;
        for (i = 0; i < 2; i++)
        {
            this.sprites[i].translate(WindController.getWindSpeed(), 0.0F);
        }
        // a half that has scrolled out to the left is placed right behind the other half
        for (i = 0; i < 2; i++)
            if (this.sprites[i].getRight() < 0.0F)
            {
                int j = (i + 1) % 2;

                // The 1-unit overlap closes the seam: if the other half ends at 847, this half now
                // starts at 846.
                this.sprites[i].setLeftBottom(this.sprites[j].getRight() - 1.0F, this.sprites[j].getBottom());
            }
        // Wind -10, -20 and -30 give 1, 2 and 3 points per update, and a wind of 0 gives none.
        i = WindController.getWind() / -10;
        if (AppPrompts.gameState != 1)
            AppPrompts.score += i;
        GameGlobals.pauseMenu.updateScore();
    }
}
