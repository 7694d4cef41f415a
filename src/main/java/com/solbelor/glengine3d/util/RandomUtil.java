/*
 * Static helpers over one shared java.util.Random.
 */
package com.solbelor.glengine3d.util;

import java.util.Random;

/**
 * Random numbers in [min, max); an empty range gives min.
 */
public final class RandomUtil
{
	private static final Random random = new Random();

	public static int nextInt(int min, int max)
	{
		// For example, nextInt(3, 6) yields 3, 4 or 5, because max is excluded.
		return max <= min ? min : min + random.nextInt(max - min);
	}

	public static float nextFloat(float min, float max)
	{
		// Scales a value in [0, 1) onto the span from min to max.
		return min + random.nextFloat() * (max - min);
	}
}
