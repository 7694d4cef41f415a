/*
 * Callback that ConfigLoadHandler runs when the remote ad config load ends, whether it succeeded
 * or failed.
 */
package com.solbelor.ads;

public interface AdLoadListener {
    void onLoaded();
}
