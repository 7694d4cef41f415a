/*
 * Mutable record of one atlas rectangle, filled field by field by AtlasParser from a JSON entry.
 */
package com.solbelor.glengine3d.graphics.texture.atlas;

/**
 * One named rectangle of an atlas image, in pixels from its top-left.
 */
public final class AtlasRegion
{
	public String name;
	public float x;
	public float y;
	public float width;
	public float height;
	public boolean rotated;
}
