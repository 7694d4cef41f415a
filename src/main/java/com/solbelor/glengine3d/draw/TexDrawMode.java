/*
 * Turns a texture region and a sprite into a screen rectangle and a crop rectangle, then draws it
 * with the OES draw-texture call. setup must run before each draw so that the cached fields
 * describe the current sprite. draw skips rectangles that lie wholly off screen. Otherwise it sets
 * the texture, blend and color state and then issues the draw.
 */
package com.solbelor.glengine3d.draw;

import com.solbelor.glengine3d.log.EngineLog;
import com.solbelor.glengine3d.config.ScreenConfig;
import com.solbelor.glengine3d.graphics.GLTextureUtil;
import com.solbelor.glengine3d.graphics.mode.DrawMode;
import com.solbelor.glengine3d.graphics.sprite.Sprite;
import com.solbelor.glengine3d.texture.TextureRegion;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

final public class TexDrawMode extends DrawMode
{
	private int textureId;
	private float drawX;
	private float drawY;
	private float drawWidth;
	private float drawHeight;

	private float red;
	private float green;
	private float blue;
	private float alpha;

	private int blendSrc;
	private int blendDst;
	private int[] cropRect = new int[4];

	/**
	 * When any one send draw request, firstly they should prepare the draw
	 * data.
	 * 
	 * @param tex
	 *            The texture region is used for drawing.
	 * @param sprite
	 *            E.g x,y,angle,scale and so on.
	 */
	public final void setup(TextureRegion tex, Sprite sprite)
	{
		// This is only a warning: the crop below still reads the region unrotated, using its
		// swapped draw size.
		if (tex.isRotated())
		{
			EngineLog.warn("TexDrawMode can't rotate a sprite!!!!");
		}

		textureId = tex.getTextureId();

		float x = tex.getX();
		float y = tex.getY();

		float width = tex.getDrawWidth();
		float height = tex.getDrawHeight();

		// The crop starts at the region's far row, y plus height, and has a negative height, which
		// reverses the row order. For example, y=100 and height 40 give 140 and -40.
		cropRect[0] = (int) x;
		cropRect[1] = (int) (y + height);
		cropRect[2] = (int) width;
		cropRect[3] = (int) -height;

		drawWidth = tex.getDrawWidth() * sprite.width * ScreenConfig.scaleX;
		drawHeight = tex.getDrawHeight() * sprite.height * ScreenConfig.scaleY;

		// The sprite position is the center of the drawing. A 64-wide draw at x=100 with scale 1
		// starts at 68.
		drawX = sprite.x * ScreenConfig.scaleX - drawWidth * 0.5f;
		drawY = sprite.y * ScreenConfig.scaleY - drawHeight * 0.5f;

		if (sprite.flipX)
		{
			// Mirroring moves the origin to the far edge and negates the extent. For example, x=10
			// and width 20 become 30 and -20.
			cropRect[0] += cropRect[2];
			cropRect[2] = -cropRect[2];
		}
		if (sprite.flipY)
		{
			cropRect[1] += cropRect[3];
			cropRect[3] = -cropRect[3];
		}

		red = sprite.red;
		green = sprite.green;
		blue = sprite.blue;
		alpha = sprite.alpha;

		blendSrc = sprite.blend.src;
		blendDst = sprite.blend.dst;
	}

	/**
	 * Use openGL drawTexture method to draw a texture.
	 */
	@Override
	public final void draw(GL10 gl)
	{
		float left, bottom, right, top;

		left = drawX;
		bottom = drawY;

		// glDrawTexf(Float left,
		// Float bottom,
		// Float z, -----z is always 0
		// Float width,
		// Float height)
		// NOTE: +y -> top
		right = drawX + drawWidth;
		top = drawY + drawHeight;

		boolean visible = true;

		// A rectangle counts as off screen only when it lies wholly past one edge, so partly
		// visible rectangles are still drawn.
		if (left > ScreenConfig.screenWidth)
		{
			visible = false;
		}
		else if (right < 0)
		{
			visible = false;
		}
		else if (bottom > ScreenConfig.screenHeight)
		{
			visible = false;
		}
		else if (top < 0)
		{
			visible = false;
		}

		if (visible)
		{
			// This state is set on every visible draw, so nothing carries over from the previous
			// sprite's texture, blend or color.
			GLTextureUtil.bindTexture(gl, textureId);

			gl.glBlendFunc(blendSrc, blendDst);

			// The color tints the texels when the texture environment is GL_MODULATE, which
			// uploadPlain sets.
			gl.glColor4f(red, green, blue, alpha);

			((GL11) gl).glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);

			((GL11Ext) gl).glDrawTexfOES(drawX, drawY, 0, drawWidth, drawHeight);
		}
	}
}
