/* Stand-in for the Mobclix SDK's banner listener (com.mobclix.android.sdk.y, obfuscated). */
package com.mobclix.android.sdk;

public interface y {
    /** The banner failed to load, with the status code. */
    void a(int statusCode);

    /** The banner loaded. */
    void a();
}
