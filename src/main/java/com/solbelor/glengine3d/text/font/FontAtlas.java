/*
 * Packs the glyphs of one paint into a single blank texture, left to right in rows of line height,
 * and uploads them lazily. getGlyph finds a glyph or creates one at the cursor, and adds new
 * glyphs to a dirty list. uploadGlyphs, called on the GL thread, draws each dirty glyph into the
 * texture and clears the list. invalidate puts every glyph back on that list, so the next upload
 * redraws them all.
 */
package com.solbelor.glengine3d.text.font;

import android.graphics.Paint;

import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureManager;
import com.solbelor.glengine3d.log.EngineLog;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Generate characters and store them into a texture.
 *
 */
public final class FontAtlas {

   Texture texture;
   Paint paint;
   int lineHeight;

   private int cursorX;
   private int cursorY;

   private float leading;
   private LinkedList glyphs;
   private ArrayList dirtyGlyphs;

   @SuppressWarnings("unchecked")
   protected FontAtlas(Paint font, GL10 gl) {
      this.glyphs = new LinkedList();
      this.dirtyGlyphs = new ArrayList();

      TextureManager.getInstance();
      this.texture = TextureManager.createBlankTexture(gl);
      this.cursorX = 0;
      this.cursorY = 0;

      // Paint
      this.paint = new Paint(font);
      // Line height is |top| + |descent|, rounded up; for example, top -20.3 and descent 5.1 give
      // ceil(25.4) = 26.
      this.lineHeight = (int)Math.ceil(Math.abs(this.paint
            .getFontMetrics().top)
            + Math.abs(this.paint.getFontMetrics().descent));

      this.leading = this.paint.getFontMetrics().leading;
   }

   public final void layoutText(String text) {
      int length = text.length();

      for (int i = 0; i < length; i++) {
         char letter = text.charAt(i);
         getGlyph(letter);
      }
   }

   public final CharGlyph getGlyph(char letter) {
      CharGlyph glyph = null;
      // Linear search, so each lookup grows with the number of glyphs already made.
      for (int i = 0; i < this.glyphs.size(); i++) {
         glyph = (CharGlyph)this.glyphs.get(i);
         if (glyph.character == letter) {
            break;
         } else {
            glyph = null;
         }
      }

      if (glyph == null) {
         String t = String.valueOf(letter);
         // The measured width plus leading is truncated to whole pixels; for example, 11.6 + 0
         // gives 11.
         int width = (int)(this.paint.measureText(t) + this.leading);
         // A glyph that would cross the right edge starts a new row one pixel below. For example,
         // with width 256, cursorX 250 and glyph width 11, 261 > 256, so cursorX resets to 0.
         if (this.cursorX + width > this.texture.getWidth()) {
            this.cursorX = 0;
            this.cursorY += this.lineHeight + 1;
         }

         glyph = new CharGlyph(this, letter, this.texture,
               this.cursorX, this.cursorY, width, this.lineHeight);
         this.glyphs.add(glyph);
         this.dirtyGlyphs.add(glyph);

         // Leaves a one-pixel gap after each glyph in the row.
         this.cursorX += width + 1;

         EngineLog.log("font:" + this.cursorY);
      }

      return glyph;
   }

   public final void uploadGlyphs(GL10 gl) {
      for (int i = 0; i < this.dirtyGlyphs.size(); i++) {
         CharGlyph glyph = (CharGlyph)this.dirtyGlyphs.get(i);
         glyph.upload(gl);
      }

      // Cleared only after every dirty glyph has been uploaded in this pass.
      this.dirtyGlyphs.clear();
   }

   public final void invalidate() {
      for (int i = 0; i < this.glyphs.size(); i++) {
         CharGlyph glyph = (CharGlyph)this.glyphs.get(i);
         glyph.invalidate();
         this.dirtyGlyphs.add(glyph);
      }
   }

   public final int getTextureId() {
      return this.texture.getTextureId();
   }

   public final float getLineHeight() {
      return this.lineHeight;
   }

}
