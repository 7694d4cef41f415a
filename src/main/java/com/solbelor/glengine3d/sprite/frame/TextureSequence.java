/*
 * Frame sequence over texture regions in which every frame lasts one advance; getFrame returns the
 * region at the current index.
 */
package com.solbelor.glengine3d.sprite.frame;

import com.solbelor.glengine3d.texture.TextureRegion;

public final class TextureSequence extends FrameSequence {

   private TextureRegion[] frames;//需要多少分配多少张图片的空间

   public TextureSequence(TextureRegion[] textures, FrameRule animationMode) {
      // Every frame lasts exactly one advance.
      int[] durations = new int[textures.length];
      for (int i = 0; i < durations.length; i++) {
         durations[i] = 1;
      }

      super.init(textures.length, durations);

      // Copies the references into its own array, so later changes to the caller's array do not
      // affect the sequence.
      this.frames = new TextureRegion[this.length];
      for (int i = 0; i < this.length; i++) {
         this.frames[i] = textures[i];
      }

      setRule(animationMode);
   }

   /**
    * Replaces frame 0 and leaves the length, index and elapsed count unchanged.
    */
   public final void setFirstFrame(TextureRegion texture) {
      this.frames[0] = texture;
   }

   public final TextureRegion getFrame() {
      return this.frames[this.index];
   }
}
