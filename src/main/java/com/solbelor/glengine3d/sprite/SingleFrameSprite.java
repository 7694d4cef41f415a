/*
 * Shows one texture region, wrapped in a one-frame sequence so it uses the same queueing path as
 * animated sprites. Each update queues that region to the batch renderer. Setting a texture builds
 * the sequence once, then only swaps its single frame, and sizes the sprite to the region.
 */
package com.solbelor.glengine3d.sprite;

import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.texture.TextureRegionCache;
import com.solbelor.glengine3d.sprite.frame.FrameRule;
import com.solbelor.glengine3d.sprite.frame.TextureSequence;

public final class SingleFrameSprite extends SpriteBase {

   protected TextureSequence texture;//使用序列处理

   public SingleFrameSprite() {
   }

   public SingleFrameSprite(TextureRegion region) {
      setTexture(region);
   }

   public SingleFrameSprite(Texture texture, float x, float y, float width,
         float height) {
      // The region for the given rectangle of the texture comes from the shared region cache.
      TextureRegion region = TextureRegionCache.getInstance().obtain(texture, x, y,
            width, height);
      setTexture(region);
   }

   @Override
   public final void update() {
      if (this.texture != null) {
         loadTexture(this.texture.getFrame());
      }
   }

   /**
    * Shows the sprite again when it is taken back from a pool.
    */
   public final void refresh() {
      setVisible(true);
   }

   public final void setTexture(TextureRegion tex) {
      // Later calls keep the sequence and its rule and replace only frame 0.
      if (this.texture == null) {
         this.texture = new TextureSequence(new TextureRegion[] { tex },
               new FrameRule(1, (byte) 0));
      } else {
         this.texture.setFirstFrame(tex);
      }

      // A rotated region swaps its draw width and height, so the sprite size matches the drawn
      // orientation.
      if (tex.isRotated()) {
         setSize(tex.getDrawHeight(), tex.getDrawWidth());
      } else {
         setSize(tex.getDrawWidth(), tex.getDrawHeight());
      }
   }

}
