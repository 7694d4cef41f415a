/*
 * Polls AdManager.ready once a second, then loads any non-empty AdManager.ads into the list
 * dialog. An interrupt is printed and polling continues.
 */
package com.solbelor.bannerad;

final class AdReadyWaitThread extends Thread {
	public final void run() {
		while (!AdManager.ready) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (AdManager.ads != null && AdManager.ads.size() > 0) {
			AdManager.listDialog.loadAds(AdManager.ads);
		}
	}
}
