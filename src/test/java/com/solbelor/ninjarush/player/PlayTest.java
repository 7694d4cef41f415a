/*
 * Drives a whole GameScreen under Robolectric: each test loads the screen and taps Play, then
 * walks the tutorial or skips it before acting on the runner with taps, swipes and the dart
 * button. The runner is read from GameGlobals, so it is the object the game updates on each frame.
 * Helpers place nodes on the row under the runner, and the next frame's update then meets them.
 * Checks read the screen's drawn list, the static state in AppPrompts, GameFlow and Tutorial, and
 * the pause menu's blood count. The screen is closed after every test.
 */
package com.solbelor.ninjarush.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.sprite.FrameAnimation;
import com.solbelor.glengine3d.sprite.frame.FrameRule;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.ninjarush.GameScreen;
import com.solbelor.ninjarush.achievement.AchievementManager;
import com.solbelor.ninjarush.game.GameFlow;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.game.Tutorial;
import com.solbelor.ninjarush.resource.ResourceManager;
import com.solbelor.ninjarush.settings.AppPrompts;
import com.solbelor.ninjarush.track.TrackSpawner;
import com.solbelor.ninjarush.track.WindController;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play as FirstPage starts it: the tutorial, then a game driven by taps, swipes and the dart button. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private GameScreen screen;
    private Runner runner;

    @Before
    public void open() throws Exception {
        screen = new GameScreen();
        screen.load();
        // Read after load, so it is the runner this screen's game moves.
        runner = GameGlobals.runner;
        // Every test starts at tutorial step 0, which is where this tap leaves the game.
        screen.tap(200, 300); // Play
    }

    @After
    public void close() {
        // JUnit runs this even when a test fails, so every screen is closed.
        screen.close();
    }

    private void tap() {
        // A tap at mid-screen, away from the dart button at 600,100 and the skip spot at 700,330.
        // In the tutorial it advances steps 0 and 1; in a game it jumps.
        screen.tap(400, 240);
    }

    /** Skips the tutorial; the track's random enemies, swords and pickups are cleared. */
    private void skip() {
        screen.tap(700, 330);
        // One frame lets the skip take effect before the track is cleared.
        screen.frame();
        // With the random items gone, later checks on lives, kills and pickups do not depend on
        // what the track spawned.
        screen.clearTrack();
    }

    /**
     * Returns the first visible row without flying bamboo whose span holds x, or null when there
     * is none. put() relies on a row being under the runner, so callers land() first.
     */
    private Node ground(float x) {
        for (Node row : GameGlobals.world.ground.getRows())
            if (row.isVisible() && !TrackSpawner.hasFlyBam(row) && row.getLeft() <= x && row.getRight() >= x) return row;
        return null;
    }

    private void land() {
        // Waits at most 100 frames for the runner to reach RUN; the assert fails the test if it
        // never lands.
        for (int i = 0; i < 100 && runner.state != PlayerState.RUN; i++) screen.frame();
        assertEquals(PlayerState.RUN, runner.state);
    }

    /** Puts a thing on the runner's row at x, as the track does (tag 7 enemy, 14 blood, 15 dart food). */
    private Node put(int tag, float x, String... names) {
        Node row = ground(runner.sprite.getX());
        // With no names the thing is a plain Node. Otherwise it animates through those sprites
        // under a FrameRule keyed by the same tag.
        Node p = names.length == 0 ? new Node() : new FrameAnimation(new TextureSequence[] {
                new TextureSequence(ResourceManager.getSprites(names), new FrameRule(tag, (byte) 0))});
        row.addChild(p, tag);
        // The position is local to the row, so the row's offset is subtracted: a row at x 100 and
        // x 300 give a local x of 200. Using the runner's y puts the thing at the runner's height.
        p.setPosition(x - row.getX(), runner.sprite.getY() - row.getY());
        return p;
    }

    private void pickUp(int tag, String... names) {
        // Placed exactly at the runner's x, so the runner meets it on the next frame.
        put(tag, runner.sprite.getX(), names);
    }

    @Test
    public void tutorialStepsEachAdvancedByTheirOwnAction() {
        assertTrue(screen.shows("label \"Training"));
        assertEquals(0, Tutorial.step);
        // Steps 0 and 1 advance on taps, step 2 on the dart button, step 3 on an up swipe, step 4
        // on a down swipe and step 5 on a swing.
        tap();
        assertEquals(1, Tutorial.step);
        tap();
        assertEquals(2, Tutorial.step);
        screen.tap(600, 100); // dart button
        assertEquals(3, Tutorial.step);
        screen.swipe(60);
        assertEquals(4, Tutorial.step);
        screen.swipe(-60);
        assertEquals(5, Tutorial.step);
        swingOnRope();
        assertEquals(6, Tutorial.step);
        // Twelve frames after the last step are enough for play to begin, which is state 2 in
        // AppPrompts.
        screen.frames(12);
        assertEquals(2, AppPrompts.gameState);
        assertFalse(screen.shows("label \"Training"));
    }

    private void swingOnRope() {
        // Runs for up to 300 frames. It taps only when the runner is over a row with a hit spot,
        // meaning findHit is not noHit, and the runner is running or falling. Otherwise it lets a
        // frame pass, until the runner swings.
        for (int i = 0; i < 300 && !runner.swinging; i++) {
            boolean near = GameGlobals.world.ground.findHit(runner.sprite.getX()) != TrackSpawner.noHit;
            if (near && (runner.state == PlayerState.RUN || runner.sprite.getMode() == Runner.fallAnimation)) tap();
            else screen.frame();
        }
        assertTrue(runner.swinging);
    }

    @Test
    public void skipEndsTheTutorial() {
        skip();
        assertEquals(2, AppPrompts.gameState);
        assertEquals(2, GameFlow.state);
        assertFalse(screen.shows("label \"Training"));
        // Once play has begun, the drawn list holds the blood sprite.
        assertTrue(screen.shows("sprite blood"));
    }

    @Test
    public void tapJumpsAndSecondTapDoubleJumps() {
        skip();
        land();
        float y = runner.sprite.getY();
        tap();
        assertEquals(PlayerState.UP, runner.state);
        screen.frames(3);
        // Three frames after the first tap, the sprite has risen by more than 30.
        assertTrue(runner.sprite.getY() > y + 30);
        tap();
        assertEquals(2, runner.jumpCount);
        // The second tap counts as jump 2 and sets the vertical speed, which is compared as a
        // float to within 0.01.
        assertEquals(17 - 1.3f, runner.verticalSpeed, 0.01f);
        tap();
        assertEquals(2, runner.jumpCount); // no third jump
    }

    /** The y at which the sprite of that atlas name is drawn. */
    private float drawnY(String name) {
        // Drawn entries begin "sprite NAME x,y". The third space-separated word is split on the
        // comma, and its second part is y, so "sprite ropef 300,212" gives 212. The first match
        // wins, and no match throws.
        for (String d : screen.drawn())
            if (d.startsWith("sprite " + name + " ")) return Float.parseFloat(d.split(" ")[2].split(",")[1]);
        throw new AssertionError(name + " not drawn");
    }

    @Test
    public void tapNearFlyingBambooSwingsOnRope() {
        Tutorial.step = 5; // the tutorial's last step brings flying bamboo
        swingOnRope();
        Tutorial.step = 0; // keeps the tutorial from ending while the swing plays out
        GameGlobals.world.scene.translate(0, -100); // the view scrolled up with the ninja's height
        screen.frames(2);
        // The rope end is drawn within 15 of the bamboo's height, even after the view moved by
        // 100.
        assertEquals(drawnY("fly_bam_left"), drawnY("ropef"), 15);
        assertTrue(screen.shows("sprite rope "));
        assertTrue(runner.verticalSpeed >= -3);
        // The swing has at most 40 frames to end by itself.
        for (int i = 0; i < 40 && runner.swinging; i++) screen.frame();
        assertFalse(runner.swinging);
        assertTrue(runner.verticalSpeed > 0); // let go with a low jump
        screen.frame();
        // One frame after letting go, the rope end is no longer drawn.
        assertFalse(screen.shows("sprite ropef"));
    }

    @Test
    public void swipeSwitchesFastAndNormalRun() {
        skip();
        // An up swipe of 60 enters dart mode and doubles the wind from -10 to -20; the down swipe
        // below turns both back.
        screen.swipe(60);
        assertTrue(runner.inDartMode);
        assertEquals(-20, WindController.getWind());
        assertTrue(runner.runTrailGroup.isVisible());
        screen.swipe(-60);
        assertFalse(runner.inDartMode);
        assertEquals(-10, WindController.getWind());
    }

    @Test
    public void distanceCountsUpInTheHud() {
        skip();
        int start = AppPrompts.score;
        screen.frames(10);
        // The score grows by exactly one per frame, and the HUD shows it with an M suffix: from
        // 120, ten frames give "130M".
        assertEquals(start + 10, AppPrompts.score);
        assertTrue(screen.shows("label \"" + AppPrompts.score + "M\""));
    }

    @Test
    public void dartKillsAnEnemy() {
        skip();
        land();
        // An enemy at x 300, plus hidden nodes tagged 11 and 12 at x 0. The kill is expected to
        // make the node tagged 11 visible.
        Node enemy = put(7, 300, "enemy_01", "enemy_02");
        Node pieces = put(11, 0);
        put(12, 0, "hurtblood_01").setVisible(false);
        pieces.setVisible(false);
        screen.tap(600, 100);
        // The dart has up to 20 frames to reach the enemy and raise the kill count.
        for (int i = 0; i < 20 && AppPrompts.killCount == 0; i++) screen.frame();
        assertEquals(1, AppPrompts.killCount);
        assertFalse(enemy.isVisible());
        assertTrue(pieces.isVisible());
        assertEquals(3, GameGlobals.pauseMenu.getBloodCount());

        // High in a jump the view scrolls; the dart still leaves at the ninja's height.
        screen.frames(40); // the first dart flies off
        // Two taps 8 frames apart make a double jump. Up to 30 frames then pass until the scene
        // has scrolled below -50.
        tap();
        screen.frames(8);
        tap();
        for (int i = 0; i < 30 && GameGlobals.world.scene.getY() > -50; i++) screen.frame();
        screen.tap(600, 100);
        assertEquals(drawnY("runningman_12"), drawnY("weapon"), 20); // within a frame's move
    }

    @Test
    public void bloodAddsALifeAndThreeDartFoodsMakeADart() {
        skip();
        land();
        // Blood placed at the runner's spot raises the blood count to 4 on the next frame.
        pickUp(14, "blood");
        screen.frame();
        assertEquals(4, GameGlobals.pauseMenu.getBloodCount());
        // Each dart food is placed only while the runner is on the ground, so all three are
        // collected running. The third one starts the transform.
        for (int i = 0; i < 3; i++) {
            assertEquals(PlayerState.RUN, runner.state);
            pickUp(15, "dartfood_01", "dartfood_02", "dartfood_03");
            screen.frame();
        }
        assertTrue(runner.isTransforming());
        screen.frames(10);
        // Ten frames later, the first sprite of the transform animation is drawn.
        assertTrue(screen.shows("sprite changetodart_0"));
    }

    private void assertResultPanel() {
        // GameFlow state 4 shows the result panel: the try-again button, this run's non-zero score
        // and the best score are all drawn.
        assertEquals(4, GameFlow.state);
        assertTrue(screen.shows("sprite b_tryagain1"));
        assertTrue(screen.shows("label \"" + AppPrompts.score + "\""));
        assertTrue(AppPrompts.score > 0);
        assertTrue(screen.shows("label \"" + AchievementManager.historyBestScore + "\""));
    }

    @Test
    public void fallingOffEndsTheGame() {
        skip();
        land();
        for (Node row : GameGlobals.world.ground.getRows()) row.setVisible(false); // the track runs out
        // Waits up to 60 frames while play is still in state 2, then one more frame so the panel
        // is drawn.
        for (int i = 0; i < 60 && GameFlow.state == 2; i++) screen.frame();
        screen.frame();
        assertResultPanel();
    }

    @Test
    public void losingTheLastLifeEndsTheGame() {
        skip();
        land();
        for (int i = 0; i < 60 && GameFlow.state == 2; i++) {
            // An enemy is put on the runner each frame until the game leaves state 2; the blood
            // count ends at 0.
            pickUp(7, "enemy_01");
            screen.frame();
        }
        screen.frame();
        assertEquals(0, GameGlobals.pauseMenu.getBloodCount());
        assertResultPanel();
    }
}
