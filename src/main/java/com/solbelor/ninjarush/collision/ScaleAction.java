/*
 * End listener that shrinks its stored node by 1/1.2, about 0.833, each time the animation it is
 * attached to ends.
 */
package com.solbelor.ninjarush.collision;

import com.solbelor.glengine3d.core.animation.listener.EndListener;
import com.solbelor.glengine3d.engine.scene.node.Node;

final class ScaleAction extends EndListener
{
	private final Node target;

	ScaleAction(final Node sprite) {
		super();
		this.target = sprite;
	}

	@Override
	public final void onEnd() {
		// Reciprocal of PressGrowAction's 1.2, so the two factors cancel.
		this.target.scale(1.0f / 1.2f);
	}
}
