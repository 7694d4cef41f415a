/*
 * Stand-in for the old AdMob SDK's ad controller (com.google.ads.v, obfuscated) behind the AdView g.
 * Its ad view is a plain empty view; it fetches and shows no ads, so it is never loading and never
 * calls its listener.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class v {
    private final View view;

    public v(Activity activity, g adView, f size, String adUnitId) {
        view = new View(activity);
    }

    /** The ad's view. */
    public View i() {
        return view;
    }

    /** Whether a request is loading. */
    public boolean o() {
        return false;
    }

    /** Stops the loading request. */
    public void c() {
    }

    /** Requests an ad. */
    public void a(c request) {
    }

    /** Sets the ad listener. */
    public void a(b listener) {
    }

    /** Stops and drops the ad. */
    public void b() {
    }
}
