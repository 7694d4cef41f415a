package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.framework.audio.SoundEffect;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.FrameAnimation;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.sprite.frame.FrameRule;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.util.RandomUtil;
import com.solbelor.glengine3d.math.geom.Point;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.game.Tutorial;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.collision.CollisionUtil;

import java.util.ArrayList;

/**
 * Builds the pools of track segments, enemies, dart-food pickups and the
 * parts that ride along with them, spawns and recycles rows, and runs the
 * collision checks the game loop calls into.
 */
public final class TrackSpawner {
    /** Spawn gap used after a fly row when the next row is a fly row again. */
    static int baseGap = 100;

    /**
     * Shared result returned by {@link #findHit} when no fly bamboo is in range.
     */
    public static final Point noHit = new Point((byte) 0);

    /** Walking speed of the enemies on a row. */
    static int scrollSpeed = 3;
    private static final FrameRule bloodParams = new FrameRule(7, (byte) 0);
    private static final FrameRule foodParams = new FrameRule(8, (byte) 0);
    private static final FrameRule enemyParams = new FrameRule(1, (byte) 0);
    private static final FrameRule hurtParams = new FrameRule(2, (byte) 0);
    /**
     * Slot of the most recently spawned row; the spawn gap is measured from its right edge.
     */
    int slot;
    private int hitIndex;

    /**
     * The gameplay rows: they scroll, are checked for collisions and get
     * recycled once they leave the screen.
     */
    Node[] rows = new Node[6];
    /**
     * A second set of child nodes created alongside {@link #rows}; they are
     * kept hidden.
     */
    private Node[] backRows = new Node[6];
    /**
     * Space required past the last row before the next spawn; reset after every spawn.
     */
    int spawnGap = 100;
    int cursor = 0;
    int tick = 0;
    /**
     * When false the next spawn is a fly row, when true a ground row.
     */
    boolean alternate = true;
    ArrayList enemyList = new ArrayList();
    ArrayList deadFrames = new ArrayList();
    ArrayList deadFrames2 = new ArrayList();
    ArrayList foodList = new ArrayList();
    ArrayList eatList = new ArrayList();
    ArrayList pooledList = new ArrayList();
    Point hitResult = new Point();
    ArrayList shadowParts = new ArrayList();
    private ArrayList tempList = new ArrayList();
    private ArrayList bamPool = new ArrayList();
    private ArrayList leftBamPool = new ArrayList();
    private ArrayList rightBamPool = new ArrayList();
    private ArrayList underBamPool = new ArrayList();
    private ArrayList dre3Pool = new ArrayList();
    private ArrayList dre1Pool = new ArrayList();
    private ArrayList enemyPool = new ArrayList();
    ArrayList flyLeftPool = new ArrayList();
    ArrayList flyMidPool = new ArrayList();
    ArrayList flyRightPool = new ArrayList();
    private ArrayList fragPool = new ArrayList();
    private ArrayList hurtBloodPool = new ArrayList();
    private ArrayList dre4Pool = new ArrayList();
    private ArrayList daoPool = new ArrayList();
    private ArrayList swordPool = new ArrayList();
    private ArrayList dre5Pool = new ArrayList();
    private ArrayList bloodPool = new ArrayList();
    private ArrayList foodPool = new ArrayList();
    private Node root;

    /**
     * Fills the pools via {@link #initPools}, creates the 6 row nodes under
     * a new root, lays out the first row with {@link #reset} and registers
     * the {@link GroundUpdater} that drives the per-frame scrolling.
     */
    public TrackSpawner(Node parent) {
        // Pools are filled first because reset() below builds the starting row from them.
        initPools(parent);
        root = parent.createChild();
        for (int i = 0; i < 6; i++) {
            rows[i] = root.createChild();
            backRows[i] = root.createChild();
            rows[i].setVisible(false);
            backRows[i].setVisible(false);
        }
        // reset() needs all 6 rows to exist, since it walks every row before spawning.
        reset();
        root.addUpdateListener(new GroundUpdater(this));
    }

    /** Index of the row the player is currently on. */
    public final int getCursor() {
        return cursor;
    }

    /**
     * Hides every row, returns its children to the pools and lays out a
     * long starting row at slot 0.
     */
    public final void reset() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setVisible(false);
            // On the first call the rows are empty, so nothing is returned to the pools.
            recycleRow(rows[i]);
        }
        slot = 0;
        spawnRow(-1);
    }

    /**
     * Reports whether {@code row} is a fly bamboo row (it carries a left fly
     * bam under tag 8).
     */
    public static boolean hasFlyBam(Node row) {
        return row.findChild(8) != null;
    }

    /**
     * Collision pass against every visible row that overlaps {@code box}
     * horizontally. Touching an enemy either kills the player (when
     * {@code strike} is set and the player is not attacking) or kills the
     * enemy and shows its death parts. With {@code strike} set, a falling
     * sword kills the player and the two pickup kinds are collected.
     */
    public final boolean checkCollision(Node box, boolean strike) {
        for (int i = 0; i < rows.length; i++) {
            // Rows lying wholly to the left or right of box are skipped.
            if (rows[i].isVisible() && !(rows[i].getLeft() > box.getRight()) && !(rows[i].getRight() < box.getLeft())) {
                enemyList.clear();
                deadFrames.clear();
                deadFrames2.clear();
                rows[i].collectChildren(7, enemyList);
                rows[i].collectChildren(11, deadFrames);
                rows[i].collectChildren(12, deadFrames2);
                for (int j = 0; j < enemyList.size(); j++) {
                    Node other = (Node) enemyList.get(j);
                    // Any collisionSide result other than 1 counts as contact.
                    if (other.isVisible() && touches(other, rows[i], box)) {
                        if (strike && !GameGlobals.runner.isTransforming()) {
                            // isInvincible() keeps hurt() and removeLastBlood() from firing again
                            // while several enemies touch the player.
                            if (strike && !GameGlobals.runner.isInvincible()) {
                                GameGlobals.runner.hurt();
                                GameGlobals.pauseMenu.removeLastBlood(true);
                            }
                        } else {
                            // Death parts are looked up by the enemy's index j, which relies on
                            // spawnRow adding enemy, fragment and hurt animation in lockstep.
                            other.setVisible(false);
                            ((Node) deadFrames.get(j)).setCenter(
                                    other.getCenterX(), other.getCenterY());
                            ((Node) deadFrames.get(j)).setVisible(true);
                            ((Node) deadFrames2.get(j)).setCenter(
                                    other.getCenterX(), other.getCenterY());
                            ((Node) deadFrames2.get(j)).setVisible(true);
                            ((SoundEffect) ResourceManager.soundEffects
                                    .get("enemy_die")).play();
                            AppPrompts.killCount++;
                        }
                    }
                }
                if (strike) {
                    Node sword = rows[i].findChild(16);
                    if (sword != null && sword.isVisible()
                            && !GameGlobals.runner.isInvincible()
                            && touches(sword, rows[i], box)) {
                        GameGlobals.runner.hurt();
                        GameGlobals.pauseMenu.removeLastBlood(true);
                    }
                    foodList.clear();
                    rows[i].collectChildren(14, foodList);
                    for (int j = 0; j < foodList.size(); j++) {
                        Node other = (Node) foodList.get(j);
                        if (other.isVisible() && touches(other, rows[i], box)) {
                            GameGlobals.runner.showRenewBlood();
                            other.setVisible(false);
                            GameGlobals.pauseMenu.addBlood();
                            ((SoundEffect) ResourceManager.soundEffects
                                    .get("eat")).play();
                        }
                    }
                    eatList.clear();
                    rows[i].collectChildren(15, eatList);
                    for (int j = 0; j < eatList.size(); j++) {
                        Node other = (Node) eatList.get(j);
                        if (other.isVisible() && touches(other, rows[i], box)) {
                            GameGlobals.runner.showChangeFx();
                            other.setVisible(false);
                            GameGlobals.pauseMenu.addDartFood();
                            ((SoundEffect) ResourceManager.soundEffects
                                    .get("eat")).play();
                        }
                    }
                }
            }
        }

        // The result is always true.
        return true;
    }

    /**
     * A row's child is placed in the row's own space, so for the check it is taken into the row's
     * parent space, where box is.
     */
    private static boolean touches(Node child, Node row, Node box) {
        child.translate(row.getX(), row.getY());
        boolean contact = CollisionUtil.collisionSide(child, box, 0.0F, true) != 1;
        child.translate(-row.getX(), -row.getY());
        return contact;
    }

    /** Y of the fly row last matched by {@link #findHit}. */
    public final float getHitY() {
        // Before any findHit call, hitIndex is 0, so this reads row 0.
        return rows[hitIndex].getCenterY();
    }

    /**
     * Finds a visible fly bamboo row that {@code x} lands on or within 50px
     * of. {@code hitResult.x} is clamped to the row's start or end when
     * {@code x} lies just outside it.
     */
    public final Point findHit(float x) {
        // The first matching fly row in array order wins, not the nearest one.
        for (int i = 0; i < rows.length; i++) {
            if (hasFlyBam(rows[i]) && rows[i].isVisible()) {
                // hitIndex and hitResult.y are set before the x test, so on a miss they hold the
                // last fly row checked while noHit is returned.
                hitIndex = i;
                hitResult.y = rows[i].getCenterY();
                // x snaps to the row edge when it is up to 50 px outside. With left = 300, any x
                // from 250 to 300 gives 300.
                if (x >= rows[i].getLeft() - 50.0F && x <= rows[i].getLeft()) {
                    hitResult.x = rows[i].getLeft();
                    return hitResult;
                }
                if (x >= rows[i].getLeft() && x <= rows[i].getRight()) {
                    // hitResult is the same object on every call, so the next call overwrites
                    // these values.
                    hitResult.x = x;
                    return hitResult;
                }
                if (x >= rows[i].getRight() && x <= rows[i].getRight() + 50.0F) {
                    hitResult.x = rows[i].getRight();
                    return hitResult;
                }
            }
        }
        return noHit;
    }

    /** Steps the cursor to the next row slot (wraps at the row count). */
    public final void advanceCursor() {
        cursor++;
        // The cursor wraps from 5 back to 0.
        cursor %= 6;
    }

    /**
     * Per-frame step: advances the cursor once the player has passed the
     * current row, scrolls the rows, recycles those that left the screen,
     * turns enemies around at row ends, lets falling swords drop and fade,
     * and spawns the next row once the gap to the last one is large enough.
     */
    static void updateRows(TrackSpawner spawner) {
        Node current = spawner.rows[spawner.cursor];
        float currentRight = current.getRight();
        // Only ground rows (tag 1) move the cursor on, and only once the row's right edge is
        // behind the player's body and the player is alive.
        if (current.isVisible() && current.findChild(1) != null
                && currentRight < GameGlobals.runner.sprite.getLeft()
                && !GameGlobals.runner.isInvincible()) {
            AppPrompts.comboCount++;
            spawner.advanceCursor();
        }
        for (int i = 0; i < spawner.rows.length; i++) {
            if (spawner.rows[i].isVisible()) {
                Node row = spawner.rows[i];
                row.translate(WindController.getWindSpeed() * 1.5F, 0.0F);
                // The row is hidden and emptied once it is fully past x = 0. The rest of this pass
                // then finds no children on it.
                if (spawner.rows[i].getRight() < 0.0F) {
                    spawner.rows[i].setVisible(false);
                    spawner.recycleRow(spawner.rows[i]);
                }
                if (!hasFlyBam(spawner.rows[i])) {
                    // The row's children are placed in the row's own space, so the row's edges are
                    // compared there: the row is at the origin for these checks.
                    float rowX = row.getX(), rowY = row.getY();
                    row.translate(-rowX, -rowY);
                    spawner.enemyList.clear();
                    spawner.rows[i].collectChildren(7, spawner.enemyList);
                    for (int j = 0; j < spawner.enemyList.size(); j++) {
                        Node enemy = (Node) spawner.enemyList.get(j);
                        boolean notFlipped = !enemy.isFlipped();
                        // At either end the enemy is turned to face inward and walks back at
                        // scrollSpeed. The flip happens only when its facing doesn't already
                        // match.
                        if (enemy.getCenterX() <= spawner.rows[i].getLeft()) {
                            if (notFlipped) {
                                enemy.flip();
                            }
                            enemy.setVelocity(scrollSpeed, 0.0F);
                        } else if (enemy.getCenterX() >= spawner.rows[i].getRight()) {
                            if (!notFlipped) {
                                enemy.flip();
                            }
                            enemy.setVelocity(-scrollSpeed, 0.0F);
                        } else if (spawner.tick == 0 && chance(3)) {
                            enemy.flip();
                            enemy.setVelocity(-enemy.getVelocityX(), 0.0F);
                        }
                    }
                    Node sword = spawner.rows[i].findChild(16);
                    if (sword != null && sword.isVisible()) {
                        // The sword is spawned moving up at 1. Once its center is more than 12
                        // above the row bottom it turns and comes down, and it is hidden when its
                        // bottom drops below the row's.
                        if (sword.getCenterY() > spawner.rows[i].getBottom() + 12.0F) {
                            sword.setVelocity(0.0F, -1.0F);
                        }
                        if (sword.getBottom() < spawner.rows[i].getBottom()) {
                            sword.setVisible(false);
                        }
                        // fades in as the sword comes down onto the row
                        float fade = (sword.getBottom() - spawner.rows[i].getBottom() + 5.0F) / sword.getHeight();
                        // Worked example: with a sword height of 40 and its bottom 15 above the
                        // row bottom, fade is (15 + 5) / 40 = 0.5, so each blade gets alpha 0.5.
                        // Alpha reaches 1 when the bottom is 5 below the row bottom.
                        spawner.shadowParts.clear();
                        sword.collectChildren(255, spawner.shadowParts);
                        for (int j = 0; j < spawner.shadowParts.size(); j++) {
                            ((SingleFrameSprite) spawner.shadowParts.get(j)).setAlpha(1.0F - fade);
                        }
                    }
                    row.translate(rowX, rowY);
                }
            }
        }
        // A new row is spawned once the space between 854 and the right edge of the most recently
        // spawned row exceeds spawnGap. For example, with a right edge of 600 and a gap of 200,
        // 254 > 200 spawns.
        if (854.0F - spawner.rows[spawner.slot].getRight() > spawner.spawnGap) {
            // When alternate is false a fly row is built here. Otherwise a ground row with an odd
            // segment count is built.
            if (!spawner.alternate) {
                spawner.slot = (spawner.slot + 1) % 6;
                if (spawner.rows[spawner.slot].getChildCount() != 0) {
                    spawner.recycleRow(spawner.rows[spawner.slot]);
                }
                int flyY = RandomUtil.nextInt(470, 480);
                SingleFrameSprite flyLeft = (SingleFrameSprite) spawner.flyLeftPool.remove(0);
                spawner.rows[spawner.slot].addChild(flyLeft, 8);
                float curX = flyLeft.getRight();
                float baseY = flyLeft.getTop();
                // Each fly row takes exactly 4 middle pieces; initPools creates 4 per row for 6
                // rows.
                for (int i = 0; i < 4; i++) {
                    SingleFrameSprite flyMid = (SingleFrameSprite) spawner.flyMidPool.remove(0);
                    spawner.rows[spawner.slot].addChild(flyMid, 10);
                    flyMid.setPosition(curX, baseY);
                    curX += flyMid.getWidth();
                }
                SingleFrameSprite flyRight = (SingleFrameSprite) spawner.flyRightPool.remove(0);
                spawner.rows[spawner.slot].addChild(flyRight, 9);
                flyRight.setPosition(curX, baseY);
                spawner.rows[spawner.slot].setPosition(860.0F, flyY);
                spawner.rows[spawner.slot].setVisible(true);
                spawner.rows[spawner.slot].setBounds(-flyLeft.getWidth() / 2.0F, -flyLeft.getHeight() / 2.0F, 302.0F, 24.0F);
                spawner.spawnPickups();
                // Half the time the next row is another fly row after baseGap. Otherwise it is a
                // ground row after a 200 gap.
                if (chance(2)) {
                    spawner.alternate = false;
                    spawner.spawnGap = baseGap;
                } else {
                    spawner.alternate = true;
                    spawner.spawnGap = 200;
                }
            } else {
                spawner.spawnRow(RandomUtil.nextInt(0, 3) * 2 + 1);
            }
        }
        // tick cycles through 0..19.
        spawner.tick = (spawner.tick + 1) % 20;
    }

    /**
     * Returns every child of {@code row} to its pool so {@link #spawnRow}
     * and {@link #updateRows} can reuse them. Ground rows (tag 1) and fly
     * rows (tag 8) hand back different sets of parts.
     */
    private void recycleRow(Node row) {
        if (row == null) {
            return;
        }
        // Pickups are removed before the row type is checked, because both ground rows and fly
        // rows can carry them.
        if (row.findChild(14) != null) {
            bloodPool.add((FrameAnimation) row.removeChild(14));
        }
        if (row.findChild(15) != null) {
            foodPool.add((FrameAnimation) row.removeChild(15));
        }

        // A ground row carries two under bams, both tagged 3, so tag 3 is removed twice.
        if (row.findChild(1) != null) {
            // leftBam
            leftBamPool.add((SingleFrameSprite) row.removeChild(1));
            // rightBam
            rightBamPool.add((SingleFrameSprite) row.removeChild(2));
            // under bam
            underBamPool.add((SingleFrameSprite) row.removeChild(3));

            // under bam
            underBamPool.add((SingleFrameSprite) row.removeChild(3));

            if (row.findChild(13) != null) {
                dre4Pool.add((SingleFrameSprite) row.removeChild(13));
            }

            SingleFrameSprite dre3 = (SingleFrameSprite) row.removeChild(5);
            SingleFrameSprite dre1 = (SingleFrameSprite) row.removeChild(6);
            SingleFrameSprite dre5 = (SingleFrameSprite) row.removeChild(17);

            if (dre5 != null) {
                dre5Pool.add(dre5);
            }
            if (dre3 != null) {
                dre3Pool.add(dre3);
            }
            if (dre1 != null) {
                dre1Pool.add(dre1);
            }

            row.removeChildren(7, tempList);
            while (tempList.size() != 0) {
                enemyPool.add((FrameAnimation) tempList.remove(0));
            }

            row.removeChildren(12, tempList);
            while (tempList.size() != 0) {
                hurtBloodPool.add((FrameAnimation) tempList.remove(0));
            }
            row.removeChildren(11, tempList);
            while (tempList.size() != 0) {
                fragPool.add((Node) tempList.remove(0));
            }

            Node sword = row.removeChild(16);
            if (sword != null) {
                swordPool.add(sword);
                tempList.clear();
                sword.removeChildren(255, tempList);
                while (tempList.size() != 0) {
                    daoPool.add((SingleFrameSprite) tempList.remove(0));
                }
            }

            // This must run last. After the tagged parts are taken, only the untagged middle bams
            // are left, so everything remaining goes to bamPool.
            row.removeAllChildren(tempList);
            while (tempList.size() != 0) {
                bamPool.add((SingleFrameSprite) tempList.remove(0));
            }
        } else if (row.findChild(8) != null) {
            SingleFrameSprite fly = (SingleFrameSprite) row.removeChild(8);
            flyLeftPool.add(fly);
            flyRightPool.add((SingleFrameSprite) row.removeChild(9));
            // The pickups (tags 14 and 15) were removed above, so only the tag-10 middle pieces
            // remain here for flyMidPool.
            row.removeAllChildren(tempList);
            while (tempList.size() != 0) {
                flyMidPool.add((SingleFrameSprite) tempList.remove(0));
            }
        }
    }

    /**
     * Builds a ground row at the next slot with {@code segments} middle bams
     * between a left and a right stub, each stub with an under bam. Outside
     * the tutorial it may add enemies, a falling sword, decorations and
     * pickups, and it sets {@code spawnGap} and {@code alternate} for the
     * next spawn. {@code -1} builds the long starting row at the current slot.
     */
    private void spawnRow(int segments) {
        // Sword odds fall as the score rises: 1 in 30003 at score 0, and 1 in 6 at score 9999
        // (30000 / 10000 = 3, plus 3).
        boolean hasSword = chance(30000 / (AppPrompts.score + 1) + 3);
        int flyCount = RandomUtil.nextInt(0, 7) / 3;
        int endX;
        // The starting row (-1) has no enemies and no sword, is built at the current slot without
        // advancing, and uses 20 segments with endX 100.
        if (segments == -1) {
            flyCount = 0;
            hasSword = false;
            endX = 100;
        } else {
            endX = 860;
        }
        int delay;
        if (segments != -1) {
            slot = (slot + 1) % 6;
            delay = RandomUtil.nextInt(100, 150);
            // The slot may still hold an old row; its parts go back to the pools before new ones
            // are taken.
            if (rows[slot].getChildCount() != 0) {
                recycleRow(rows[slot]);
            }
        } else {
            segments = 20;
            delay = 100;
        }
        // The tutorial (gameState 1) always uses 6 segments and a delay of 100.
        if (AppPrompts.gameState == 1) {
            segments = 6;
            delay = 100;
        }

        SingleFrameSprite bam = (SingleFrameSprite) leftBamPool.remove(0);
        rows[slot].addChild(bam, 1);
        float startX = bam.getRight();
        float baseY = bam.getTop();
        SingleFrameSprite under = (SingleFrameSprite) underBamPool.remove(0);
        rows[slot].addChild(under, 3);
        // One under bam hangs at the left stub's right edge; the second is anchored at the right
        // stub further down.
        under.alignTopRight(startX, baseY);
        float curX = startX;
        int i = 0;
        while (i < segments) {
            SingleFrameSprite mid = (SingleFrameSprite) bamPool.remove(0);
            rows[slot].addChild(mid);
            mid.setPosition(curX, baseY - 2.0F);
            curX += mid.getWidth();
            i += 1;
        }

        SingleFrameSprite right = (SingleFrameSprite) rightBamPool.remove(0);
        rows[slot].addChild(right, 2);
        right.setPosition(curX, baseY - 2.0F);
        SingleFrameSprite under2 = (SingleFrameSprite) underBamPool.remove(0);
        rows[slot].addChild(under2, 3);
        under2.setTopLeft(curX, baseY);
        if (AppPrompts.gameState != 1) {
            int j = 0;
            // Each enemy takes one fragment node (tag 11) and one hurt animation (tag 12) in the
            // same pass, so the j-th child of tags 7, 11 and 12 belong together; checkCollision
            // depends on this pairing.
            while (j < flyCount) {
                FrameAnimation flyAnim = (FrameAnimation) enemyPool
                        .remove(0);
                rows[slot].addChild(flyAnim, 7);
                flyAnim.setPosition(RandomUtil.nextFloat(startX, curX), 37.0F + baseY - 5.0F);
                flyAnim.play(enemyParams);
                flyAnim.setVisible(true);
                flyAnim.setPlayMode(2);

                Node fragRow = (Node) fragPool.remove(0);
                rows[slot].addChild(fragRow, 11);
                fragRow.setVisible(false);
                fragRow.setVelocity(0.0F, -15.0F);
                fragRow.resume();
                FrameAnimation hurt = (FrameAnimation) hurtBloodPool
                        .remove(0);
                rows[slot].addChild(hurt, 12);
                hurt.setVisible(false);
                hurt.play(hurtParams);
                j += 1;
            }
        }
        // dre1 appears 1 in 4 times. dre3 is rolled only when dre1 is absent, so a row carries at
        // most one of them.
        boolean useDre1 = chance(4);

        if (useDre1) {
            SingleFrameSprite dre1 = (SingleFrameSprite) dre1Pool.remove(0);
            rows[slot].addChild(dre1, 6);
            dre1.setPosition(
                    RandomUtil.nextFloat(startX, (segments - 1) * 139 + startX),
                    37.0F + baseY - 5.0F);
            dre1.refresh();
        }

        if (chance(3) && !useDre1) {
            SingleFrameSprite dre3 = (SingleFrameSprite) dre3Pool.remove(0);
            rows[slot].addChild(dre3, 5);
            dre3.setPosition(
                    RandomUtil.nextFloat(startX, (segments - 1) * 139 + startX),
                    37.0F + baseY - 5.0F);
            dre3.refresh();
        }

        if (AppPrompts.gameState != 1) {

            if (hasSword) {
                int count = RandomUtil.nextInt(1, 6);

                Node swordRow = (Node) swordPool.remove(0);

                SingleFrameSprite dao = null;

                // line the swords up side by side, starting fully transparent
                for (int k = 0; k < count; k++) {
                    dao = (SingleFrameSprite) daoPool.remove(0);
                    dao.setAlpha(0.0F);
                    swordRow.addChild(dao, 255);

                    // The k-th blade is placed k widths to the right, so the group reads left to
                    // right, wherever a pooled blade stood before.
                    dao.setPosition(dao.getWidth() * k, 0.0F);
                }
                // bounds of the whole sword group
                swordRow.setBounds(-dao.getWidth() / 2F, -dao.getHeight() / 2F, dao.getWidth() * count,
                        dao.getHeight());
                rows[slot].addChild(swordRow, 16);
                swordRow.setVelocity(0.0F, 1.0F);
                swordRow.setPosition(
                        RandomUtil.nextFloat(startX, (segments - 1) * 139 + startX),
                        37.0F + baseY - 5.0F - 30.0F);
                swordRow.setVisible(true);
                swordRow.resume();

                ((SoundEffect) ResourceManager.soundEffects.get("sword"))
                        .play();
            }
        }

        rows[slot].setPosition(endX, delay);
        rows[slot].setVisible(true);
        // Bounds width is segments * 139 + 34. For 3 segments this is 451.
        rows[slot].setBounds(-bam.getWidth() / 2F, -bam.getHeight() / 2F - under.getHeight(), segments * 139 + 34, 251F);

        // In the tutorial, step 5 is followed by a fly row after a gap of 20. Every other step is
        // followed by a ground row after a gap of 30.
        if (AppPrompts.gameState == 1) {
            if (Tutorial.step == 5) {
                spawnGap = 20;
                alternate = false;
            } else {
                spawnGap = 30;
                alternate = true;
            }
        } else {

            int dre4Chance;
            float speed = ScrollingBackground.scrollSpeed;
            // dre4 odds are 1 in 10 while the background speed is below 2000, and 1 in 5 from then
            // on. A row with dre4 is followed by a fly row after a gap of 200.
            if (speed < 2000) {
                dre4Chance = 10;
            } else {
                dre4Chance = 5;
            }

            if (RandomUtil.nextInt(0, dre4Chance) == 0) {
                alternate = false;
                spawnGap = 200;
                SingleFrameSprite dre4 = (SingleFrameSprite) dre4Pool.remove(0);
                rows[slot].addChild(dre4, 13);
                dre4.setPosition(rows[slot].getRight() - rows[slot].getX() - 80F, rows[slot].getBottom() - rows[slot].getY() - 5F);
            } else {
                // The gap is 1.5 * (100 - weight) + 3 * weight in integer steps. With weight = 10
                // that gives 135 + 30 = 165. The upper bound of weight grows with the background
                // speed, so gaps widen as it speeds up.
                int weight = RandomUtil.nextInt(0, (int) (speed / 100F + 10F));
                alternate = true;
                spawnGap = (100 - weight) * 150 / 100 + weight * 300 / 100;
            }

            if (chance(0)) {
                SingleFrameSprite dre5 = (SingleFrameSprite) dre5Pool.remove(0);
                rows[slot].addChild(dre5, 17);
                dre5.setPosition(rows[slot].getRight() - rows[slot].getX() - 80F, rows[slot].getBottom() - rows[slot].getY() - 5F);
            }

            spawnPickups();
        }
    }

    /**
     * Places pickups on the current row: blood with odds of
     * {@code 1/(health * 5)} while health is below 5, dart-food with a flat
     * {@code 1/15}. Skipped during the tutorial
     * ({@code AppPrompts.gameState == 1}).
     */
    final void spawnPickups() {
        if (AppPrompts.gameState != 1) {
            float bloodY = RandomUtil.nextInt(150, 300);
            float foodY = RandomUtil.nextInt(150, 300);

            int health = GameGlobals.pauseMenu.getBloodCount();
            // Blood odds are 1 in health * 5; for example, health 2 gives 1 in 10. There is none
            // at health 5 or more.
            if (chance(health * 5) && health < 5) {
                FrameAnimation blood = (FrameAnimation) bloodPool.remove(0);
                rows[slot].addChild(blood, 14);
                blood.setPosition(
                        RandomUtil.nextFloat(rows[slot].getLeft(), rows[slot].getRight()) - rows[slot].getX(),
                        bloodY + 10F - rows[slot].getY());
                blood.setVisible(true);
            }

            if (chance(15)) {

                FrameAnimation food = (FrameAnimation) foodPool.remove(0);
                rows[slot].addChild(food, 15);
                food.setPosition(RandomUtil.nextFloat(rows[slot].getLeft(), rows[slot].getRight()) - rows[slot].getX(),
                        foodY + 10F - rows[slot].getY());
                food.setVisible(true);
            }
        }
    }

    /** The gameplay rows. */
    public final Node[] getRows() {
        return rows;
    }

    /**
     * Fills all the per-type pools up front from {@link ResourceManager}
     * so rows can be built from pre-made parts taken off the front of each
     * list.
     */
    private void initPools(Node parent) {
        // 36 middle bams and 36 blades are shared across all rows.
        for (int i = 0; i < 36; i++) {
            bamPool.add(new SingleFrameSprite((TextureRegion) ResourceManager.uiSprites
                    .get("bam_mid")));

            SingleFrameSprite dao = new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites.get("dao"));
            dao.setScale(1.3F);
            daoPool.add(dao);
        }
        int j = 0;
        while (j < 6) {
            swordPool.add(parent.createChild());
            dre3Pool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites.get("dre3")));
            dre1Pool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites.get("dre1")));
            flyRightPool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites
                            .get("fly_bam_right")));
            // Six of each fly end, one per row.
            flyLeftPool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites
                            .get("fly_bam_left")));
            int i2 = 0;
            while (i2 < 4) {
                flyMidPool.add(new SingleFrameSprite(
                        (TextureRegion) ResourceManager.uiSprites.get("fly_bam_mid")));
                i2 += 1;
            }
            dre5Pool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites.get("dre5")));
            dre4Pool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites.get("dre4")));

            // Create blood animation
            FrameAnimation blood = new FrameAnimation(new TextureSequence[] {
                    new TextureSequence(ResourceManager.getSprites("blood"),
                            bloodParams)
            });
            blood.setFrameDuration(1.3F);
            bloodPool.add(blood);

            // Create food animation
            FrameAnimation food = new FrameAnimation(new TextureSequence[] {
                    new TextureSequence(ResourceManager.getSprites("dartfood_01", "dartfood_02",
                            "dartfood_03"), foodParams)
            });
            food.setPlayMode(2);
            food.setFrameDuration(1.2F);
            foodPool.add(food);

            j += 1;
        }

        // There are 12 each of enemies, hurt animations and fragment nodes, so spawnRow can take
        // one of each per enemy.
        for (int i = 0; i < 12; i++) {
            FrameAnimation enemy = new FrameAnimation(new TextureSequence[] {
                    new TextureSequence(ResourceManager.getSprites("enemy_01",
                            "enemy_02", "enemy_03", "enemy_04", "enemy_05",
                            "enemy_06", "enemy_07", "enemy_08", "enemy_09"), enemyParams)
            });
            enemy.setVelocity(-scrollSpeed, 0.0F);
            enemyPool.add(enemy);
            enemy.setPlaybackSpeed(1.2F);
            TextureSequence hurtSeq = new TextureSequence(
                    ResourceManager.getSprites("hurtblood_01", "hurtblood_02",
                            "hurtblood_03", "hurtblood_04", "hurtblood_05"), hurtParams);
            FrameAnimation hurtAnim = new FrameAnimation(new TextureSequence[] {
                    hurtSeq
            });
            hurtSeq.setListener(new HideAnimationAction(this, hurtAnim));
            hurtAnim.setPlayMode(2);
            hurtAnim.setScale(2.0F);
            hurtBloodPool.add(hurtAnim);

            Node frag = parent
                    .createChild();
            // The 9 pieces form a 3x3 grid: i2 % 3 - 1 gives the column (-1..1) and i2 / 3 gives
            // the row. For i2 = 0 the offset is (-38, 30), and for i2 = 8 it is (26, -30).
            for (int i2 = 0; i2 < 9; i2++) {
                SingleFrameSprite part = new SingleFrameSprite(
                        (TextureRegion) ResourceManager.uiSprites.get("enemy_frag_0" + (i2 + 1)));
                frag.addChild(part);
                part.translate((10 + 3 * (3 - i2 / 3)) * 2F * (i2 % 3 - 1), 30 * (1 - i2 / 3));
            }
            frag.setVisible(false);
            fragPool.add(frag);
        }

        // Two under bams are made per stub pair, since each ground row uses two.
        for (int k = 0; k < 6; k++) {
            leftBamPool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites
                            .get("bam_left")));
            rightBamPool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites
                            .get("bam_right")));
            underBamPool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites
                            .get("bam_under")));
            underBamPool.add(new SingleFrameSprite(
                    (TextureRegion) ResourceManager.uiSprites
                            .get("bam_under")));
        }
    }

    /** True when a roll of {@code RandomUtil.nextInt(0, n)} comes up 0. */
    private static boolean chance(int n) {
        return RandomUtil.nextInt(0, n) == 0;
    }
}
