/*
 * Per-frame animation for CupSprite: once the visible cup climbs above y 40 it switches to
 * velocity -2, and when it drops below -60 on that downward leg it stops and hides.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.glengine3d.engine.event.UpdateListener;

final class CupUpdater implements UpdateListener {
    final CupSprite sprite;

    CupUpdater(CupSprite cupSprite) {
        sprite = cupSprite;
    }

    @Override
    public final void onUpdate() {
        if (sprite.cupNode.isVisible()) {
            if (sprite.cupNode.getY() > 40) {
                sprite.cupNode.setVelocity(0, -2);
            } else if (sprite.cupNode.getY() < -60 && sprite.cupNode.getVelocityY() == -2) {
                sprite.cupNode.setVelocity(0, 0);
                sprite.cupNode.setVisible(false);
            }
        }
    }
}
