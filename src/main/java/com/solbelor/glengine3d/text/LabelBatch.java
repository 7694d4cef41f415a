/*
 * Quad batch for a text label that reads its texture id from the owning label's font atlas each
 * time it is asked.
 */
package com.solbelor.glengine3d.text;

import com.solbelor.glengine3d.graphics.batch.quad.QuadBatch;

final class LabelBatch extends QuadBatch {

   final TextLabel owner;

   LabelBatch(TextLabel owner, int textureId, int maxChars) {
      super(textureId, maxChars);

      this.owner = owner;
   }

   @Override
   public final int getTextureId() {
      return this.owner.atlas.getTextureId();
   }
}
