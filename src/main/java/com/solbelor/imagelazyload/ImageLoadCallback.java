package com.solbelor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

/** Told by ImageLoadThread, on its own thread, which image a view is to show. */
public interface ImageLoadCallback
{
	/** image is the loaded one, or the default when loading failed. */
	void onImageLoaded(ImageView view, Drawable image, ProgressBar progress);
}
