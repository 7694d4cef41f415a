/*
 * Set through Node.setClickListener, which also makes the node touchable.
 */
package com.solbelor.glengine3d.engine.event.listener;

/**
 * Fired when a touch that went down on the node comes up inside it.
 */
public abstract class ClickListener
{
	public abstract void onClick();
}
