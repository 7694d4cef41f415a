/*
 * Boots the app the way it really starts. The local server is started and clients are pointed at
 * it. FirstPage is run past its banner time, and the activity it starts is built and set up. The
 * SceneView registered under "NinjaRushActivity" then gets a StubGL surface of 854x480, and every
 * frame, tap and swipe calls the renderer directly on the test thread. Touch helpers take y-up
 * coordinates and flip them to the view's y-down ones. close() must be called to tear down the
 * activity and stop the server, since both belong to this instance.
 */
package com.solbelor.ninjarush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solbelor.bannerad.firstpage.BannerFirstPage;
import com.solbelor.glengine3d.core.view.SceneView;
import com.solbelor.glengine3d.core.view.ViewRegistry;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.ninjarush.game.GameGlobals;
import com.solbelor.ninjarush.hd2.FirstPage;
import com.solbelor.stub.StubServer;
import com.solbelor.stub.gl.StubGL;
import com.solbelor.util.prefs.PrefsUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: the game screen as FirstPage opens it, its frames run with the GL stand-in. */
public final class GameScreen {
    /**
     * Its gl is handed to every renderer call, so all frames of one screen draw into it.
     */
    public final StubGL stub = new StubGL();
    public final ActivityController<NinjaRushActivity> controller;
    public final SceneView view;
    private final StubServer server;

    public GameScreen() throws IOException {
        server = StubServer.start(0).pointClients(); // the ad, config and score servers' stand-in
        // the host plays no media: every raw track opens as a short silent one
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        FirstPage first = Robolectric.setupActivity(FirstPage.class);
        // Set before the banner time elapses, so the choice FirstPage makes when it moves on
        // already sees it.
        PrefsUtil.putBoolean(first, "sign_up_canceled", true);
        // Advancing the main looper by SHOW_TIME fires FirstPage's delayed move to its next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerFirstPage.SHOW_TIME));
        Intent next = shadowOf(first).getNextStartedActivity();
        // setup() runs create, start and resume, so the game's view is registered by the time it
        // is looked up.
        controller = Robolectric.buildActivity(NinjaRushActivity.class, next).setup();
        view = (SceneView) ViewRegistry.getInstance().get("NinjaRushActivity");
        // The surface callbacks are called by hand because no GL thread runs. The size fixes the
        // 854x480 space that tap and swipe use.
        view.getRenderer().onSurfaceCreated(stub.gl, null);
        view.getRenderer().onSurfaceChanged(stub.gl, 854, 480);
    }

    public void frame() {
        view.getRenderer().onDrawFrame(stub.gl);
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Runs frames until the loader thread is through and the main menu is built. */
    public void load() throws InterruptedException {
        // Waits up to 3000 frames with 2 ms sleeps for the loader thread to set
        // GameGlobals.resultMenu. The sleep gives that thread time to run.
        for (int i = 0; i < 3000 && GameGlobals.resultMenu == null; i++) {
            frame();
            Thread.sleep(2);
        }
        // One more frame so the menu built during the last iteration is drawn and listed by
        // drawn().
        frame();
        assertTrue("loaded", GameGlobals.resultMenu != null);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // 480 - y converts from y-up, so a tap at y=300 reaches the view at 180. Down time and
        // event time are the same instant.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, 480 - y, 0));
    }

    /** A tap at (x,y) in the 854x480 y-up screen, then one frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** A vertical swipe by dy (positive: up) from the screen's middle, then one frame. */
    public void swipe(float dy) {
        touch(MotionEvent.ACTION_DOWN, 427, 240);
        // With dy=100 the move and up events land at y=340 y-up, which is 140 on the view.
        touch(MotionEvent.ACTION_MOVE, 427, 240 + dy);
        touch(MotionEvent.ACTION_UP, 427, 240 + dy);
        frame();
    }

    /** Hides the random enemies (tag 7), pickups (14, 15) and swords (16) of the track's rows. */
    public void clearTrack() {
        ArrayList<Node> random = new ArrayList<>();
        for (Node row : GameGlobals.world.ground.getRows())
            for (int tag : new int[] {7, 14, 15, 16}) row.collectChildren(tag, random);
        // Hidden, not removed, so the rows keep their children.
        for (Node n : random) n.setVisible(false);
    }

    public ArrayList<String> drawn() {
        // The strings the batch renderer recorded for the last frame. shows() and MenusTest.tap
        // match entries such as "sprite name x,y".
        return BatchRenderer.getInstance().getDrawn();
    }

    public boolean shows(String prefix) {
        for (String s : drawn()) if (s.startsWith(prefix)) return true;
        return false;
    }

    public void close() {
        // Pause, stop and destroy run in lifecycle order before the server is stopped.
        controller.pause().stop().destroy();
        server.stop();
    }
}
