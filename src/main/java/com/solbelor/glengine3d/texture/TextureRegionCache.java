/*
 * Hands out shared TextureRegion objects, so each rectangle on a texture is built once. obtain
 * scans the list with matches and builds a new region only when none equals the request. release
 * empties the cache and drops the singleton, and the next getInstance starts empty.
 */
package com.solbelor.glengine3d.texture;

import com.solbelor.glengine3d.log.EngineLog;

import java.util.ArrayList;

public final class TextureRegionCache
{
	private ArrayList regions;
	private static TextureRegionCache instance;

	protected TextureRegionCache()
	{
		regions = new ArrayList();
	}

	public final TextureRegion obtain(Texture texture, float x, float y, float width, float height)
	{
		return obtain(texture, x, y, width, height, false);
	}

	public final TextureRegion obtain(Texture texture, float x, float y, float width, float height, boolean rotated)
	{
		TextureRegion region;

		for (int i = 0; i < regions.size(); i++)
		{
			region = (TextureRegion) regions.get(i);

			if (region.matches(texture, x, y, width, height, rotated))
			{
				return region;
			}
		}

		region = new TextureRegion(texture, x, y, width, height, rotated);

		// New regions go to the front, so the linear scan finds the most recently created ones
		// first.
		regions.add(0, region);

		EngineLog.log("new TextureRegion!" + "SIZE:" + regions.size());

		return region;
	}

	public static void release()
	{
		if (instance != null)
		{
			instance.regions.clear();
			instance = null;
		}
	}

	public static TextureRegionCache getInstance()
	{
		if (instance == null) instance = new TextureRegionCache();
		return instance;
	}
}
