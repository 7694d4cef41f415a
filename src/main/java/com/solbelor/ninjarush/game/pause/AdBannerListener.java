/*
 * Touch listener that tells AdManager the screen was touched, but only once GameGlobals.activity
 * has been set; it returns true either way.
 */
package com.solbelor.ninjarush.game.pause;

import com.solbelor.bannerad.AdManager;
import com.solbelor.glengine3d.engine.event.listener.TouchListener;
import com.solbelor.ninjarush.game.GameGlobals;

final class AdBannerListener extends TouchListener {
    AdBannerListener(ResultMenu resultMenu) {
    }

    @Override
    public final boolean onTouch() {
        if (GameGlobals.activity != null) {
            AdManager.onScreenTouched();
        }
        return true;
    }
}
