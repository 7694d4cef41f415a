/*
 * Downloads each ad's thumbnail off the main thread, and its banner too when UrlChecker accepts
 * the banner URL. It stores the bitmaps on the shared AdListDialog.items entries, then sends
 * MSG_LOAD to the dialog's handler.
 */
package com.solbelor.bannerad;

import com.solbelor.bannerad.util.UrlChecker;

import java.util.Iterator;

final class AdIconLoadThread extends Thread {
	final AdListDialog dialog;

	AdIconLoadThread(AdListDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		Iterator itr = AdListDialog.items.iterator();
		while (itr.hasNext()) {
			AdItem item = (AdItem) itr.next();
			item.thumbnail = AdManager.loadBitmap(item.data.thumbnailUrl);
			if (UrlChecker.isValid(item.data.bannerUrl)) {
				item.banner = AdManager.loadBitmap(item.data.bannerUrl);
			}
		}
		// Once the images are loaded, notify the main thread.
		dialog.handler.sendEmptyMessage(AdConstants.MSG_LOAD);
	}
}
