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
                GameGlobals.world.ground.checkCollision(weapon.getChild(WeaponSpawner.weaponLayer), false);//1 is weapon
            }
        }

        // i advances only when nothing is removed, because remove(i) shifts the next weapon into
        // slot i.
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

        spawner.syncWeaponPositions();
    }
}
