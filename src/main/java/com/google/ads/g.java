/*
 * A RelativeLayout that, when built, checks the activity with AdUtil.c and AdUtil.b, logging each
 * failure and drawing a red-framed message box sized to f. After any failed check it builds the v
 * controller with an empty id; otherwise the constructor builds it with the given id. Building the
 * controller also adds its i() view at f's size in pixels. Each public method only passes its call
 * to the controller in field a, so the constructor must finish setting that field first.
 */
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.util.AdUtil;

public class g extends RelativeLayout implements a_2
{
    /**
     * Controller that all public methods use; set by the private a(Activity, f, String) and
     * replaced each time that method runs.
     */
    private v a;
    
    public g(final Activity activity, final f size, final String id) {
        super(activity.getApplicationContext());
        // The box is only drawn by the first failed check, because a later call finds children
        // already present and only logs.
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
    
    /**
     * Logs the message, draws the box if the view is still empty, then builds the controller with
     * an empty id outside edit mode.
     */
    private void a(final Context context, final String message, final f size) {
        com.google.ads.util.b.b(message);
        if (this.getChildCount() == 0) {
            final TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(message);
            view.setTextColor(Color.RED);
            view.setBackgroundColor(Color.BLACK);
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER);
            final LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setGravity(Gravity.CENTER);
            linearLayout2.setBackgroundColor(Color.RED);
            // For example, 50 dip at density 1.5 gives 75 pixels.
            final int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.a(), context.getResources().getDisplayMetrics());
            final int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.b(), context.getResources().getDisplayMetrics());
            // The inner layout is 2 pixels narrower and shorter than the outer one, so the centred
            // content leaves a 1-pixel red frame; 75 by 75 gives 73 by 73 inside.
            linearLayout.addView(view, width - 2, height - 2);
            linearLayout2.addView(linearLayout);
            this.addView(linearLayout2, width, height);
        }
        // In edit mode no controller is built here, so the constructor's null check builds it with
        // the given id instead.
        if (!this.isInEditMode()) {
            if (context instanceof Activity) {
                this.a((Activity)context, size, "");
            }
            else {
                com.google.ads.util.b.b("AdView was initialized with a Context that wasn't an Activity.");
            }
        }
    }
    
    /**
     * Sizes the controller's view with the same dip-to-pixel conversion as the error box.
     */
    private void a(final Activity activity, final f size, final String id) {
        this.a = new v(activity, this, size, id);
        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.addView(this.a.i(), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.a(), activity.getResources().getDisplayMetrics()), (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.b(), activity.getResources().getDisplayMetrics()));
    }
    
    public final void a(final c request) {
        // When o() returns true, c() runs first, then the request is passed on.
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
