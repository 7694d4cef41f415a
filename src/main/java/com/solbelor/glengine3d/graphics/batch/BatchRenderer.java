/*
 * Two parallel lists hold each queued item and its render state at the same index. queueRegion and
 * queueBatch fill them during Node.frame, and draw replays and empties them. It also records a
 * text line per item for getDrawn. Nodes must queue again every frame, since nothing survives a
 * draw.
 */
package com.solbelor.glengine3d.graphics.batch;

import com.solbelor.glengine3d.draw.TexDrawMode;
import com.solbelor.glengine3d.graphics.batch.quad.QuadBatch;
import com.solbelor.glengine3d.graphics.sprite.Sprite;
import com.solbelor.glengine3d.texture.TextureRegion;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects what the scene queues during the update pass, in scene order, and draws it at the end
 * of the frame: regions through TexDrawMode (draw mode 1), quad batches through their own draw.
 * The render states are read at draw time, so update and draw must run on one thread.
 */
public final class BatchRenderer
{
	/**
	 * Created on first use.
	 */
	private static BatchRenderer instance;

	private final ArrayList<Object> items = new ArrayList<Object>();
	/**
	 * States are held by reference, so their values are read at draw time, not at queue time.
	 */
	private final ArrayList<Sprite> states = new ArrayList<Sprite>();
	private final TexDrawMode texDrawMode = new TexDrawMode();
	private final ArrayList<String> drawn = new ArrayList<String>();

	public static BatchRenderer getInstance()
	{
		if (instance == null)
		{
			instance = new BatchRenderer();
		}
		return instance;
	}

	public final void queueRegion(TextureRegion region, Sprite renderState)
	{
		items.add(region);
		states.add(renderState);
	}

	public final void queueBatch(QuadBatch batch)
	{
		items.add(batch);
		states.add(batch.getRenderState());
	}

	/** Draws and empties the queue; what it drew stays readable through getDrawn. */
	public final void draw(GL10 gl)
	{
		// Cleared first, so getDrawn only covers this frame.
		drawn.clear();
		for (int i = 0; i < items.size(); i++)
		{
			Object item = items.get(i);
			Sprite state = states.get(i);
			// Any item that is not a QuadBatch is taken to be a TextureRegion.
			if (item instanceof QuadBatch)
			{
				QuadBatch batch = (QuadBatch) item;
				batch.draw(gl);
				// The position comes from the batch's render state, which setTransform fills.
				drawn.add("label \"" + batch.label + "\" " + Math.round(state.x) + "," + Math.round(state.y));
			}
			else
			{
				TextureRegion region = (TextureRegion) item;
				texDrawMode.setup(region, state);
				texDrawMode.draw(gl);
				drawn.add("sprite " + (region.name != null ? region.name : "texture" + region.getTextureId() + "@"
						+ (int) region.getX() + "," + (int) region.getY()) + " " + Math.round(state.x) + ","
						+ Math.round(state.y) + (state.alpha < 1f ? " alpha " + state.alpha : ""));
			}
		}
		// Cleared so the next frame starts empty.
		items.clear();
		states.clear();
	}

	/**
	 * One line per item of the last frame, in drawing order: {@code sprite NAME X,Y} (NAME is the
	 * atlas region name, or texture ID@X,Y for a rectangle of a plain texture; X,Y the world centre
	 * in virtual units, rounded; " alpha A" when translucent) or {@code label "TEXT" X,Y} (X,Y the
	 * start of the first line).
	 */
	public final ArrayList<String> getDrawn()
	{
		return drawn;
	}
}
