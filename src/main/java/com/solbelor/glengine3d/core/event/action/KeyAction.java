/*
 * SceneView ignores the returned flag; it consumes the key once queued.
 */
package com.solbelor.glengine3d.core.event.action;

/**
 * Run on the GL thread when BACK or MENU is pressed while its node is visible; true if handled.
 */
public abstract class KeyAction
{
	public abstract boolean onKey();
}
