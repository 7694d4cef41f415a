/*
 * Starts the game activity under Robolectric against a local stub server and checks what the ad
 * code does with the server's response. It checks the AdConfig fields parsed from the config,
 * which banner ends up visible in the ad wrapper for a given locale, the fallback after the first
 * network reports an event, the default banner when the server is down, and the analytics session
 * tied to the activity's lifecycle. setUp resets the static AdConfig and FlurryAgent state so
 * every test starts alike. tearDown destroys the activity and restores the default locale that the
 * tests change.
 */
package com.solbelor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.ads.g;
import com.madhouse.android.ads.AdView;
import com.mobclix.android.sdk.cj;
import com.solbelor.ninjarush.NinjaRushActivity;
import com.solbelor.ninjarush.hd2.R;
import com.solbelor.stub.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The ad networks as the game screen joins them: config load, banner rotation, fallback, analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * Started in setUp and stopped in tearDown; one test stops it before the activity starts, to
     * get the failed-load path.
     */
    private StubServer stub;
    private ActivityController<NinjaRushActivity> host;
    /**
     * Read when the test instance is created, so tearDown can put back the JVM-wide default that
     * the tests change with Locale.setDefault.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // AdConfig fields are static and outlive a test in the same JVM, so they are reset here;
        // only a config loaded from the server turns useDefaultAds false.
        AdConfig.managers.clear();
        AdConfig.useDefaultAds = true;
        // Cleared so the analytics test can tell a session opened by this activity from one left
        // over by an earlier test.
        FlurryAgent.sessionKey = null;
        stub = StubServer.start(0).pointClients();
    }

    @After
    public void tearDown() {
        // Every test calls startHost, so host is always set when this runs.
        host.destroy();
        stub.stop();
        Locale.setDefault(locale);
    }

    /**
     * Builds the activity through create, start and resume. It then polls up to 500 times, 20 ms
     * apart (about 10 s), running queued main-looper work each time, until some ad view is
     * visible. It returns the wrapper even if none appears and leaves the check to the test.
     */
    private RelativeLayout startHost() throws InterruptedException {
        host = Robolectric.buildActivity(NinjaRushActivity.class).setup();
        RelativeLayout wrapper = host.get().findViewById(R.id.ad);
        for (int i = 0; i < 500 && shown(wrapper).isEmpty(); i++) {
            Thread.sleep(20);
            // Work posted to the main thread runs only when the test idles the looper, so the ad
            // results are delivered here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return wrapper;
    }

    /** The visible views in the ad area. */
    private static List<View> shown(RelativeLayout wrapper) {
        List<View> views = new ArrayList<View>();
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            if (wrapper.getChildAt(i).getVisibility() == View.VISIBLE) {
                views.add(wrapper.getChildAt(i));
            }
        }
        return views;
    }

    /**
     * Searches the children from the last one backwards, so when several views share the type the
     * most recently added one is returned; returns null when there is none.
     */
    private static <T> T find(RelativeLayout wrapper, Class<T> type) {
        for (int i = wrapper.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(wrapper.getChildAt(i))) {
                return type.cast(wrapper.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void configFromStandInIsParsedAndItsWeightsPickTheBanner() throws Exception {
        Locale.setDefault(Locale.US);
        RelativeLayout wrapper = startHost();

        // False here shows the server's config was fetched and parsed, overriding the true that
        // setUp set.
        assertFalse(AdConfig.useDefaultAds);
        assertTrue(AdConfig.adEnabled);
        assertTrue(AdConfig.localeEnabled);
        assertFalse(AdConfig.extraEnabled);
        assertEquals(0f, AdConfig.mobsageWeight, 0f);
        assertEquals("SMARTMAD_ID", AdConfig.smartmadId);
        assertEquals(0f, AdConfig.admobRate, 0f);
        assertEquals("ADMOB_ID", AdConfig.admobId);
        assertEquals(600, AdConfig.shotcutDelay);
        // outside China, an AdMob weight of 0 leaves all the traffic to Mobclix
        List<View> shown = shown(wrapper);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof cj);
        // Not merely hidden: no view of that type was added at all.
        assertNull(find(wrapper, AdView.class));
    }

    @Test
    public void smartmadInvalidAdFallsBackToAdmob() throws Exception {
        // The China locale makes the AdView network the first banner shown.
        Locale.setDefault(Locale.CHINA);
        RelativeLayout wrapper = startHost();
        AdView smartmad = find(wrapper, AdView.class);
        assertEquals(1, shown(wrapper).size());
        assertEquals(View.VISIBLE, smartmad.getVisibility());

        // Event code 1 leaves the view showing; only code 3, sent next, makes the ad area switch
        // networks.
        smartmad.listener.onAdEvent(smartmad, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, smartmad.getVisibility());

        smartmad.listener.onAdEvent(smartmad, 3);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> shown = shown(wrapper);
        assertEquals(1, shown.size());
        // the config's own AdMob view, the last one added
        assertEquals(find(wrapper, g.class), shown.get(0));
    }

    @Test
    public void withTheStandInDownTheDefaultAdmobBannerShows() throws Exception {
        Locale.setDefault(Locale.CHINA);
        // Stopped before the activity starts, so the config request fails and the defaults set in
        // setUp stay in force.
        stub.stop();
        RelativeLayout wrapper = startHost();

        assertTrue(AdConfig.useDefaultAds);
        // Exactly one child: no network views are added on the default path.
        assertEquals(1, wrapper.getChildCount());
        List<View> shown = shown(wrapper);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof g);
        // only the ad's own view: the manifest has what the AdMob view checks for
        assertEquals(1, ((g) shown.get(0)).getChildCount());
    }

    @Test
    public void analyticsSessionFollowsTheActivity() throws Exception {
        com.google.android.apps.analytics.i tracker = com.google.android.apps.analytics.i.a();
        // Cleared so that index 0 below is the page view logged by this activity.
        tracker.pageViews.clear();
        startHost();
        assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.sessionKey);
        assertEquals("YOUR_GA_ID", tracker.accountId);
        assertEquals("/gameScreen", tracker.pageViews.get(0));

        // Stopping the activity ends the Flurry session, which clears the session key.
        host.stop();
        assertNull(FlurryAgent.sessionKey);

        // without keys, no session is opened
        AdConfig.initAnalytics(host.get(), "", null, null, "");
        // With empty keys, startSession neither sets a Flurry key nor logs another page view, so
        // the count stays at the one logged from startHost.
        AdConfig.startSession(host.get());
        assertNull(FlurryAgent.sessionKey);
        assertEquals(1, tracker.pageViews.size());
    }
}
