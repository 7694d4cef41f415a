/*
 * Plain mutable holder of one node's render state, read by a draw mode; the defaults give a
 * unit-scaled, untinted, opaque sprite with alpha blending.
 */
package com.solbelor.glengine3d.graphics.sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render state of one node: world centre (virtual units), world scale in width/height (the draw
 * mode multiplies them by the region size), mirror flags, colour and blend.
 */
public final class Sprite
{
	public float x;
	public float y;
	/**
	 * A value of 1 keeps the region's own size, because the draw mode multiplies by it.
	 */
	public float width = 1f;
	public float height = 1f;
	public boolean flipX;
	public boolean flipY;
	/**
	 * Colour factors of 1 leave the texture's colours unchanged.
	 */
	public float red = 1f;
	public float green = 1f;
	public float blue = 1f;
	public float alpha = 1f;
	/** Drawn later than opaque ones by an immediate-drawing pass. */
	public boolean transparent;
	/** 1: drawn by TexDrawMode, the only draw mode. */
	public int drawMode = 1;
	public final Blend blend = new Blend();

	/** glBlendFunc factors; colours are modulated by alpha so fades dim the whole sprite. */
	public static final class Blend
	{
		/**
		 * Together with dst, these defaults blend by source alpha.
		 */
		public int src = GL10.GL_SRC_ALPHA;
		public int dst = GL10.GL_ONE_MINUS_SRC_ALPHA;
		public int mode;

		/**
		 * Sets only mode; src and dst keep their current values.
		 */
		public void assign(int mode)
		{
			this.mode = mode;
		}
	}
}
