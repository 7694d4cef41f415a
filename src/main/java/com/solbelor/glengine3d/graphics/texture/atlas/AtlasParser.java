/*
 * Loads an atlas description from the app's assets into AtlasRegion objects. The whole file is
 * read into memory and decoded as UTF-8 JSON, and each entry of its regions array becomes one
 * region, in file order.
 */
package com.solbelor.glengine3d.graphics.texture.atlas;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads an atlas json from the assets:
 * {"regions":[{"name":"ac1","x":0,"y":0,"width":64,"height":64,"rotated":false}, ...]}.
 */
public final class AtlasParser
{
	public final ArrayList regions = new ArrayList();

	public static AtlasParser parse(Context context, String assetPath) throws IOException, JSONException
	{
		InputStream in = context.getAssets().open(assetPath);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			byte[] buf = new byte[8192];
			// Copies until read reports end of stream; the finally closes the asset even when a
			// read throws.
			for (int n; (n = in.read(buf)) > 0;)
			{
				out.write(buf, 0, n);
			}
		}
		finally
		{
			in.close();
		}
		// A root that is not an object, or a missing regions array, throws JSONException.
		JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("regions");
		AtlasParser atlas = new AtlasParser();
		for (int i = 0; i < list.length(); i++)
		{
			JSONObject o = list.getJSONObject(i);
			AtlasRegion r = new AtlasRegion();
			r.name = o.getString("name");
			// getDouble accepts whole or fractional numbers; a missing key throws.
			r.x = (float) o.getDouble("x");
			r.y = (float) o.getDouble("y");
			r.width = (float) o.getDouble("width");
			r.height = (float) o.getDouble("height");
			// Only rotated is optional, and it defaults to false.
			r.rotated = o.optBoolean("rotated", false);
			atlas.regions.add(r);
		}
		return atlas;
	}
}
