/*
 * Owns the world's scene node with the scrolling background and track spawner under it, plus a
 * static wind level shared by all callers: -10 calm, -20 medium, -30 strong and 0 after pauseWind.
 * The wind sets how far the background moves and how much score is added each update. The wind
 * music plays only after windMedium or windStrong; every other setter stops it. A SceneUpdater
 * registered on the node calls its update every tick.
 */
package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.framework.audio.Music;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.ninjarush.resource.ResourceManager;

public final class WindController
{
    private static int wind;
    public ScrollingBackground background = null;
    public TrackSpawner ground = null;
    private int savedWind = -10;
    private float savedScroll = 0.0F;
    public Node scene;

    public WindController(Node parent)
    {
        this.scene = parent.createChild();
        this.background = new ScrollingBackground(this.scene);
        this.ground = new TrackSpawner(this.scene);
        windCalm();
        this.scene.addUpdateListener(new SceneUpdater(this));
    }

    public final void scroll(float speed)
    {
        this.scene.setVelocity(0.0F, speed);
    }

    public static void windStrong()
    {
        wind = -30;
        ((Music)ResourceManager.music.get("wind")).play();
    }

    public static void windMedium()
    {
        wind = -20;

        ((Music)ResourceManager.music.get("wind")).play();
    }

    public static void windCalm()
    {
        wind = -10;
        ((Music)ResourceManager.music.get("wind")).stop();
    }

    public final void pauseWind()
    {
        ((Music)ResourceManager.music.get("wind")).stop();
        // The current wind and vertical speed are stored before both are zeroed.
        this.savedWind = wind;
        this.savedScroll = this.scene.getVelocityY();
        wind = 0;
        this.scene.setVelocity(0.0F, 0.0F);
    }

    public static int getWind()
    {
        return wind;
    }

    public final void resetWind()
    {
        ((Music)ResourceManager.music.get("wind")).stop();
        this.savedWind = -10;
        wind = -10;
        this.scene.setPosition(0.0F, 0.0F);
        this.scene.setVelocity(0.0F, 0.0F);
    }

    /**
     * Used as the x step per update, so -10 moves the background 10 units left.
     */
    public static float getWindSpeed()
    {
        return wind;
    }

    public static boolean isWindStill()
    {
        return wind == 0;
    }

    public static boolean isWindBlowing()
    {
        // True for -20 and -30, the only other values any setter here assigns.
        return (wind != -10) && (wind != 0);
    }
}
