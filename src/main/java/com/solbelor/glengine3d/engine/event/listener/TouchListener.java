/*
 * Override the event form to read the action or coordinates, or the no-argument form when only the
 * touch matters. By default nothing is consumed.
 */
package com.solbelor.glengine3d.engine.event.listener;

import com.solbelor.glengine3d.engine.input.TouchEvent;

/**
 * Sees every touch that no pressed node took while its node is visible; true stops the touch
 * there. Override either form.
 */
public abstract class TouchListener
{
	public boolean onTouch(TouchEvent event)
	{
		return onTouch();
	}

	public boolean onTouch()
	{
		return false;
	}
}
