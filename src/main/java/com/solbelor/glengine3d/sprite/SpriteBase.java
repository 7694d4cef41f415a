/*
 * Base for sprites. It turns off depth use, sets draw mode 1, and queues a texture region with the
 * node's render state into the shared batch renderer.
 */
package com.solbelor.glengine3d.sprite;

import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.engine.scene.node.Node;

/**
 * Sprite base object.
 *
 */
public class SpriteBase extends Node {

   protected SpriteBase() {
      this.useDepth = false;
      this.renderState.drawMode = 1;
   }

   public final void setAlpha(float alpha) {
      this.renderState.alpha = alpha;
   }

   protected final void loadTexture(TextureRegion texture) {
      BatchRenderer.getInstance().queueRegion(texture, this.renderState);
   }
}
