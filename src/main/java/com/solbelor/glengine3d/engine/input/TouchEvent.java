/*
 * An immutable value that SceneView builds from a MotionEvent and hands to the root Node on the GL
 * thread.
 */
package com.solbelor.glengine3d.engine.input;

/**
 * A touch in virtual units (854x480, y up); actions as MotionEvent's.
 */
public final class TouchEvent
{
	/**
	 * Other masked actions, such as a move, keep their MotionEvent value and have no constant
	 * here.
	 */
	public static final int ACTION_DOWN = 0;
	public static final int ACTION_UP = 1;
	public static final int ACTION_CANCEL = 3;

	private final int action;
	private final float x;
	private final float y;

	public TouchEvent(int action, float x, float y)
	{
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public final int getAction()
	{
		return action;
	}

	public final float getX()
	{
		return x;
	}

	public final float getY()
	{
		return y;
	}
}
