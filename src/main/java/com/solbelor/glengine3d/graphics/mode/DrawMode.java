/*
 * Base of draw strategies: a subclass does all of its drawing in draw with the GL handle it is
 * given.
 */
package com.solbelor.glengine3d.graphics.mode;

import javax.microedition.khronos.opengles.GL10;

/**
 * A way of drawing what was set up before, on the GL thread.
 */
public abstract class DrawMode
{
	public abstract void draw(GL10 gl);
}
