/*
 * Stand-in for the Madhouse ("Smartmad") SDK's com.madhouse.android.ads.AdView: a plain empty view;
 * it serves no ads. Its listener is only called by whoever holds the view (a test).
 */
package com.madhouse.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdListener listener;

    public AdView(Context context, AttributeSet attrs, int defStyle, String adSpaceId,
            int refreshSeconds, int animation, int bannerType, boolean testMode) {
        // The ad space id, refresh interval, animation, banner type and test mode are all ignored.
        super(context, attrs, defStyle);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
