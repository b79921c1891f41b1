/*
 * Checks, through HomeHost and the ad managers, when ads are shown or hidden on the home and
 * report screens. It also checks how new-intent actions change the interstitial's readiness, that
 * the report screen opens once per connection, that the ad helper lets a closed screen be
 * collected, and the sizes of the built-in ad data. Each test creates its own HomeHost first. Work
 * posted to the main looper only takes effect after host.idle() or activity setup, so the
 * assertions come after those calls.
 */
package co.belvodex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cloud.zentetro.common.more.MoreHelper;
import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;
import co.belvodex.HomeHost;
import co.belvodex.home.HomeActivity;
import com.infvpn.express.R;
import com.yoadx.yoadx.ads.config.SplashAdUnitConfig;
import com.yoadx.yoadx.manager.InterstitialAdManager;
import com.yoadx.yoadx.manager.NativeAdManager;
import com.yoadx.yoadx.manager.listener.AdLoadListener;

import java.lang.ref.WeakReference;
import java.net.ServerSocket;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * Requires that the container's first child is a TextView; the placeholder ad shown in these
     * tests is a TextView whose text is "Ad".
     */
    private static String adText(ViewGroup container) {
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void nativeAdIsHiddenUntilReadyThenShown() throws Exception {
        // Only the HomeHost constructor's setup is needed here. The activity is built directly so
        // that the listener can be added before setup() runs.
        new HomeHost("http://localhost:1/");
        final ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The value is held in a one-element array so the anonymous listener can write to it. It
        // stays -1 if onAdLoaded never runs, which fails the GONE check below.
        final int[] visibilityWhenLoaded = {-1};
        NativeAdManager.getInstance().addLoadListener(new AdLoadListener() {
            @Override
            public void onAdLoadFailed(int adPlatform) {
            }

            @Override
            public void onAdLoaded() {
                // Captures the container's visibility at the moment the load finishes, before the
                // ad is placed in it.
                visibilityWhenLoaded[0] = controller.get().findViewById(R.id.fl_ad_content).getVisibility();
            }
        });
        ViewGroup container = controller.setup().get().findViewById(R.id.fl_ad_content);
        // GONE at load time together with VISIBLE after setup shows that the container stays
        // hidden until the ad is ready and is shown afterwards.
        assertEquals(View.GONE, visibilityWhenLoaded[0]);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Ad", adText(container));
    }

    @Test
    public void newIntentActionsShowTheInterstitialAndActionTwoStartsTheSdksAgain() throws Exception {
        HomeHost host = new HomeHost("http://localhost:1/");
        host.launch(new Intent());
        assertTrue(InterstitialAdManager.getInstance().isReady());

        // Action 3 shows the interstitial, which uses up the ready ad; action 2 starts the SDKs
        // again, and the new preload makes an ad ready once more.
        host.controller.newIntent(new Intent().putExtra("key_extra_action", 3));
        // newIntent only delivers the intent; idling runs the work that delivery posted to the
        // main looper.
        host.idle();
        assertFalse(InterstitialAdManager.getInstance().isReady());

        host.controller.newIntent(new Intent().putExtra("key_extra_action", 2));
        host.idle();
        assertTrue(InterstitialAdManager.getInstance().isReady());
    }

    @Test
    public void connectionOpensTheReportOnceAndItCallsTheReportListener() throws Exception {
        // Keeps a socket listening on port 18311 for the whole test, and try-with-resources closes
        // it at the end. A TCP connect to this port completes from the socket's backlog even
        // though accept() is never called.
        try (ServerSocket server = new ServerSocket(18311)) {
            HomeHost host = new HomeHost("http://localhost:1/");
            HomeActivity home = host.launch(new Intent());
            home.findViewById(R.id.operate_btn).performClick();
            host.runUntil(() -> host.service.getConnectedServer() != null);
            host.idle();
            // The connection must have started exactly this report screen.
            Intent report = shadowOf(host.app).getNextStartedActivity();
            assertEquals(VpnConnectionReportActivity.class.getName(), report.getComponent().getClassName());
            // Reporting the connection a second time must not start another screen, which shows
            // that the report opens only once per connection.
            MoreHelper.onConnected(home);
            assertNull(shadowOf(host.app).getNextStartedActivity());

            // Built by hand because Robolectric only records the start intent and does not launch
            // the activity.
            VpnConnectionReportActivity activity = Robolectric.buildActivity(VpnConnectionReportActivity.class, report).setup().get();
            host.idle();
            assertEquals("Germany", ((TextView) activity.findViewById(R.id.tv_report_country)).getText().toString());
            assertEquals("Ad", adText((ViewGroup) activity.findViewById(R.id.fl_report_ad)));
            assertTrue(InterstitialAdManager.getInstance().isReady());
            // Closing the report uses up the ready interstitial, so isReady() turns false.
            activity.finish();
            assertFalse(InterstitialAdManager.getInstance().isReady());
        }
    }

    @Test
    public void aScreenClosedBeforeAnyAdIsReadyIsNotKeptByTheAdManager() throws Exception {
        new HomeHost("http://localhost:1/");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        FrameLayout container = new FrameLayout(screen.get());
        // No ad is ready yet at this point, so the helper hides the container instead of filling
        // it.
        AdContainerHelper.showAdInContainer(container);
        assertEquals(View.GONE, container.getVisibility());
        // Destroying the screen and clearing both locals removes the test's own references, so if
        // the Activity is still reachable, something in the ad code is holding it.
        WeakReference<Activity> closed = new WeakReference<>(screen.get());
        screen.destroy();
        screen = null;
        container = null;
        // System.gc() is only a request, so it is tried up to 20 times with a 10 ms pause between
        // tries, about 200 ms at most.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(closed.get());
    }

    @Test
    public void builtInAdUnitsAndJsonTexts() throws Exception {
        assertEquals(5, AdConfig.defaultAds.size());
        assertEquals(2, AdConfig.nativeAds.size());
        assertTrue(AdConfig.splashAds.get(0) instanceof SplashAdUnitConfig);
        // sceneConfigJson must parse as a JSON array of five entries, and pushAdsJson must parse
        // as an array whose second entry has the pushPackageName checked below.
        assertEquals(5, new JSONArray(AdConfig.sceneConfigJson).length());
        assertEquals("com.example.game.a2048",
                new JSONArray(AdConfig.pushAdsJson).getJSONObject(1).getString("pushPackageName"));
    }
}
