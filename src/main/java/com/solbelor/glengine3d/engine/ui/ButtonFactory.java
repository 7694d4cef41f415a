/*
 * Turns one sprite into a button. The click listener makes it touchable, and the start and end
 * listeners, which Node fires when a press begins and ends, swap the region. Each anonymous
 * listener holds its own sprite and regions, so buttons never share state.
 */
package com.solbelor.glengine3d.engine.ui;

import com.solbelor.glengine3d.core.animation.listener.EndListener;
import com.solbelor.glengine3d.core.animation.listener.StartListener;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.texture.TextureRegion;

/**
 * Buttons: a sprite that shows the normal region, the pressed one while it is held, and clicks.
 * The caller adds it to a parent.
 */
public final class ButtonFactory
{
	public static SingleFrameSprite createButton(final TextureRegion pressed, final TextureRegion normal,
			ClickListener listener)
	{
		final SingleFrameSprite button = new SingleFrameSprite(normal);
		// The touch flag is set even when the listener is null; the sprite then swaps regions but
		// never clicks.
		button.setClickListener(listener);
		button.addStartListener(new StartListener()
		{
			@Override
			public void onStart()
			{
				button.setTexture(pressed);
			}
		});
		button.addEndListener(new EndListener()
		{
			@Override
			public void onEnd()
			{
				button.setTexture(normal);
			}
		});
		return button;
	}
}
