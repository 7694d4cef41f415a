package com.solbelor.glengine3d.text.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solbelor.glengine3d.graphics.GLTextureUtil;
import com.solbelor.glengine3d.texture.Texture;
import com.solbelor.glengine3d.texture.TextureRegion;
import com.solbelor.glengine3d.texture.TextureRegionCache;
import com.solbelor.glengine3d.log.EngineLog;

import javax.microedition.khronos.opengles.GL10;

/**
 * Single character.
 */
public final class CharGlyph {

    public char character;//字母
    public TextureRegion quad;//字母实际纹理的位置

    final FontAtlas font;//字母所在的字模
    private boolean uploaded;//是否已经上传

    public CharGlyph(FontAtlas font, char letter, Texture texture,
                     int x, int y, int width, int height) {
        this.font = font;
        this.character = letter;
        this.quad = TextureRegionCache.getInstance().obtain(texture, x, y,//返回一张生成好的字模
                width, height);
        this.uploaded = false;
    }

    public final void invalidate() {
        this.uploaded = false;
    }

    /**
     * Does nothing once uploaded, until invalidate is called, or for an empty glyph. The
     * character is drawn into a temporary bitmap of glyph width by line height. The atlas
     * texture is bound before the sub-image upload, and the bitmap is recycled afterwards.
     */
    public final void upload(GL10 gl) {
        // A glyph without width, or a font without line height, has no pixels; a bitmap of that
        // size cannot be made.
        if (this.quad.getDrawWidth() < 1 || this.font.lineHeight < 1) {
            this.uploaded = true;
        }
        if (!this.uploaded) {

            EngineLog.trace("letter");

            Bitmap bitmap = Bitmap.createBitmap((int) this.quad
                    .getDrawWidth(), this.font.lineHeight, Bitmap.Config.ARGB_8888);//字模整个的bitmap
            Canvas canvas = new Canvas(bitmap);

            // Ascent is negative, so the baseline is positive. An ascent of -15 puts the baseline
            // at 15, and the glyph's ascent starts at row 0.
            float baseline = -this.font.paint.getFontMetrics().ascent;
            canvas.drawText(String.valueOf(this.character), 0, baseline,
                    this.font.paint);

            GLTextureUtil.bindTexture(gl, this.font.texture.getTextureId());//绑定字模整体纹理，要不coord查找不到啊
            GLTextureUtil.uploadSubImage(gl, (int) this.quad.getX(), (int) this.quad
                    .getY(), bitmap);

            bitmap.recycle();

            this.uploaded = true;
        }
    }

}
