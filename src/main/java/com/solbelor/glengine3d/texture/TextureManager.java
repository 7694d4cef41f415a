/*
 * Tracks textures and moves their image data to the GPU. A requesting thread calls getTexture,
 * which decodes the bitmap, queues it under lock and blocks in awaitLoad. The GL thread drains the
 * queue in uploadPending, which generates names and records each texture in textures. That thread
 * must then call wakeWaiters, since only that call notifies the blocked threads. After a context
 * loss, unloadAll marks tracked textures unloaded and loadAll rebuilds them from their sources.
 */
package com.solbelor.glengine3d.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.solbelor.glengine3d.log.EngineLog;
import com.solbelor.glengine3d.graphics.GLTextureUtil;
import com.solbelor.glengine3d.graphics.texture.atlas.AtlasParser;
import com.solbelor.glengine3d.graphics.texture.atlas.AtlasRegion;
import com.solbelor.ninjarush.hd2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.json.JSONException;

/**
 * Keeps track of the textures, uploads requested bitmaps to the hardware on
 * the GL thread and deletes textures deferred to it.
 */
final public class TextureManager
{
	private static TextureManager instance = null;

	/**
	 * lock guards pendingBitmaps and bitmapTextures, which are handed from the requesting thread
	 * to the GL thread.
	 */
	private Object lock = new Object();

	private ArrayList pendingBitmaps = new ArrayList();

	/**
	 * Maps each queued bitmap to the texture that receives its GL name.
	 */
	private HashMap bitmapTextures = new HashMap();
	/**
	 * Holds the textures uploaded by this manager; loadAll and unloadAll walk this list.
	 */
	private ArrayList textures;

	// Delete texture and its memory,firstly add to deferredDeletes, then remove
	// in deleteDeferred.
	private ArrayList deferredDeletes;

	public TextureManager()
	{
		EngineLog.log("new TextureManager");

		textures = new ArrayList();

		deferredDeletes = new ArrayList();
	}

	/**********************************
	 * load all the texture to video RAM
	 *********************************/
	public final void loadAll(GL10 gl, Resources resources)
	{
		for (int i = 0; i < textures.size(); i++)
		{
			((Texture) textures.get(i)).load(gl, resources);
		}
	}

	/**********************************
	 * mark all the texture as not loaded to video RAM
	 *********************************/
	public final void unloadAll()
	{
		for (int i = 0; i < textures.size(); i++)
		{
			((Texture) textures.get(i)).reset();
		}
	}

	protected static Bitmap decodeBitmap(Resources resources, int resourceId, TextureOptions options)
	{
		Bitmap b = null;
		// The stream is closed in finally even when decoding throws, and any close failure is
		// dropped.
		InputStream is = resources.openRawResource(resourceId);
		try
		{
			// With null options the decoder's default pixel format is used; otherwise only
			// preferredConfig is passed on.
			if (options == null)
			{
				b = BitmapFactory.decodeStream(is);
			}
			else
			{
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
				bitmapOptions.inPreferredConfig = options.preferredConfig;
				b = BitmapFactory.decodeStream(is, null, bitmapOptions);
			}
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				// Ignore.
			}
		}
		return b;
	}

	public final Texture createDefaultTexture(GL10 gl, Resources resources)
	{

		Bitmap bitmap = decodeBitmap(resources, R.drawable.menubg, null);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The size is rounded up to powers of two, as uploadPlain allocates, so 480x320 gives
		// 512x512.
		width = nextPowerOfTwo(width);
		height = nextPowerOfTwo(height);

		Texture texture = new Texture(width, height);
		uploadPlain(gl, bitmap, texture);
		textures.add(texture);
		return texture;
	}

	public final Texture getTexture(Resources resources, int resourceId)
	{
		return requestTexture(resources, resourceId);
	}

	private Texture requestTexture(Resources resources, int resourceId)
	{
		// Decoding happens on the calling thread; only the GL work waits for the GL thread.
		Bitmap bitmap = decodeBitmap(resources, resourceId, null);

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		width = nextPowerOfTwo(width);
		height = nextPowerOfTwo(height);

		// Null options make a later reload in Texture.load decode with default settings.
		Texture texture = new Texture(resourceId, width, height, null);

		// Both collections are filled under lock, so uploadPending never sees a bitmap without its
		// texture.
		synchronized (lock)
		{
			pendingBitmaps.add(bitmap);
			bitmapTextures.put(bitmap, texture);
		}

		// Blocks until the bitmap is uploaded and wakeWaiters is called, so the caller must not be
		// the thread that runs uploadPending.
		awaitLoad(texture);
		return texture;
	}

	/***************************
	 * create a 32bit texture witout image source
	 **************************/
	public static Texture createBlankTexture(GL10 gl)
	{
		// The size matches the dimensions set by the no-argument Texture constructor.
		Bitmap bitmap = Bitmap.createBitmap(1024, 512, Bitmap.Config.ARGB_8888);
		Texture texture = new Texture();
		uploadPlain(gl, bitmap, texture);
		// Registered so that loadAll re-creates it after a context loss.
		getInstance().textures.add(texture);
		return texture;
	}

	/**
	 * Waits on this manager's monitor, not on lock, until the texture has a name; an upload that
	 * happened before the wait is seen by the test. If interrupted, it returns even though the
	 * texture may still be unloaded.
	 */
	private synchronized void awaitLoad(Texture texture)
	{
		try
		{
			// The loop re-checks after each wake, so a notifyAll meant for another texture sends
			// this thread back to waiting.
			while (texture.getTextureId() == -1)
			{
				wait();
			}
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Wakes every waiter; each checks its own texture.
	 */
	public final synchronized void wakeWaiters()
	{
		notifyAll();
	}

	public final void uploadPending(GL10 gl)
	{
		synchronized (lock)
		{
			// Drains the whole queue in one pass, in the order the bitmaps were requested.
			while (pendingBitmaps.size() != 0)
			{
				Bitmap bitmap = (Bitmap) pendingBitmaps.remove(0);
				Texture texture = (Texture) bitmapTextures.remove(bitmap);
				if (texture.isMipmap())
				{
					TextureManager.uploadMipmap(gl, bitmap, texture);
				}
				else
				{
					TextureManager.uploadPlain(gl, bitmap, texture);
				}
				// A texture is added only after its upload, so unloadAll never resets one that is
				// still queued.
				textures.add(texture);
			}

		}
	}

	public final boolean hasPending()
	{
		return pendingBitmaps.size() != 0;
	}

	public final boolean hasDeferredDeletes()
	{
		return deferredDeletes.size() != 0;
	}

	public final void deleteDeferred(GL10 gl)
	{
		// Each delete issues GL calls, so this must run on the GL thread.
		for (int i = 0; i < deferredDeletes.size(); i++)
		{
			((Texture) deferredDeletes.get(i)).delete(gl);
		}
		deferredDeletes.clear();
	}

	protected static void uploadMipmap(GL10 gl, Bitmap bitmap, Texture out)
	{
		int[] textureName = new int[1];
		gl.glGenTextures(1, textureName, 0);

		GLTextureUtil.bindTexture(gl, textureName[0]);

		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_NEAREST);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Each level is scaled from the previous one.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap lastBitmap = bitmap;
		int level = 0;

		while (true)
		{
			if (width > 1)
			{
				width >>= 1;
			}
			if (height > 1)
			{
				height >>= 1;
			}

			level++;
			boolean quit = width == 1 && height == 1;
			Bitmap scaledBitmap = Bitmap.createScaledBitmap(lastBitmap, width, height, true);

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, scaledBitmap, 0);
			// Each intermediate bitmap is recycled once the next level exists, while the source
			// bitmap is kept until the end.
			if (lastBitmap != bitmap)
			{
				lastBitmap.recycle();
			}
			lastBitmap = scaledBitmap;

			if (quit)
			{
				// The last level is freed here because the loop ends before the next pass would
				// recycle it.
				if (lastBitmap != bitmap)
				{
					lastBitmap.recycle();
				}
				break;
			}
		}

		out.setTextureId(textureName[0]);

		bitmap.recycle();
	}

	protected static void uploadPlain(GL10 gl, Bitmap bitmap, Texture out)
	{
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		// For example, a 300x200 bitmap gives 512x256.
		int potWidth = nextPowerOfTwo(bitmapWidth);
		int potHeight = nextPowerOfTwo(bitmapHeight);

		int[] textureName = new int[1];
		gl.glGenTextures(1, textureName, 0);

		GLTextureUtil.bindTexture(gl, textureName[0]);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_REPEAT);

		// modulate the texture color with the current color
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// A bitmap with a side that is not a power of two first gets a blank power-of-two image
		// that allocates the full size. The bitmap itself is then written at offset 0,0. Since
		// nextPowerOfTwo(1) is 2, a 1-pixel side also takes this path.
		if (bitmapWidth == potWidth && bitmapHeight == potHeight)
		{
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		}
		else
		{
			EngineLog.warn("bitmap size is not the power of 2!!!!");
			Bitmap potBitmap = Bitmap.createBitmap(potWidth, potHeight, Bitmap.Config.ARGB_8888);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, potBitmap, 0);
			potBitmap.recycle();

			GLTextureUtil.uploadSubImage(gl, 0, 0, bitmap);
		}

		out.setTextureId(textureName[0]);

		// Only recycle if we created this bitmap
		if (!out.isBitmap())
		{
			bitmap.recycle();
		}

		EngineLog.warn("resources," + "load to hardware:" + out.getTextureId());
	}

	public static HashMap loadRegions(Context context, String[] atlasPaths, Texture[] textures)
	{
		HashMap regions = new HashMap();

		try
		{
			// atlasPaths[i] is paired with textures[i], so textures needs at least as many entries
			// as atlasPaths.
			for (int i = 0; i < atlasPaths.length; i++)
			{
				ArrayList textureRegions = AtlasParser.parse(context, atlasPaths[i]).regions;

				for (int j = 0; j < textureRegions.size(); j++)
				{
					AtlasRegion r = (AtlasRegion) textureRegions.get(j);

					// Identical rectangles on the same texture share one cached region, so its
					// name ends up as the last atlas entry that used it.
					TextureRegion region = TextureRegionCache.getInstance().obtain(textures[i], r.x, r.y, r.width, r.height, r.rotated);

					region.name = r.name;
					// When a name appears twice, the later region replaces the earlier one in the
					// map.
					regions.put(r.name, region);
				}
			}
			// An IO or JSON failure in any atlas drops the regions already parsed and makes the
			// method return null.
			return regions;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/***************************************************
	 * If the instance is never created, declare it.
	 ********************************************************/
	public static void createInstance()
	{
		if (instance == null)
			instance = new TextureManager();
	}

	/*****************************
	 * Get the instance object
	 ***************************/
	public static TextureManager getInstance()
	{
		// The instance is created lazily on first use.
		if (instance == null)
			createInstance();

		return instance;
	}

	/**************************
	 * Release texture manager
	 *************************/
	public static void releaseInstance()
	{
		// Only the reference is dropped, and tracked textures are not deleted. The next
		// getInstance builds a new, empty manager.
		instance = null;
	}

	private static int nextPowerOfTwo(int val)
	{
		// The loop shifts at least once, so the result is at least 2. For example, 1 gives 2, 64
		// gives 64 and 65 gives 128.
		int result = 1;
		do
		{
			result <<= 1;
		}
		while (result < val);
		return result;
	}

}
