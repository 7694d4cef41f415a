/*
 * List screen that receives loaded images from worker threads and moves the view update onto the
 * main thread, because views may only be touched there.
 */
package com.solbelor.imagelazyload;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/** A list screen whose rows' images are loaded lazily: they are shown on the main thread. */
public class ListImageActivity extends ListActivity implements ImageLoadCallback
{
	/**
	 * Setting the image and hiding the row's progress bar happen together in one posted runnable.
	 */
	public void onImageLoaded(final ImageView view, final Drawable image, final ProgressBar progress)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				view.setImageDrawable(image);
				progress.setVisibility(View.GONE);
			}
		});
	}
}
