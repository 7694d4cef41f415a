package com.solbelor.bannerad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Used to cache the small dialog and background assets.
 */
public final class AdImageCache {
	/**
	 * Static drawables shared by all dialogs. null means not loaded or recycled, and most callers
	 * check before use.
	 */
	public static BitmapDrawable dialogBackground;
	public static BitmapDrawable closeBackground;
	public static BitmapDrawable listBackground = null;
	public static BitmapDrawable buttonBackground;
	public static BitmapDrawable rowBackground;

	private static Bitmap dialogBitmap;
	private static Bitmap closeBitmap;
	private static Bitmap listBackgroundBitmap;
	private static Bitmap buttonBitmap;
	private static Bitmap rowBitmap;

	/**
	 * When true, the list bitmaps have been loaded
	 */
	public static boolean loaded = false;

	/**
	 * This just loads the prompt dialog bitmap images.
	 *
	 * @param context
	 */
	public static void loadDialogImages(Context context) {

		try {
			dialogBitmap = BitmapFactory.decodeResource(context.getResources(),
					NotificationResources.DIALOG_BACKGROUND);
			closeBitmap = BitmapFactory.decodeResource(context.getResources(),
					NotificationResources.BUTTON_IMAGE);
			dialogBackground = new BitmapDrawable(dialogBitmap);
			closeBackground = new BitmapDrawable(closeBitmap);
		}
		catch (OutOfMemoryError e) {
			dialogBackground = null;
			closeBackground = null;
			System.gc();
			System.gc();
		}

	}

	/**
	 * Loads the bitmap images used by the ad list.
	 *
	 * @param context
	 */
	public static void loadListImages(Context context) {
		// loaded is false while decoding and becomes true only if all three decodes and wraps
		// finish without throwing.
		loaded = false;
		listBackgroundBitmap = BitmapFactory.decodeResource(context.getResources(),
				NotificationResources.LIST_BACKGROUND);
		buttonBitmap = BitmapFactory
				.decodeResource(context.getResources(), NotificationResources.BUTTON_IMAGE);
		rowBitmap = BitmapFactory.decodeResource(context.getResources(),
				NotificationResources.ROW_BACKGROUND);

		listBackground = new BitmapDrawable(listBackgroundBitmap);
		buttonBackground = new BitmapDrawable(buttonBitmap);
		rowBackground = new BitmapDrawable(rowBitmap);

		loaded = true;
	}

	/**
	 * Recycles the prompt dialog bitmap images in memory.
	 * Do not call this unless you are sure no one needs them anymore.
	 */
	public static void recycleDialogImages() {
		// The drawable is nulled before its bitmap is recycled, so a dialog created afterwards
		// does not pick up a recycled bitmap.
		if (dialogBitmap != null) {
			dialogBackground = null;
			dialogBitmap.recycle();
		}
		if (closeBitmap != null) {
			closeBackground = null;
			closeBitmap.recycle();
		}
	}

	/**
	 * Recycles the ad list bitmap images in memory.
	 * Do not call this unless you are sure no one needs them anymore.
	 */
	public static void recycleListImages() {
		// After this, the list, button and row drawables still reference the recycled bitmaps and
		// must not be drawn.
		if (listBackgroundBitmap != null) {
			listBackgroundBitmap.recycle();
		}
		if (buttonBitmap != null) {
			buttonBitmap.recycle();
		}
		if (rowBitmap != null) {
			rowBitmap.recycle();
		}
		System.gc();
		System.gc();
		System.gc();
	}
}
