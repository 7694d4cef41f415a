/*
 * Stand-in for the Flurry Analytics SDK's com.flurry.android.FlurryAgent (it also backs the
 * obfuscated com.flurry.android.f). It sends nothing; it keeps the open session's key.
 */
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {
    /** The API key of the open session, null when none is open. */
    public static String sessionKey;

    public static void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
    }

    public static void onEndSession(Context context) {
        // The key is cleared at once, while the SDK keeps a session open for a short continue
        // period so a quick restart resumes it.
        sessionKey = null;
    }

    public static void logEvent(String event) {
    }

    public static void onEvent(String event) {
    }
}
