/*
 * Abstract one-method callback; subclasses put their end-of-press code in onEnd.
 */
package com.solbelor.glengine3d.core.animation.listener;

/**
 * Fired once when a press on the node ends, released or cancelled.
 */
public abstract class EndListener
{
	public abstract void onEnd();
}
