package com.solbelor.ninjarush.collision;

import com.solbelor.glengine3d.core.animation.listener.StartListener;
import com.solbelor.glengine3d.core.audio.Sound;
import com.solbelor.glengine3d.core.scene.node.Sprite;
import com.solbelor.ninjarush.resource.ResourceManager;

final class SwordAction extends StartListener
{
	private final Sprite target;

	SwordAction(final Sprite sprite) {
		super();
		this.target = sprite;
	}

	/**
	 * Grows by 1.2 and plays "sword", which must already be loaded by loadResources.
	 */
	@Override
	public final void onStart() {
		this.target.scale(1.2f);
		((Sound)ResourceManager.soundEffects.get("sword")).play();
	}
}
