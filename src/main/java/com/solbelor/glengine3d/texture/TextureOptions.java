/*
 * Holds decode settings; decodeBitmap reads preferredConfig as the pixel format.
 */
package com.solbelor.glengine3d.texture;

import android.graphics.Bitmap;

final public class TextureOptions
{
	public boolean autoRecycle = true;
	public Bitmap.Config preferredConfig = Bitmap.Config.ARGB_8888;
}
