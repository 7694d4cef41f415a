/*
 * Watches smartmad ad events for one AdManager. On event 3 it sends message 2 to the manager's
 * handler, so AdMessageHandler shows admob in place of smartmad. Every event is logged, and the
 * full-screen status callback does nothing.
 */
package com.solbelor.ads;

import com.madhouse.android.ads.AdListener;
import com.madhouse.android.ads.AdView;

final class SmartmadAdListener implements AdListener {
    final AdManager manager;

    SmartmadAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdEvent(AdView view, int event) {
        AdLog.error("SMART onAdEvent：" + event);
        // The log calls event 3 an invalid ad, and admob is shown in its place.
        if (event == 3) {
            AdLog.error("SMART EVENT_INVALIDAD");
            if (manager.handler != null) {
                manager.handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public final void onAdFullScreenStatus(boolean fullScreen) {
    }
}
