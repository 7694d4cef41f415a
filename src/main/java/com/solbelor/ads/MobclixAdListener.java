/*
 * Mobclix load callbacks for an AdManager that only log: a(int) logs the failure status code and
 * a() logs a successful load. Neither changes which network is shown.
 */
package com.solbelor.ads;

import com.mobclix.android.sdk.y;

final class MobclixAdListener implements y {
    final AdManager manager;

    MobclixAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(int statusCode) {
        AdLog.error("Mobclix onFailedLoad：" + statusCode);
    }

    @Override
    public final void a() {
        AdLog.error("Mobclix onSuccessfulLoad!");
    }
}
