/*
 * Owns one ad slot, the RelativeLayout with id ad in the activity, and keeps up to three network
 * views in it, showing one at a time. The constructor places a hidden default admob view. After a
 * successful config load, ConfigLoadHandler calls init, which adds the configured network views.
 * showAd then picks a network from locale and the random weights in AdConfig. Listeners can later
 * switch the visible network through AdMessageHandler.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.solbelor.ninjarush.hd2.R;
import com.madhouse.android.ads.AdView;
import com.mobclix.android.sdk.cj;

public final class AdManager {

    private AdView smartmadView;
    private cj mobclixView;
    private com.google.ads.g admobView;
    private boolean useDefault = false;
    private RelativeLayout adWrapper;

    /**
     * Builds the default admob view from defaultAdmobId, so AdConfig.init must have run first. The
     * view stays hidden until showAdmobAd. If the layout has no wrapper, the show and hide helpers
     * later find null views and skip them.
     */
    public AdManager(Activity ctx) {
        if (AdConfig.stopped) {
            return;
        }

        adWrapper = (RelativeLayout) ctx.findViewById(R.id.ad);

        if (adWrapper == null) {
            AdLog.error("AD wrapper doesn't exist!");
        } else {

            try {
                admobView = new com.google.ads.g(ctx, com.google.ads.f.a,
                        AdConfig.defaultAdmobId);
                adWrapper.addView(admobView);
                admobView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * When useDefaultAds is still true, nothing is added. Otherwise a CN locale with locale
     * routing on first adds a smartmad view, then admob and mobclix views are added, all hidden.
     * OutOfMemoryError is caught alongside exceptions, so a failed view build is only printed.
     */
    public final void init(Activity ctx) {
        try {
            if (AdConfig.stopped) {
                return;
            }
            if (useDefault) {
                if (!AdConfig.defaultAdmobId.equals(AdConfig.admobId)) {
                    loadAdmob(ctx);
                }
            } else {
                if (!AdConfig.useDefaultAds) {
                    if (adWrapper != null) {
                        try {

                            if (AdConfig.localeEnabled) {
                                if (AdConfig.isCnLocale()) {
                                    // SmartMad
                                    if (ctx == null) {
                                        AdLog.error("ctx is null!");
                                    }

                                    smartmadView = new AdView(
                                            ctx,
                                            null,
                                            0,
                                            AdConfig.smartmadId,
                                            60,
                                            0,
                                            3,
                                            false);
                                    adWrapper.addView(smartmadView);
                                    smartmadView.setVisibility(View.GONE);
                                    // The listener turns smartmad event 3 into message 2 on
                                    // handler, which makes this manager show admob instead.
                                    smartmadView.setListener(new SmartmadAdListener(
                                            this));
                                }
                            }

                            // Admob

                            loadAdmob(ctx);

                            // Mobclix

                            try {
                                // Has its own try, so a mobclix failure leaves the smartmad and
                                // admob views already added.
                                mobclixView = new cj(ctx);
                                adWrapper.addView(mobclixView);
                                mobclixView.setVisibility(View.GONE);
                                mobclixView
                                        .a(new MobclixAdListener(this));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (java.lang.Exception e) {
                            e.printStackTrace();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a view for the configured admobId only when it differs from the default id. When the
     * ids match, the view from the constructor keeps serving.
     */
    private void loadAdmob(Activity ctx) {
        if (!AdConfig.defaultAdmobId.equals(AdConfig.admobId)) {
            // Admob
            admobView = new com.google.ads.g(ctx, com.google.ads.f.a, AdConfig.admobId);

            admobView.a(new AdmobAdListener(
                    this));

            adWrapper.addView(admobView);
            admobView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wrapper with all three network views hidden.
     */
    final void showMobsageAd() {
        AdLog.info("show mobsage ad");
        showView(adWrapper);
        hideView(mobclixView);
        hideView(smartmadView);
        hideView(admobView);
    }

    final void showSmartmadAd() {
        AdLog.info("show smartmad ad");
        showView(adWrapper);
        showView(smartmadView);
        hideView(mobclixView);
        hideView(admobView);
    }

    /**
     * The mobclix view's e() runs on every show, unlike the one-time admob request, and its
     * failures are only printed.
     */
    final void showMobclixAd() {
        AdLog.info("show mobclix ad");
        showView(adWrapper);
        showView(mobclixView);
        try {
            if (mobclixView != null) {
                mobclixView.e();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideView(smartmadView);
        hideView(admobView);
    }

    /**
     * Records whether the current admobView has been sent a request, so repeated shows don't send
     * new ones; resetAds clears it.
     */
    private boolean admobLoaded = false;

    final void showAdmobAd() {

        AdLog.info("show admob ad");
        showView(adWrapper);
        if (admobView != null) {
            admobView.setVisibility(View.VISIBLE);
            if (!admobLoaded) {
                AdLog.error("Load Admob Ad");
                // The request is sent lazily on first show, not when the view is created.
                admobView.a(new com.google.ads.c());
                admobLoaded = true;
            }
        }

        hideView(mobclixView);
        hideView(smartmadView);
    }

    private static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * rand is the same draw made in showAd. With admobRate 0.6, a draw of 0.45 shows admob and 0.8
     * shows mobclix.
     */
    private void showAdFallback(float rand) {
        if (rand >= 0 && rand <= AdConfig.admobRate) {
            showAdmobAd();
        } else {
            showMobclixAd();
        }
    }

    private void showDefaultAds() {
        AdLog.info("Show default ads");
        showAdmobAd();
    }

    /**
     * Bound to the looper of the thread that builds the manager, so listeners can switch networks
     * by message; AdMessageHandler maps the codes.
     */
    final Handler handler = new AdMessageHandler(this);

    /**
     * Checks run in order: stopped, useDefault, adEnabled, useDefaultAds, then locale. With
     * adEnabled false, nothing changes. Only a CN locale with locale routing on uses the
     * mobsage/smartmad split; every other case uses showAdFallback.
     */
    public final void showAd() {
        try {
            if (AdConfig.stopped) {
                return;
            }
            if (useDefault) {
                showDefaultAds();
            } else {
                if (AdConfig.adEnabled) {
                    if (AdConfig.useDefaultAds) {
                        showDefaultAds();
                    } else {
                        // One draw drives whichever split applies, so the rates hold per call, not
                        // per session.
                        final float rand = (float) Math.random();

                        if (AdConfig.localeEnabled) {
                            AdLog.error("isEnableLocale");
                            if (AdConfig.isCnLocale()) {
                                if (rand >= 0
                                        && rand <= AdConfig.mobsageWeight) {
                                    showMobsageAd();
                                } else {
                                    showSmartmadAd();
                                }
                            } else {
                                showAdFallback(rand);
                            }
                        } else {
                            showAdFallback(rand);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole wrapper; the next showAd makes it visible again.
     */
    public final void hideAds() {
        if (!AdConfig.stopped) {
            if (AdConfig.adEnabled) {
                hideView(adWrapper);
            }
        }
    }

    /**
     * Calls a() on the admob view and clears admobLoaded, so the next showAdmobAd sends a fresh
     * request.
     */
    public final void resetAds() {
        if (!AdConfig.stopped) {
            if (AdConfig.adEnabled) {
                if (admobView != null) {
                    admobView.a();
                    admobLoaded = false;
                }
            }
        }
    }
}
