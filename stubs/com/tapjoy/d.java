/* Stand-in for the Tapjoy SDK's connect call (com.tapjoy.d, obfuscated); it connects to nothing. */
package com.tapjoy;

import android.content.Context;

public final class d {
    /** Connects the app with its Tapjoy app id and secret key. */
    public static void a(Context context, String appId, String secretKey) {
    }
}
