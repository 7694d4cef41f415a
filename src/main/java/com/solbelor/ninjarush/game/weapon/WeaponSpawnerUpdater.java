/*
 * Runs on each update of the weapon group. It checks every active weapon against the world's
 * ground, returns weapons past x 854 to the idle list, then moves the remaining ones through
 * syncWeaponPositions.
 */
package com.solbelor.ninjarush.game.weapon;

import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.ninjarush.game.GameGlobals;

final class WeaponSpawnerUpdater implements UpdateListener {
    final WeaponSpawner spawner;

    WeaponSpawnerUpdater(WeaponSpawner weaponSpawner) {
        spawner = weaponSpawner;
    }

    @Override
    public final void onUpdate() {
        Node weapon;
        if (spawner.activeWeapons.size() != 0) {
            for (int j = 0; j < spawner.activeWeapons.size(); j++) {
                weapon = (Node) spawner.activeWeapons.get(j);
                // The weapon node stands at its main sprite's place; the sprite itself sits at the
                // node's origin.
                GameGlobals.world.ground.checkCollision(weapon, false);
            }
        }

        // The index advances only when nothing is removed, because remove(i) shifts the next
        // weapon into slot i.
        for (int i = 0; i < spawner.activeWeapons.size();) {
            weapon = (Node) spawner.activeWeapons.get(i);
            if (weapon.getX() > 854) {
                weapon.setVisible(false);
                spawner.idleWeapons.add(weapon);
                spawner.activeWeapons.remove(i);
            } else {
                i++;
            }
        }

        // Movement comes after the bounds check, so a weapon pushed past 854 here is recycled on
        // the next update.
        spawner.syncWeaponPositions();
    }
}
