/*
 * Callers subclass it. onComplete takes no arguments, so any state it needs must be held by the
 * subclass.
 */
package com.solbelor.glengine3d.engine.scene.graph.sprite.action;

/**
 * Fired by a frame sequence on the last tick of its last frame, during the last loop pass.
 */
public abstract class AnimationCallback
{
	public abstract void onComplete();
}
