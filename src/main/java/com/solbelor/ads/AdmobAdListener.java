/*
 * Admob callbacks for an AdManager. The two a methods only log the failure or the received ad, and
 * b, c and d do nothing, so no callback changes the shown network.
 */
package com.solbelor.ads;

final class AdmobAdListener implements com.google.ads.b {
    final AdManager manager;

    AdmobAdListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(com.google.ads.d error) {
        AdLog.error("Admob onFailedToReceiveAd：" + error);
    }

    @Override
    public final void a() {
        AdLog.error("Admob onReceiveAd!");
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void d() {
    }
}
