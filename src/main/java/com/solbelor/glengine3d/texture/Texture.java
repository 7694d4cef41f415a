/*
 * Holds one GL texture name plus what is needed to rebuild it: a resource id, a bitmap, or a bare
 * object. A textureId of -1 means the texture is not on the GPU. reset marks that after the GL
 * context is gone, load re-uploads through TextureManager when it sees -1, and delete frees the
 * name and returns to -1.
 */
package com.solbelor.glengine3d.texture;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.solbelor.glengine3d.log.EngineLog;
import com.solbelor.ninjarush.hd2.R;

import javax.microedition.khronos.opengles.GL10;

final public class Texture
{
	private Object source;
	private int textureId;
	private final int width;
	private final int height;
	private boolean mipmap;
	private TextureOptions options;

	/**
	 * Uses a fixed drawable resource as the source, so load re-decodes that image.
	 */
	protected Texture(int width, int height)
	{
		this(R.drawable.menubg, width, height, new TextureOptions());
	}

	/**
	 * A plain Object source makes load fall through to creating a blank 1024x512 ARGB bitmap.
	 */
	protected Texture()
	{
		source = new Object();
		textureId = -1;
		width = 1024;
		height = 512;
		mipmap = false;
		options = new TextureOptions();
	}

	protected Texture(int source, int width, int height, TextureOptions options)
	{
		this.source = source;
		textureId = -1;
		this.width = width;
		this.height = height;
		mipmap = false;
		this.options = options;
	}

	public final boolean isBitmap()
	{
		return source instanceof Bitmap;
	}

	protected final void setTextureId(int texid)
	{
		this.textureId = texid;
	}

	public final int getTextureId()
	{
		return textureId;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final boolean isMipmap()
	{
		return mipmap;
	}

	protected final void reset()
	{
		textureId = -1;
	}

	protected final void load(GL10 gl, Resources resources)
	{
		// Textures that still hold a name are skipped, so repeated loadAll calls upload only the
		// reset ones.
		if (textureId == -1)
		{
			Bitmap bitmap = null;
			if (source instanceof Integer)
			{
				bitmap = TextureManager.getInstance().decodeBitmap(resources, ((Integer) source).intValue(), options);
			}
			else if (source instanceof String)
			{
				// String sources are not decoded; the bitmap stays null.
			}
			else if (source instanceof Bitmap)
			{
				bitmap = (Bitmap) source;
			}
			else
			{
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			}
			if (mipmap)
			{
				TextureManager.getInstance().uploadMipmap(gl, bitmap, this);
			}
			else
			{
				TextureManager.getInstance().uploadPlain(gl, bitmap, this);
			}
		}
	}

	/**
	 * glDeleteTextures is a GL call, so this must run on the thread that owns the current context.
	 */
	public final void delete(GL10 gl)
	{
		int[] texids = { textureId };

		EngineLog.log("resources," + "delete texture:" + textureId);

		gl.glDeleteTextures(1, texids, 0);
		textureId = -1;
	}
}
