/*
 * Logging wrapper under the tag "FelAd" that writes nothing unless debugEnabled is set. info logs
 * at info level and error at error level.
 */
package com.solbelor.ads;

import android.util.Log;

public final class AdLog {
    public static boolean debugEnabled = false;

    public static void info(String msg) {
        if (debugEnabled) {
            Log.i("FelAd", msg);
        }
    }

    public static void error(String msg) {
        if (debugEnabled) {
            Log.e("FelAd", msg);
        }
    }
}
