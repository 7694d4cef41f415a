/*
 * Callback for a configuration step: one method on success, one on failure.
 */
package com.solbelor.ads;

interface ConfigCallback {
    void onSuccess();

    void onFailure();
}
