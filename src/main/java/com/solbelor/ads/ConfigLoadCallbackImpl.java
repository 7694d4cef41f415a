/*
 * Passes the load outcome from the load thread onward. It sets AdConfig.useDefaultAds (false on
 * success, true on failure), then posts message 0 or 1 to AdConfig.loadHandler, so follow-up work
 * runs on the handler's thread rather than the network one. The flag is written before the message
 * is sent, so the handler sees it.
 */
package com.solbelor.ads;

final class ConfigLoadCallbackImpl implements ConfigCallback {

    final ConfigLoadThread thread;

    ConfigLoadCallbackImpl(ConfigLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public final void onSuccess() {
        AdConfig.useDefaultAds = false;
        if (AdConfig.loadHandler != null) {
            AdConfig.loadHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onFailure() {
        AdConfig.useDefaultAds = true;
        if (AdConfig.loadHandler != null) {
            AdConfig.loadHandler.sendEmptyMessage(1);
        }
    }
}
