/* Stand-in for the Flurry SDK's obfuscated com.flurry.android.f: the FlurryAgent calls under their obfuscated name. */
package com.flurry.android;

import android.content.Context;

public final class f {
    /** onStartSession */
    public static void a(Context context, String apiKey) {
        FlurryAgent.onStartSession(context, apiKey);
    }

    /** onEndSession */
    public static void a(Context context) {
        FlurryAgent.onEndSession(context);
    }

    /** logEvent */
    public static void a(String event) {
        FlurryAgent.logEvent(event);
    }
}
