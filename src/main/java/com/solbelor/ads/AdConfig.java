/*
 * Holds process-wide ad and analytics settings as static fields, which a background load fills
 * from a remote text file and the ad managers read when choosing and showing an ad. A caller runs
 * init first to record the activity, listener and config URL, registers each AdManager with
 * addManager, then calls load. The result comes back through loadHandler. Once disable sets
 * stopped, load, resetAll and the AdManager entry points do nothing. initAnalytics must run before
 * startSession, which uses the tracker and flags that initAnalytics sets.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Locale;

public final class AdConfig {
    /**
     * Checked at the start of nearly every entry point here and in AdManager, and nothing in this
     * code sets it back to false.
     */
    public static boolean stopped = false;

    public static void disable() {
        stopped = true;
    }

    /**
     * The weight and rate fields are thresholds for a uniform random draw in [0,1) in
     * AdManager.showAd. With mobsageWeight 0.5, a draw of 0.3 picks mobsage and a draw of 0.7
     * picks smartmad.
     */
    public static float mobsageWeight;

    public static String mobsageId;
    public static float smartmadRate;
    public static String smartmadId;
    /**
     * admobRate splits traffic that is non-CN or has locale routing off: draws at or below it go
     * to admob, the rest to mobclix.
     */
    public static float admobRate;
    public static String admobId;
    public static String defaultAdmobId;

    public static float backupAdmobRate;
    public static String backupAdmobId;

    public static Activity activity;

    public static boolean adEnabled = true;
    public static boolean localeEnabled = true;
    public static boolean extraEnabled = true;
    /**
     * Stays true, so only default admob ads show, until a config load succeeds.
     * ConfigLoadCallbackImpl sets it false on success and true on failure.
     */
    public static boolean useDefaultAds = true;

    public static float tapjoyWeight = 0;
    public static float sponspayWeight = 1;

    /**
     * Filled by addManager. ConfigLoadHandler calls init on each entry after a successful load,
     * and resetAll resets each one. Duplicates aren't filtered, so a manager added twice is
     * initialized twice.
     */
    static ArrayList<AdManager> managers = new ArrayList<AdManager>();

    static String configUrl = "";

    /**
     * Value 600 backs both shortcut delays until line five of the config replaces them.
     */
    public static int defaultDelay = 10 * 60;
    public static int createTypeOne = 1;
    public static int createTypeTwo = 2;
    public static int createTypeThree = 3;
   
    public static int shotcutCreateTypeCN = createTypeOne;
    public static int shotcutDelayCN = defaultDelay;
    public static int shotcutCreateType = createTypeOne;
    public static int shotcutDelay = defaultDelay;

    public static void addManager(AdManager manager) {
        managers.add(manager);
    }

    public static boolean initialized = false;
    static AdLoadListener loadListener;
    static AdStatusCallback statusCallback;

    /**
     * Must run before load. ConfigLoadHandler only initializes managers when initialized is true,
     * and the load thread reads configUrl, which stays empty until this runs. The system property
     * solbelor.adconfig.url overrides the base. With configTxtName "game", the URL becomes the
     * base plus "/ads/game.txt".
     */
    public static void init(Activity act, String admobIdOption,
            String configTxtName, AdLoadListener listener) {

        loadListener = listener;
        initialized = true;

        defaultAdmobId = admobIdOption;
        activity = act;
        configUrl = System.getProperty("solbelor.adconfig.url", "http://apps.adconfig.example")
                + "/ads/" + configTxtName + ".txt";
    }

    /**
     * Starts a new thread on every call, so two calls send two requests that both write the shared
     * fields.
     */
    public static void load() {
        if (!stopped) {
            (new ConfigLoadThread()).start();
        }
    }

    /**
     * Created when the class is first used, so it binds to that thread's looper; results from the
     * load thread are posted to it.
     */
    static Handler loadHandler = new ConfigLoadHandler();

    /**
     * Looks only at the default locale's country code, so Chinese-language locales with another
     * region count as non-CN.
     */
    public static boolean isCnLocale() {
        String country = Locale.getDefault().getCountry();

        if (country == null) {
            return false;
        } else {
            return country.equals("CN");
        }
    }

    /**
     * Only resets admob state in each manager, through AdManager.resetAds.
     */
    public static void resetAll() {
        if (stopped) {
            return;
        }
        if (managers != null) {
            for (final AdManager mgr : managers) {
                mgr.resetAds();
            }
        }
    }

    private static String analyticsId;

    private static String tapjoyAppId;
    private static String tapjoySecret;

    private static String flurryId;

    private static com.google.android.apps.analytics.i tracker;
    private static boolean analyticsEnabled;

    private static boolean tapjoyEnabled;
    private static boolean flurryEnabled;

    /**
     * Each service is enabled only when its id is non-null and non-empty; an empty tapjoy secret
     * doesn't disable tapjoy. Tapjoy and the tracker are set up here, while flurry waits for
     * startSession.
     */
    public static void initAnalytics(Context ctx, String gaId,
            String tapjoyAppId, String tapjoySecret, String flurryApiKey) {
        analyticsId = gaId;
        AdConfig.tapjoyAppId = tapjoyAppId;
        AdConfig.tapjoySecret = tapjoySecret;
        AdConfig.flurryId = flurryApiKey;

        tapjoyEnabled = true;
        flurryEnabled = true;
        analyticsEnabled = true;

        if (AdConfig.tapjoyAppId == null || AdConfig.tapjoyAppId.equals("")) {
            tapjoyEnabled = false;
        }

        if (AdConfig.flurryId == null || AdConfig.flurryId.equals("")) {
            flurryEnabled = false;
        }

        if (AdConfig.analyticsId == null || AdConfig.analyticsId.equals("")) {
            analyticsEnabled = false;
        }

        if (tapjoyEnabled) {
            com.tapjoy.d.a(ctx, AdConfig.tapjoyAppId, AdConfig.tapjoySecret);
        }
        if (analyticsEnabled) {
            tracker = com.google.android.apps.analytics.i.a();
            tracker.a(AdConfig.analyticsId, ctx);
        }
    }

    /**
     * With no ids configured, both branches are skipped and nothing happens.
     */
    public static void startSession(Context ctx) {
        if (flurryEnabled) {
            com.flurry.android.f.a(ctx, AdConfig.flurryId);
        }
        if (analyticsEnabled) {
            tracker.a("/gameScreen");
            tracker.b();
            tracker.d();
        }
    }

    /**
     * Only flurry has an end call; the tracker is left as it is.
     */
    public static void endSession(Context ctx) {
        if (flurryEnabled) {
            com.flurry.android.f.a(ctx);
        }
    }
}
