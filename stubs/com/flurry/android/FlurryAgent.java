/*
 * Stand-in for the Flurry Analytics SDK's com.flurry.android.FlurryAgent (it also backs the
 * obfuscated com.flurry.android.f). It sends nothing; it keeps the open session's key and the
 * logged events.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FlurryAgent {
    /** The API key of the open session, null when none is open. */
    public static String sessionKey;
    public static final List<String> events = new ArrayList<String>();

    public static void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
    }

    public static void onEndSession(Context context) {
        sessionKey = null;
    }

    public static void logEvent(String event) {
        events.add(event);
    }

    public static void onEvent(String event) {
        logEvent(event);
    }
}
