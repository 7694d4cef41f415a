/* Stand-in for the Madhouse ("Smartmad") SDK's com.madhouse.android.ads.AdListener. */
package com.madhouse.android.ads;

public interface AdListener {
    /** An ad event; 3 is an invalid ad. */
    void onAdEvent(AdView view, int event);

    void onAdFullScreenStatus(boolean fullScreen);
}
