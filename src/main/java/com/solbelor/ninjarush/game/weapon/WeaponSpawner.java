/*
 * Keeps a fixed pool of weapon nodes split between activeWeapons and idleWeapons, and reuses them
 * instead of creating new ones. spawnWeapon places a node beside the runner, WeaponSpawnerUpdater
 * moves active nodes and hands back those past the screen, and recycleAll returns them all. Each
 * node sits in exactly one list.
 */
package com.solbelor.ninjarush.game.weapon;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public final class WeaponSpawner {
    /**
     * Ordered oldest first, because spawnWeapon appends at the end and reclaims from index 0.
     */
    List activeWeapons = new ArrayList();
    List idleWeapons = new ArrayList();
    private Node weaponGroup;
    /**
     * weaponCount, trailCount, trailSpacing and weaponLayer are read only while building the pool;
     * spawnX and spawnOffsetX are read on every move and spawn.
     */
    public static int weaponCount = 20;
    public static int trailCount = 4;
    public static int spawnX = 28;
    public static int spawnOffsetX = 2;
    public static int trailSpacing = 15;
    public static int weaponLayer = 1;

    public WeaponSpawner(Node scene) {
        weaponGroup = scene.createChild();
        Node newSprites;
        for (int i = 0; i < weaponCount; i++) {
            newSprites = weaponGroup.createChild();
            // The main sprite goes in under tag weaponLayer at the node's origin, so the updater's
            // ground collision checks the node where the sprite is.
            newSprites.addChild(new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("weapon")), weaponLayer);
            for (int j = 0; j < trailCount; j++) {
                SingleFrameSprite weaponSprite = new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites.get("weapon"));
                // Trail copies fade with distance: with trailCount 4, alpha runs 0.32, 0.24, 0.16
                // and 0.08 at x offsets 0, -15, -30 and -45.
                weaponSprite.setColor(1, 1, 1, (trailCount - j) * 0.08F);
                newSprites.addChild(weaponSprite);
                weaponSprite.translate(-trailSpacing * j, 0);

            }
            newSprites.setVisible(false);
            idleWeapons.add(newSprites);
            weaponGroup.addChild(newSprites);
            newSprites.setScale(1.5F);
        }
        scene.addChild(weaponGroup);

        weaponGroup.addUpdateListener(new WeaponSpawnerUpdater(this));
    }

    public final void recycleAll() {
        Node weapon;
        while (activeWeapons.size() != 0) {
            weapon = (Node) activeWeapons.remove(0);
            weapon.setVisible(false);
            idleWeapons.add(weapon);
        }
    }

    public final void syncWeaponPositions() {
        Node weapon;
        for (int i = 0; i < activeWeapons.size(); i++) {
            weapon = (Node) activeWeapons.get(i);

            // Each call shifts every active weapon by spawnX plus the world's wind, for example 28
            // + 2 = 30 units when the wind is 2.
            weapon.translate(spawnX + GameGlobals.world.getWind(), 0);
        }
    }

    public final void spawnWeapon(float yPos) {
        Node weapon;

        if (idleWeapons.size() != 0) {
            weapon = (Node) idleWeapons.remove(0);
        } else {
            // With no idle node left, the oldest active weapon is reused, so at most weaponCount
            // weapons are shown; this cannot run dry while weaponCount is positive.
            weapon = (Node) activeWeapons.remove(0);
        }
        // Placed spawnOffsetX beyond the runner's right edge.
        weapon.setPosition(GameGlobals.runner.sprite.getRight() + spawnOffsetX, yPos);
        weapon.setVisible(true);
        activeWeapons.add(weapon);
    }
}
