package com.solbelor.glengine3d.d.k.a.sprite;

import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.scene.node.flat.Sprite;

/**
 * Sprite base object.
 *
 */
public class SpriteBase extends Sprite {

   protected SpriteBase() {
      this.useDepth = false;
      this.renderState.drawMode = 1;
   }

   public final void setAlpha(float alpha) {
      // Alpha is written to the second component of blendColor. The other three are fixed at 0, 1
      // and 1.
      this.renderState.blendColor.set(0.0f, alpha, 1.0f, 1.0f);
   }

   protected final void loadTexture(TextureRegion texture) {
      // This only queues the region with the batch renderer; nothing is drawn here. Call it on
      // every update for the sprite to appear.
      BatchRenderer.getInstance().queueRegion(texture, this.renderState);
   }
}
