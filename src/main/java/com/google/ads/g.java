package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.util.AdUtil;

public class g extends RelativeLayout implements a_2
{
    private v a;
    
    /**
     * Manifest problems are only logged and shown; construction still continues.
     */
    public g(final Activity activity, final f size, final String id) {
        super(activity.getApplicationContext());
        if (!AdUtil.c(activity)) {
            a(activity, "You must have AdActivity declared in AndroidManifest.xml with configChanges.", size);
        }
        if (!AdUtil.b(activity)) {
            a(activity, "You must have INTERNET and ACCESS_NETWORK_STATE permissions in AndroidManifest.xml.", size);
        }
        // The error box has already built the controller, with an empty id.
        if (this.a == null) {
            this.a(activity, size, id);
        }
    }
    
    private void a(final Context context, final String message, final f size) {
        com.google.ads.util.b.b(message);
        // Builds the error box only for the first problem, so later messages keep the first box.
        if (this.getChildCount() == 0) {
            final TextView view = new TextView(context);
            view.setGravity(17);
            view.setText(message);
            view.setTextColor(-65536);
            view.setBackgroundColor(-16777216);
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(17);
            final LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setGravity(17);
            linearLayout2.setBackgroundColor(-65536);
            // Unit 1 is dip: for example, 50 at density 1.5 gives 75 pixels.
            final int width = (int)TypedValue.applyDimension(1, size.a(), context.getResources().getDisplayMetrics());
            final int height = (int)TypedValue.applyDimension(1, size.b(), context.getResources().getDisplayMetrics());
            // The inner layout is 2 px smaller and centred, leaving a 1 px red border around the
            // black text.
            linearLayout.addView(view, width - 2, height - 2);
            linearLayout2.addView(linearLayout);
            this.addView(linearLayout2, width, height);
        }
        // Skipped in the layout editor preview.
        if (!this.isInEditMode()) {
            if (context instanceof Activity) {
                this.a((Activity)context, size, "");
            }
            else {
                com.google.ads.util.b.b("AdView was initialized with a Context that wasn't an Activity.");
            }
        }
    }
    
    private void a(final Activity activity, final f size, final String id) {
        this.a = new v(activity, this, size, id);
        this.setGravity(17);
        // -2 is WRAP_CONTENT for both dimensions.
        this.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        this.addView(this.a.i(), (int)TypedValue.applyDimension(1, size.a(), activity.getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(1, size.b(), activity.getResources().getDisplayMetrics()));
    }
    
    public final void a(final c request) {
        if (this.a.o()) {
            this.a.c();
        }
        this.a.a(request);
    }
    
    public final void a(final b listener) {
        this.a.a(listener);
    }
    
    public final void a() {
        this.a.b();
    }
}
