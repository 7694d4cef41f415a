/*
 * Holds the GL handle for one pass and a queue of sprites: deferDraw only records a sprite, and gl
 * must be set before drawDeferred runs.
 */
package com.solbelor.glengine3d.scene.render;

import com.solbelor.glengine3d.sprite.EffectSprite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * An immediate-drawing pass: the GL to draw with, and the translucent sprites put off until the
 * opaque ones are drawn.
 */
public final class RenderContext
{
	public GL10 gl;
	private final ArrayList<EffectSprite> deferred = new ArrayList<EffectSprite>();

	public final void deferDraw(EffectSprite sprite)
	{
		deferred.add(sprite);
	}

	public final void drawDeferred()
	{
		// Draws the sprites in the order they were added, then empties the queue for the next
		// pass.
		for (int i = 0; i < deferred.size(); i++)
		{
			deferred.get(i).draw(gl);
		}
		deferred.clear();
	}
}
