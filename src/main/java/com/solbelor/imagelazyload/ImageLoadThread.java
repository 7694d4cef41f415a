/*
 * Background download of one image, and the thread begins inside its constructor. run reads the
 * whole response into memory, writes a copy to the cache folder, and decodes the bytes into a
 * drawable. It ends by calling the callback on this worker thread. An I/O error, undecodable data
 * or OutOfMemoryError leaves the default image in place, and a failed cache write does not stop
 * the image from being shown.
 */
package com.solbelor.imagelazyload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads one image from a link, saves it in the cache folder under the link's last path segment and
 * hands it to the callback. It starts itself.
 */
public class ImageLoadThread extends Thread
{
	private final String url;
	private final ImageLoadCallback callback;
	private final ImageView view;
	private final Drawable defaultImage;
	private final ProgressBar progress;
	private final String cacheDir;

	public ImageLoadThread(String url, ImageLoadCallback callback, ImageView view, Drawable defaultImage, ProgressBar progress, String cacheDir)
	{
		this.url = url;
		this.callback = callback;
		this.view = view;
		this.defaultImage = defaultImage;
		this.progress = progress;
		this.cacheDir = cacheDir;
		start();
	}

	public void run()
	{
		Drawable image = defaultImage;
		try
		{
			byte[] data = download();
			try
			{
				// The file name is the text after the last '/', appended directly to cacheDir, so
				// cacheDir needs a trailing separator. For a link ending in /img/a.png, the path
				// is cacheDir + "a.png".
				FileOutputStream out = new FileOutputStream(cacheDir + url.substring(url.lastIndexOf('/') + 1));
				out.write(data);
				out.close();
			}
			catch (IOException e)
			{
				// Not cached; it is shown anyway.
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// decodeByteArray gives null for bytes that are not an image, which keeps the default.
			if (bitmap != null)
				image = new BitmapDrawable(view.getResources(), bitmap);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		callback.onImageLoaded(view, image, progress);
	}

	private byte[] download() throws IOException
	{
		InputStream in = new URL(url).openStream();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until end of stream; the finally closes the connection stream even when
			// reading fails.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
