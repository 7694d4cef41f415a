/*
 * Plays far into a game by moving every row off screen 300 times and checking each new sword the
 * track builds. With the score at 30000, swords come often. Each sword's blades, collected from
 * the child tagged 16, must lie side by side from x 0. More than 20 swords must pass, so pooled
 * blades are taken again for new swords.
 */
package com.solbelor.ninjarush.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.ninjarush.GameScreen;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.settings.AppPrompts;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The track as a game after the tutorial builds it, row after row. */
@RunWith(RobolectricTestRunner.class)
public class TrackSpawnerTest {
    @Test
    public void pooledBladesLineUpAgainInEachNewSword() throws Exception {
        GameScreen screen = new GameScreen();
        try {
            screen.load();
            screen.tap(200, 300); // Play
            screen.tap(700, 330); // Skip
            AppPrompts.score = 30000; // a sword on one ground row in three
            TrackSpawner track = GameGlobals.world.ground;
            ArrayList<Node> blades = new ArrayList<>();
            int swords = 0;
            for (int i = 0; i < 300; i++) {
                for (Node row : track.getRows()) row.translate(-2000, 0); // each row leaves, the next is built
                // Rebuilds the rows that were moved off, so the row in the current slot is new on
                // each pass.
                TrackSpawner.updateRows(track);
                // The row just built sits at rows[slot]; rows without a child tagged 16 are
                // skipped.
                Node sword = track.rows[track.slot].findChild(16);
                if (sword == null) continue;
                swords++;
                blades.clear();
                sword.collectChildren(255, blades);
                for (int k = 0; k < blades.size(); k++)
                    assertEquals(k * blades.get(k).getWidth(), blades.get(k).getX(), 0.01f);
            }
            assertTrue(swords > 20); // more blades than the pool's 36, so they are reused
        } finally {
            screen.close();
        }
    }
}
