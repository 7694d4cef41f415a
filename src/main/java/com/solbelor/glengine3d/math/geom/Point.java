/*
 * Mutable float pair; the no-argument constructor leaves both coordinates at 0.
 */
package com.solbelor.glengine3d.math.geom;

/**
 * A 2-D point.
 */
public final class Point
{
	public float x;
	public float y;

	public Point()
	{
	}

	/** Both coordinates set to v. */
	public Point(float v)
	{
		x = v;
		y = v;
	}
}
