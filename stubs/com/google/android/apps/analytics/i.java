/*
 * Stand-in for the old Google Analytics SDK's tracker (com.google.android.apps.analytics.i,
 * obfuscated). It sends nothing; it keeps the account id it was started with and the page views.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class i {
    private static final i instance = new i();

    public String accountId;
    public final List<String> pageViews = new ArrayList<String>();

    /** The tracker. */
    public static i a() {
        return instance;
    }

    /** Starts tracking for the account. */
    public void a(String accountId, Context context) {
        this.accountId = accountId;
    }

    /** Tracks a page view. */
    public void a(String page) {
        pageViews.add(page);
    }

    public void b() {
    }

    public void d() {
    }
}
