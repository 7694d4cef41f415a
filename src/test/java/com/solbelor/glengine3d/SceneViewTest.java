/*
 * Exercises the engine's SceneView by calling its renderer directly with StubGL, which records GL
 * calls, using the app's ui atlas and a font from assets. setUp sizes the surface to 1708x960,
 * loads the atlas regions and builds a 50-pixel font. The tests then build node trees on the
 * scene, call frame to run one renderer frame, and read back both BatchRenderer's drawn list and
 * the stub's recorded draws. Touches and keys are fed through the view's handlers and reach
 * listeners only on the next frame, and a texture requested from another thread is finished by a
 * frame.
 */
package com.solbelor.glengine3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solbelor.glengine3d.core.event.action.KeyAction;
import com.solbelor.glengine3d.core.view.SceneView;
import com.solbelor.glengine3d.sprite.FrameAnimation;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.glengine3d.sprite.frame.FrameRule;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;
import com.solbelor.glengine3d.text.TextLabel;
import com.solbelor.glengine3d.text.font.FontAtlas;
import com.solbelor.glengine3d.text.font.FontManager;
import com.solbelor.glengine3d.engine.event.UpdateListener;
import com.solbelor.glengine3d.engine.event.listener.ClickListener;
import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.glengine3d.engine.input.TouchEvent;
import com.solbelor.glengine3d.engine.scene.graph.sprite.action.AnimationCallback;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.stub.gl.StubGL;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine as the game joins it: a SceneView whose renderer is called frame by frame with the GL
 * stand-in, the app's ui atlas and font, touches fed to the view.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneViewTest {
    private Application app;
    private StubGL stub;
    private SceneView view;
    /**
     * Maps atlas region names to TextureRegion, in the raw map that loadRegions returns.
     */
    private HashMap regions;
    private FontAtlas font;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        stub = new StubGL();
        view = new SceneView(app);
        // The surface is created and sized before any texture or font is made from it.
        view.getRenderer().onSurfaceCreated(stub.gl, null);
        // a 1708x960 surface: two pixels per virtual unit
        view.getRenderer().onSurfaceChanged(stub.gl, 1708, 960);
        Texture ui = TextureManager.getInstance().createDefaultTexture(stub.gl, app.getResources());
        regions = TextureManager.loadRegions(app, new String[] {"ui.json"}, new Texture[] {ui});
        Paint paint = new Paint();
        // createFont builds a FontAtlas from this paint's typeface and 50-pixel size.
        paint.setTypeface(Typeface.createFromAsset(app.getAssets(), "b.ttf"));
        paint.setTextSize(50f);
        font = FontManager.getInstance().createFont(paint, stub.gl);
    }

    private TextureRegion region(String name) {
        return (TextureRegion) regions.get(name);
    }

    private void frame() {
        view.getRenderer().onDrawFrame(stub.gl);
    }

    private void touch(int action, float px, float py) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are window pixels with y running down; the view converts them to virtual
        // units.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, px, py, 0));
    }

    @Test
    public void rendererDrawsSpritesAnimationAndLabel() {
        // Child positions add to the parent's: play1 at 100,250 under a group at 100,50 is drawn
        // at 200,300.
        Node group = view.getScene().createChild();
        group.setPosition(100, 50);
        SingleFrameSprite play = group.addSprite(region("play1"));
        play.setPosition(100, 250);
        // The test expects ac1 to be drawn in the first frame and gb1 in the second.
        FrameAnimation anim = group.createAnimation(new TextureSequence[] {
                new TextureSequence(new TextureRegion[] {region("ac1"), region("gb1")}, new FrameRule(1, (byte) 0))});
        TextLabel label = new TextLabel(font);
        label.setText("Go");
        view.getScene().addChild(label);
        // Drawn at 10,20 with no group offset, since it hangs directly off the scene.
        label.setPosition(10, 20);

        frame();
        // Draw order follows the order the nodes were added: the group's sprite, its animation,
        // then the label.
        ArrayList<String> drawn = BatchRenderer.getInstance().getDrawn();
        assertEquals("sprite play1 200,300", drawn.get(0));
        assertEquals("sprite ac1 100,50", drawn.get(1));
        assertEquals("label \"Go\" 10,20", drawn.get(2));
        // play1 is 240x80: 480x160 window pixels around (400,600), cropped from its atlas place
        StubGL.Draw d = stub.draws.get(0);
        assertEquals("drawTex", d.call);
        assertEquals(ui(), d.texture);
        // Centre 200,300 virtual is 400,600 pixels; half of 480x160 is 240x80, so the left edge is
        // 160 and the bottom edge 520.
        assertEquals(160f, d.x, 0.01f);
        assertEquals(520f, d.y, 0.01f);
        assertEquals(480f, d.width, 0.01f);
        assertEquals(302, d.crop[0]);
        // The crop starts at the region's bottom edge (0 + 80) with a height of -80, which reads
        // the atlas rows upside down.
        assertEquals(80, d.crop[1]);
        assertEquals(-80, d.crop[3]);
        StubGL.Draw text = stub.draws.get(2);
        assertEquals("drawElements", text.call);
        assertEquals(font.getTextureId(), text.texture);
        // 12 indices are two letters, each a quad of two triangles of three indices.
        assertEquals(12, text.count);

        frame();
        assertEquals("sprite gb1 100,50", BatchRenderer.getInstance().getDrawn().get(1));
        // Hiding the group drops both its sprite and its animation, leaving only the label.
        group.setVisible(false);
        frame();
        assertEquals(1, BatchRenderer.getInstance().getDrawn().size());
    }

    private int ui() {
        return region("play1").getTextureId();
    }

    @Test
    public void tapOnTouchSpriteClicksInNextFrame() {
        // One-element array so the anonymous listeners can change the count.
        final int[] clicks = new int[1];
        final ArrayList<Integer> raw = new ArrayList<>();
        Node layer = view.getScene().createChild();
        layer.setPosition(400, 200);
        SingleFrameSprite button = layer.addSprite(region("play1"));
        button.setClickListener(new ClickListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        });
        layer.addTouchListener(new TouchListener() {
            @Override
            public boolean onTouch(TouchEvent e) {
                raw.add(e.getAction());
                return false;
            }
        });
        frame();
        // the button spans x 280..520, y 160..240 in virtual units; window y runs down
        touch(MotionEvent.ACTION_DOWN, 800, 960 - 400);
        touch(MotionEvent.ACTION_UP, 820, 960 - 420);
        // The click is only queued; nothing fires until the next frame.
        assertEquals(0, clicks[0]);
        frame();
        assertEquals(1, clicks[0]);
        // Touches taken by the button never reach the layer's raw listener.
        assertTrue(raw.isEmpty());

        // outside the button the raw listener sees the touch, y up in virtual units
        final float[] y = new float[1];
        layer.addTouchListener(new TouchListener() {
            @Override
            public boolean onTouch(TouchEvent e) {
                y[0] = e.getY();
                return true;
            }
        });
        // 100,900 pixels is virtual 50,30, outside the button.
        touch(MotionEvent.ACTION_DOWN, 100, 900);
        // up inside the button after a down elsewhere is no click
        touch(MotionEvent.ACTION_UP, 800, 960 - 400);
        frame();
        assertEquals(1, clicks[0]);
        assertEquals(2, raw.size());
        // The raw listener saw both the down and the up; the last touch it got is the up at
        // virtual y 200.
        assertEquals(200f, y[0], 0.01f);

        // BACK goes to the key action of the visible scene, in the next frame
        layer.setKeyAction(new KeyAction() {
            @Override
            public boolean onKey() {
                clicks[0] += 10;
                return true;
            }
        });
        // Handled at once by the view, but the key action runs in the next frame, adding 10 to the
        // single click.
        assertTrue(view.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        frame();
        assertEquals(11, clicks[0]);
        // Reset so the next block can show that no further click comes in.
        clicks[0] = 1;

        // a hidden button takes no touch
        button.setVisible(false);
        touch(MotionEvent.ACTION_DOWN, 800, 560);
        touch(MotionEvent.ACTION_UP, 800, 560);
        frame();
        assertEquals(1, clicks[0]);
        // Both touches went to the raw listener instead, adding two entries.
        assertEquals(4, raw.size());
    }

    @Test
    public void updatesAndVelocitiesRunEachFrameAndPauseStopsSubtree() {
        final int[] ticks = new int[1];
        final int[] ends = new int[1];
        Node world = view.getScene().createChild();
        Node mover = world.createChild();
        // Velocity is applied per frame: three frames move the node by 6,-3.
        mover.setVelocity(2, -1);
        mover.addUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                ticks[0]++;
            }
        });
        TextureSequence seq = new TextureSequence(new TextureRegion[] {region("ac1"), region("gb1")},
                new FrameRule(1, (byte) 0));
        seq.setListener(new AnimationCallback() {
            @Override
            public void onComplete() {
                ends[0]++;
            }
        });
        // The test expects one completion over the next three frames and a second one after the
        // first frame past the pause.
        FrameAnimation anim = mover.createAnimation(new TextureSequence[] {seq});
        frame();
        frame();
        frame();
        assertEquals(3, ticks[0]);
        assertEquals(6f, mover.getX(), 0f);
        assertEquals(-3f, mover.getY(), 0f);
        assertEquals(1, ends[0]);

        // Pausing stops updates, velocity and animation in the whole subtree but keeps it drawn.
        world.pause();
        frame();
        frame();
        assertEquals(3, ticks[0]);
        assertEquals(6f, mover.getX(), 0f);
        // still drawn while paused, on the frame it stopped at
        assertEquals("sprite gb1 6,-3", BatchRenderer.getInstance().getDrawn().get(0));
        assertEquals(1, ends[0]);
        // a node added to the paused subtree is paused too, and the resume reaches it
        Node late = new Node();
        late.setVelocity(1, 0);
        world.addChild(late);
        frame();
        // A node added to a paused parent does not move.
        assertEquals(0f, late.getX(), 0f);

        world.resume();
        frame();
        assertEquals(4, ticks[0]);
        // One resumed frame moves late by its velocity of 1 and raises the mover's update count to
        // 4.
        assertEquals(1f, late.getX(), 0f);
        assertEquals(2, ends[0]);
    }

    @Test
    public void loaderGetsItsTextureFromTheNextFrame() throws Exception {
        final Texture[] got = new Texture[1];
        // getTexture from another thread queues the load and waits for a frame to upload it.
        Thread loader = new Thread(() -> got[0] = TextureManager.getInstance().getTexture(app.getResources(), R.drawable.ninja));
        // holding the manager's monitor, the frame uploads and wakes before the loader can wait
        synchronized (TextureManager.getInstance()) {
            loader.start();
            // Spins until the request is queued, so the frame below has something to upload.
            while (!TextureManager.getInstance().hasPending()) {
                Thread.sleep(2);
            }
            frame();
        }
        // Joined with a 10 s limit, so a missed wake-up shows as a live thread instead of a hang.
        loader.join(10000);
        assertFalse(loader.isAlive());
        // A positive id shows a texture was uploaded for the request.
        assertTrue(got[0].getTextureId() > 0);
    }

    @Test
    public void atlasLoadsIntoNamedRegions() {
        TextureRegion play = region("play1");
        // Atlas place x 302, y 0, 240x80, matching the crop in the draw test.
        assertEquals(302f, play.getX(), 0f);
        assertEquals(0f, play.getY(), 0f);
        assertEquals(240f, play.getDrawWidth(), 0f);
        assertEquals(80f, play.getDrawHeight(), 0f);
        assertNotNull(region("dart_btdown"));
        Texture t = TextureManager.getInstance().createDefaultTexture(stub.gl, app.getResources());
        // One missing atlas file makes loadRegions return null for the whole set.
        assertNull(TextureManager.loadRegions(app, new String[] {"ui.json", "missing.json"}, new Texture[] {t, t}));
    }
}
