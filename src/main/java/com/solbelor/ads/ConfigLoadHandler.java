/*
 * Finishes a config load on the thread that AdConfig.loadHandler is bound to. On message 0, it
 * initializes every registered manager with the stored activity and then notifies the load
 * listener, but only if AdConfig.init ran. On message 1, it only notifies the listener, so the
 * listener hears of success and failure alike.
 */
package com.solbelor.ads;

import android.os.Handler;
import android.os.Message;

final class ConfigLoadHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            AdLog.info("Load Success!");

            // Without init, no manager is initialized and the listener isn't told of the success.
            if (AdConfig.initialized) {
                for (final AdManager mgr : AdConfig.managers) {
                    mgr.init(AdConfig.activity);
                }

                if (AdConfig.loadListener != null) {
                    AdConfig.loadListener.onLoaded();
                }

                if (AdConfig.statusCallback != null) {
                    final AdStatusCallback callback = AdConfig.statusCallback;
                }
            }
            break;
        case 1:
            if (AdConfig.loadListener != null) {
                AdLog.info("Load Failed!");
                AdConfig.loadListener.onLoaded();
            }

            if (AdConfig.statusCallback != null) {
                final AdStatusCallback callback = AdConfig.statusCallback;
            }
            break;
        }
    }
}
