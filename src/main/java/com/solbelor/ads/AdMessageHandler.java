/*
 * Maps message codes to show calls on one manager so other threads can switch the visible network:
 * 0 smartmad, 1 mobsage, 2 admob, 3 mobclix. Other codes are ignored. Because it runs on the
 * handler's looper, the view changes stay on that thread.
 */
package com.solbelor.ads;

import android.os.Handler;
import android.os.Message;

final class AdMessageHandler extends Handler {

    final AdManager manager;

    AdMessageHandler(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            manager.showSmartmadAd();
            break;
        case 1:
            manager.showMobsageAd();
            break;
        case 2:
            manager.showAdmobAd();
            break;
        case 3:
            manager.showMobclixAd();
            break;
        }
    }
}
