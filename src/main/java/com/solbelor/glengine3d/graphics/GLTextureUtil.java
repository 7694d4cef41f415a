/*
 * Static wrappers over GL calls for callers that only hold a GL10. They act on GL state: the bound
 * 2D texture and the scissor test.
 */
package com.solbelor.glengine3d.graphics;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.solbelor.glengine3d.config.ScreenConfig;

import javax.microedition.khronos.opengles.GL10;

/**
 * Small GL helpers for textures and scissoring.
 */
public final class GLTextureUtil
{
	public static void bindTexture(GL10 gl, int id)
	{
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
	}

	/** Copies the bitmap into the bound texture with its top-left at x, y. */
	public static void uploadSubImage(GL10 gl, int x, int y, Bitmap bitmap)
	{
		// Writes mip level 0. The bound texture must already be large enough to hold the bitmap at
		// x, y.
		GLUtils.texSubImage2D(GL10.GL_TEXTURE_2D, 0, x, y, bitmap);
	}

	public static void enableTexturing(GL10 gl)
	{
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public static void enableScissor(GL10 gl)
	{
		gl.glEnable(GL10.GL_SCISSOR_TEST);
	}

	/** Clips to the whole surface. */
	public static void applyScissor(GL10 gl)
	{
		// The box is in surface pixels, not virtual units, and the float size is cut to whole
		// pixels.
		gl.glScissor(0, 0, (int) ScreenConfig.screenWidth, (int) ScreenConfig.screenHeight);
	}

	public static void disableScissor(GL10 gl)
	{
		gl.glDisable(GL10.GL_SCISSOR_TEST);
	}
}
