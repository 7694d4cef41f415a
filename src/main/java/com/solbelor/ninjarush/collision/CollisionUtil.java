/*
 * Classifies contact between two nodes by comparing the gaps between their centres with half their
 * combined sizes, and attaches press and release scaling listeners to a node.
 */
package com.solbelor.ninjarush.collision;

import com.solbelor.glengine3d.engine.scene.node.Node;

public final class CollisionUtil
{
	// Returns 1 when the sprites do not touch, otherwise 2, 3 or 4 depending on the side of contact.
	public static final int collisionSide(final Node first, final Node second, final float tolerance,
			final boolean alternate) {
		final float height = first.getHeight();
		final float width = first.getWidth();
		final float dx = Math.abs(first.getCenterX() - second.getCenterX());
		final float dy = Math.abs(first.getCenterY() - second.getCenterY());
		if (dx > width / 2.0f + second.getWidth() / 2.0f + 1.0E-4f) {
			return 1;
		}
		if (dy > height / 2.0f + second.getHeight() / 2.0f + 1.0E-4f + tolerance) {
			return 1;
		}
		// A horizontal gap within tolerance of touching counts as side contact: with widths 10 and
		// 10 and tolerance 1, any dx from 8.9999 to 10.0001 gives 2 or 4.
		if (dx >= width / 2.0f + second.getWidth() / 2.0f - tolerance - 1.0E-4f) {
			if (first.getCenterX() > second.getCenterX()) {
				return 2;
			}
			return 4;
		}
		else {
			// When first's centre Y is below second's, first's bottom at or past second's bottom
			// gives 2, else 3; otherwise alternate picks 3 over 2.
			if (first.getCenterY() < second.getCenterY()) {
				if (first.getBottom() > second.getBottom() - 1.0E-4f) {
					return 2;
				}
				return 3;
			}
			else {
				if (alternate) {
					return 3;
				}
				return 2;
			}
		}
	}

	public static void attachActions(final Node sprite) {
		sprite.addStartListener(new PressGrowAction(sprite));
		sprite.addEndListener(new ScaleAction(sprite));
	}
}
