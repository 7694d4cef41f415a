/*
 * Lazily created singleton that keeps every font atlas made through it, so one call can upload
 * pending glyphs or invalidate glyphs in all of them. release drops the instance. The next init or
 * getInstance then builds an empty registry that no longer reaches atlases created before.
 */
package com.solbelor.glengine3d.text.font;

import android.graphics.Paint;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public final class FontManager {

   private static FontManager instance;

   private LinkedList fonts;

   @SuppressWarnings("unchecked")
   protected FontManager() {
      this.fonts = new LinkedList();
   }

   public final FontAtlas createFont(Paint font, GL10 gl) {
      FontAtlas fontAtlas = new FontAtlas(font, gl);
      this.fonts.add(fontAtlas);

      return fontAtlas;
   }

   /**
    * Must run where the GL context is current, because each atlas binds its texture and uploads
    * sub-images.
    */
   public final void uploadAll(GL10 gl) {
      for (int i = 0; i < this.fonts.size(); i++) {
         ((FontAtlas)this.fonts.get(i)).uploadGlyphs(gl);
      }
   }

   /**
    * Only marks glyphs dirty; nothing is redrawn until the next uploadAll.
    */
   public final void invalidateAll() {
      for (int i = 0; i < this.fonts.size(); i++) {
         ((FontAtlas)this.fonts.get(i)).invalidate();
      }
   }

   public static void init() {
      if (instance == null) {
         instance = new FontManager();
      }
   }

   public static FontManager getInstance() {
      if (instance == null) {
         instance = new FontManager();
      }

      return instance;
   }

   public static void release() {
      instance = null;
   }
}
