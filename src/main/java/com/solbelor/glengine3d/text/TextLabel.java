package com.solbelor.glengine3d.text;

import com.solbelor.glengine3d.graphics.batch.BatchRenderer;
import com.solbelor.glengine3d.graphics.batch.quad.QuadBatch;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.engine.scene.node.Node;
import com.solbelor.glengine3d.text.font.CharGlyph;
import com.solbelor.glengine3d.text.font.FontAtlas;

/**
 * Text label. Use font atlas to create a new one.
 *
 */
public final class TextLabel extends Node {

   private QuadBatch batch;
   FontAtlas atlas;

   private String text;

   public TextLabel(FontAtlas atlas, int maxChars) {
      this.atlas = atlas;
      // The batch is given the atlas texture id, with maxChars as its capacity. The default
      // capacity is 100.
      this.batch = new LabelBatch(this, this.atlas.getTextureId(),
            maxChars);
   }

   public TextLabel(FontAtlas atlas) {
      this(atlas, 100);
   }

   /**
    * Rebuilds every quad; text must not be null. Each line starts at x 0, and glyphs are placed
    * side by side by draw width. Quad colors come from renderState at the time of this call.
    */
   public final void setText(String text) {
      this.text = text;
      this.batch.label = text;

      String[] lines = this.text.split("\n");

      this.batch.reset();

      int y = 0;
      for (int i = 0; i < lines.length; i++) {
         int length = lines[i].length();
         int x = 0;

         for (int j = 0; j < length; j++) {
            char letter = lines[i].charAt(j);
            // This may add glyphs to the atlas, but their pixels exist on the texture only after
            // uploadGlyphs runs.
            CharGlyph glyph = this.atlas.getGlyph(letter);
            TextureRegion texture = glyph.quad;

            this.batch.addQuad(texture.getU(), texture.getV(),
                  texture.getUEnd(), texture.getVEnd(), x, y, x
                        + texture.getDrawWidth(),
                  y + texture.getDrawHeight(), this.renderState.red,
                  this.renderState.green, this.renderState.blue, this.renderState.alpha);

            x += texture.getDrawWidth();
         }

         // Lines go downward. With a line height of 20, the second line sits at y -20.
         y -= this.atlas.getLineHeight();
      }
   }

   @Override
   public final void setColor(float r, float g, float b, float a) {
      super.setColor(r, g, b, a);
      this.batch.setTint(r, g, b, a);
   }

   @Override
   public final void update() {
      // The label transform is applied to the batch as a whole, so the quad coordinates from
      // setText stay local. renderState holds the world place and scale, so labels in moved
      // groups follow them.
      this.batch.setTransform(this.renderState.x, this.renderState.y, getRotation(), this.renderState.width,
            this.renderState.height);
      this.batch.getRenderState().blend.assign(this.renderState.blend.mode);

      super.update();
      BatchRenderer.getInstance().queueBatch(this.batch);
   }

}
