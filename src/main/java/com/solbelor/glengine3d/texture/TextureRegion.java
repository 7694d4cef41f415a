/*
 * Describes one rectangle of a texture in pixels and in normalized coordinates. A region packed
 * rotated keeps its atlas x and y but swaps width and height to get its draw size. The normalized
 * sizes are taken from that draw size. Instances come from TextureRegionCache, which uses matches
 * to find an equal region.
 */
package com.solbelor.glengine3d.texture;

public final class TextureRegion
{
	private boolean rotated;

	private final float x;
	private final float y;

	private final float drawWidth;
	private final float drawHeight;

	private final float u;
	private final float v;

	private final float uSize;
	private final float vSize;

	private final Texture texture;

	/** The atlas name it was loaded under, or null. */
	public String name;

	protected TextureRegion(Texture texture, float x, float y, float width, float height, boolean rotated)
	{
		this.rotated = rotated;

		this.x = x;
		this.y = y;

		if (rotated)
		{
			drawWidth = height;
			drawHeight = width;
		}
		else
		{
			drawWidth = width;
			drawHeight = height;
		}

		// For example, on a 1024x512 texture, x=256, y=128, width 64 and height 32 give u=0.25,
		// v=0.25, uSize=0.0625 and vSize=0.0625. The same region packed rotated gives uSize
		// 0.03125 and vSize 0.125.
		u = x / texture.getWidth();
		v = y / texture.getHeight();

		uSize = this.drawWidth / texture.getWidth();
		vSize = this.drawHeight / texture.getHeight();

		this.texture = texture;
	}

	/**
	 * Compares the rectangle and the rotated flag; the draw size is swapped back for a rotated one.
	 */
	public final boolean matches(Texture texture, float x, float y, float width, float height, boolean rotated)
	{
		return this.texture == texture && this.x == x && this.y == y && this.rotated == rotated
				&& drawWidth == (rotated ? height : width) && drawHeight == (rotated ? width : height);
	}

	public final boolean isRotated()
	{
		return rotated;
	}

	public final float getX()
	{
		return x;
	}

	public final float getY()
	{
		return y;
	}

	public final float getU()
	{
		return u;
	}

	public final float getUEnd()
	{
		return u + uSize;
	}

	public final float getVEnd()
	{
		return v + vSize;
	}

	public final float getV()
	{
		return v;
	}

	public final float getUSize()
	{
		return uSize;
	}

	public final float getVSize()
	{
		return vSize;
	}

	public final float getDrawWidth()
	{
		return drawWidth;
	}

	public final float getDrawHeight()
	{
		return drawHeight;
	}

	public final int getTextureId()
	{
		return texture.getTextureId();
	}
}
