/*
 * Holds one parsed ad and its thumbnail and banner bitmaps, which stay null until they are loaded.
 */
package com.solbelor.bannerad;

import android.graphics.Bitmap;

import com.solbelor.api.client.transport.BannerAdParser;

public final class AdItem {
	public Bitmap thumbnail;
	public Bitmap banner;
	public BannerAdParser data;
}
