/*
 * Runs on the GL thread inside Node.frame, after velocity has moved the node.
 */
package com.solbelor.glengine3d.engine.event;

/**
 * Called once per update tick while its node is visible and not paused.
 */
public interface UpdateListener
{
	void onUpdate();
}
