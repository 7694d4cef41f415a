/*
 * Builds the background layer from two textures placed side by side on the bottom edge, the second
 * at x 852, and hands both to a BackgroundTicker that scrolls and wraps them each update.
 */
package com.solbelor.ninjarush.track;

import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.sprite.SingleFrameSprite;
import com.solbelor.ninjarush.resource.ResourceManager;

public final class ScrollingBackground
{
    public static float scrollSpeed = 0.0F;
    public Node layer;

    public ScrollingBackground(Node parent)
    {
        this.layer = parent.createChild();
        SingleFrameSprite[] backgrounds = new SingleFrameSprite[2];
        backgrounds[0] = this.layer.addSprite(ResourceManager.backgroundTexture1, 2.0F, 1.0F, 852.0F, 959.0F);
        backgrounds[0].setLeftBottom(0.0F, 0.0F);
        backgrounds[1] = this.layer.addSprite(ResourceManager.backgroundTexture2, 2.0F, 1.0F, 852.0F, 959.0F);
        backgrounds[1].setLeftBottom(852.0F, 0.0F);

        this.layer.addUpdateListener(new BackgroundTicker(this, backgrounds));
    }
}
