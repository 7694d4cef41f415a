/*
 * Abstract one-method callback; subclasses put their start-of-press code in onStart.
 */
package com.solbelor.glengine3d.core.animation.listener;

/**
 * Fired when a press on the node begins.
 */
public abstract class StartListener
{
	public abstract void onStart();
}
