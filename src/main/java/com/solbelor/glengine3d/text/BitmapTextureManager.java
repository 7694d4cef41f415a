/*
 * Keeps a static list of bitmap-backed textures and handles them on the GL thread. flush deletes
 * the GL texture of each entry marked released and drops the entry from the list; for entries
 * flagged for upload it re-sends the bitmap pixels. releaseAll only marks entries and recycles
 * their bitmaps, so GL deletion waits for the next flush with a current context.
 */
package com.solbelor.glengine3d.text;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.solbelor.glengine3d.graphics.GLTextureUtil;
import com.solbelor.glengine3d.texture.Texture;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Bitmap texture
 */
public final class BitmapTextureManager {
   private static ArrayList textures = new ArrayList();

   protected boolean released;

   private Bitmap bitmap;
   private Texture texture;
   private boolean needsUpload;

   public static void flush(GL10 gl) {
      // Walks backward, so removing an entry does not skip the one after it.
      for (int i = textures.size() - 1; i >= 0; i--) {
         BitmapTextureManager t = (BitmapTextureManager)textures.get(i);
         if (t.released) {
            t.released = true;
            gl.glDeleteTextures(1, new int[] { t.texture.getTextureId() }, 0);
            textures.remove(t);
         } else if (t.needsUpload) {
            GLTextureUtil.bindTexture(gl, t.texture.getTextureId());
            // Writes the bitmap into mip level 0 of the bound texture at offset 0, 0, so the
            // texture must be at least as large as the bitmap.
            GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, t.bitmap);

            t.needsUpload = false;
         }
      }
   }

   public static void releaseAll() {
      for (int i = 0; i < textures.size(); i++) {
         BitmapTextureManager t = (BitmapTextureManager)textures.get(i);
         t.released = true;
         t.bitmap.recycle();
      }
   }
}
