/*
 * Keeps the surface size and the per-axis scale that maps the 854x480 virtual screen to pixels.
 */
package com.solbelor.glengine3d.config;

/**
 * Surface size in pixels and pixels per virtual unit of the 854x480 screen; set by the view when
 * the surface changes.
 */
public final class ScreenConfig
{
	public static final float VIRTUAL_WIDTH = 854f;
	public static final float VIRTUAL_HEIGHT = 480f;

	public static float screenWidth;
	public static float screenHeight;
	public static float scaleX;
	public static float scaleY;

	public static void setSurfaceSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
		// Example: a 1280x720 surface gives scaleX 1280/854 ≈ 1.499 and scaleY 720/480 = 1.5.
		scaleX = width / VIRTUAL_WIDTH;
		scaleY = height / VIRTUAL_HEIGHT;
	}
}
