/* Stand-in for the Mobclix SDK's banner view (com.mobclix.android.sdk.cj, obfuscated): a plain empty view; it serves no ads. */
package com.mobclix.android.sdk;

import android.app.Activity;
import android.view.View;

public class cj extends View {
    public cj(Activity activity) {
        super(activity);
    }

    /** Adds a banner listener. */
    public void a(y listener) {
    }

    /** Resumes the banner (fetches an ad). */
    public void e() {
    }
}
