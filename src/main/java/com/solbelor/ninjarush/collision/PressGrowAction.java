/*
 * Start listener bound to one node. When onStart fires, it scales that node by 1.2 and plays the
 * sword entry of the shared sound table, cast to SoundEffect.
 */
package com.solbelor.ninjarush.collision;

import com.solbelor.glengine3d.core.animation.listener.StartListener;
import com.solbelor.glengine3d.framework.audio.SoundEffect;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.ninjarush.resource.ResourceManager;

final class PressGrowAction extends StartListener
{
	private final Node target;

	PressGrowAction(final Node sprite) {
		super();
		this.target = sprite;
	}

	/**
	 * Grows by 1.2 and plays "sword", which must already be loaded by loadResources.
	 */
	@Override
	public final void onStart() {
		this.target.scale(1.2f);
		((SoundEffect)ResourceManager.soundEffects.get("sword")).play();
	}
}
