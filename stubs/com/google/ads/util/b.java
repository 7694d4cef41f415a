/* Stand-in for the old AdMob SDK's logger (com.google.ads.util.b, obfuscated): b logs an error. */
package com.google.ads.util;

import android.util.Log;

public final class b {
    public static void b(String message) {
        Log.e("Ads", message);
    }
}
