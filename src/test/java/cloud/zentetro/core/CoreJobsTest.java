/*
 * Runs the connect, disconnect, notification, click-blocking and error-display paths against a
 * real CoreService set up by HomeHost. Servers point at this machine, so a test opens a
 * ServerSocket on the DE server's port to give the core something it can reach, or opens none to
 * force a timeout. launch registers a callback that records each reported state as
 * "state:detail:progress", and the tests compare that list. pushState instead feeds a state only
 * to the home screen's holder callbacks, so the service and the recorded list are not affected.
 */
package cloud.zentetro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.constants.CoreServiceErrors;
import cloud.zentetro.core.constants.CoreState;
import cloud.zentetro.core.mvvm.CoreStateHolder;
import co.belvodex.HomeHost;
import co.belvodex.home.HomeActivity;
import com.infvpn.express.R;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    /**
     * Port 1 on this machine, where no test server listens, so no notice is served.
     */
    private static final String NO_NOTICE = "http://localhost:1/";
    /** The DE server's port in the servers data file. */
    private static final int DE_PORT = 18311;

    /**
     * Filled by the callback registered in launch and compared as a whole through toString.
     */
    private final List<String> states = new ArrayList<>();
    private HomeHost host;
    private HomeActivity home;

    private String info() {
        return ((TextView) home.findViewById(R.id.info_tv)).getText().toString();
    }

    /** Launches home with a callback on the service that records every state it reports. */
    private void launch() throws Exception {
        host = new HomeHost(NO_NOTICE);
        // Goes through the binder the service returns, the same way a client would, so
        // registerStateCallback adds this stub to the service's own callbacks.
        ICoreService.Stub.asInterface(host.service.onBind(new Intent())).registerStateCallback(new ICoreStateCallback.Stub() {
            @Override
            public void onStateChanged(int state, int stateDetail, int testProgress) {
                states.add(state + ":" + stateDetail + ":" + testProgress);
            }
        });
        // Drops any report made while registering, so the list holds only what the test itself
        // causes.
        states.clear();
        home = host.launch(new Intent());
    }

    private void connect() throws Exception {
        launch();
        home.findViewById(R.id.operate_btn).performClick();
        // Waits on the visible text, so the home screen has taken in the connected state before
        // the caller goes on; it fails after ten seconds if the connection never comes up.
        host.runUntil(() -> info().equals(home.getString(R.string.core_service_state_tips_connected)));
    }

    private Notification foreground() {
        // The last notification the service put in the foreground, or null if there was none.
        return shadowOf(host.service).getLastForegroundNotification();
    }

    @Test
    public void connectTestsServersThenConnectsAndShowsTheConnectedServer() throws Exception {
        try (ServerSocket server = new ServerSocket(DE_PORT)) {
            connect();
            // 5 servers: testing 0, 20 .. 100 %, then connecting and connected
            assertEquals("[1:0:0, 1:0:20, 1:0:40, 1:0:60, 1:0:80, 1:0:100, 2:0:0, 3:0:0]", states.toString());
            VPNServer connected = host.service.getConnectedServer();
            assertEquals("DE", connected.getCountryCode());
            // The country name follows the connected server even though no country was picked.
            host.runUntil(() -> "Germany".equals(((TextView) home.findViewById(R.id.tv_country)).getText().toString()));
            assertTrue(home.findViewById(R.id.operate_btn_close).isEnabled());
        }
    }

    @Test
    public void closeDisconnectsAndClearsTheNotification() throws Exception {
        try (ServerSocket server = new ServerSocket(DE_PORT)) {
            connect();
            assertNotNull(foreground());
            // Cleared so that only the disconnect's reports are compared: DISCONNECTING, then
            // DISCONNECTED, both with no error.
            states.clear();
            home.findViewById(R.id.operate_btn_close).performClick();
            host.runUntil(() -> info().equals(home.getString(R.string.core_service_state_tips_disconnected)));
            assertEquals("[4:0:0, 0:0:0]", states.toString());
            assertNull(host.service.getConnectedServer());
            // Closing must also take the service out of the foreground.
            assertTrue(shadowOf(host.service).isForegroundStopped());
        }
    }

    @Test
    public void notificationShowsTrafficSpeedAndOpensTheApp() throws Exception {
        try (ServerSocket server = new ServerSocket(DE_PORT)) {
            connect();
            NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id under which the service registers its notification channel.
            assertNotNull(manager.getNotificationChannel("my_channel_01"));
            ShadowTrafficStats.setTotalTxBytes(40960);
            // 40960 bytes sent and 61440 received, that is 40 and 60 KB, so a speed measured over
            // a little more than a second gives nonzero KB/s in both directions.
            ShadowTrafficStats.setTotalRxBytes(61440);
            // The notifier measures the speed over the wall clock's time since its last sample.
            Thread.sleep(1100);
            // Advances the looper's clock so the notifier's next periodic update runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Notification notification = foreground();
            String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // The pattern needs a first digit from 1 to 9, so a speed of 0 KB/s in either
            // direction fails.
            assertTrue(text, text.matches("↓ [1-9][0-9.]* KB/s ↑ [1-9][0-9.]* KB/s"));
            assertNotNull(notification.extras.get(Notification.EXTRA_LARGE_ICON));
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(new ComponentName(home, HomeActivity.class), open.getComponent());
            // -1 is the value read when the extra is missing; the tap must carry action 1 to
            // HomeActivity.
            assertEquals(1, open.getIntExtra("key_extra_action", -1));

            // Destroying the service directly must also end its foreground state.
            host.service.onDestroy();
            host.idle();
            assertTrue(shadowOf(host.service).isForegroundStopped());
        }
    }

    @Test
    public void clicksAreBlockedWithoutNetworkAndDuringTransitions() throws Exception {
        launch();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored for the second half of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, isBlocked takes its first branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.operate_btn).performClick();
        host.idle();
        assertEquals(home.getString(R.string.core_service_blocked_no_network), ShadowToast.getTextOfLatestToast());
        // Nothing was reported, so the click never reached the service.
        assertTrue(states.isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network);
        // pushState reaches only the holder callbacks, so the home screen acts as if the core is
        // testing while the service and the recorded list stay idle.
        pushState(CoreState.TESTING, CoreServiceErrors.NO_ERROR, 40);
        assertEquals(home.getString(R.string.core_service_state_tips_testing) + " 40%", info());
        home.findViewById(R.id.operate_btn).performClick();
        host.idle();
        // The network is back, so this toast comes from the transition check instead.
        assertEquals(home.getString(R.string.core_service_blocked_busy), ShadowToast.getTextOfLatestToast());
        assertTrue(states.isEmpty());
    }

    @Test
    public void nothingListeningEndsInTestTimeoutWithTheTimeoutDialog() throws Exception {
        launch();
        home.findViewById(R.id.operate_btn).performClick();
        // Nothing listens on any server port, so every test fails and the core ends up
        // disconnected.
        host.runUntil(() -> info().equals(home.getString(R.string.core_service_error_tips_common)));
        // The last report must be DISCONNECTED with TEST_TIMEOUT as its detail and progress 0.
        assertEquals("0:" + CoreServiceErrors.TEST_TIMEOUT + ":0", states.get(states.size() - 1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.core_service_error_tips_connection_timeout),
                shadowOf(dialog).getMessage().toString());
        assertEquals(home.getString(R.string.core_service_error_tips_common), shadowOf(dialog).getTitle().toString());
    }

    /** Reports a state to the home screen through the app's own state callback. */
    private void pushState(int state, int errorCode, int progress) throws Exception {
        List<ICoreStateCallback> callbacks = new ArrayList<>();
        // CoreService keeps its callbacks in a private field named callbacks, which is read here
        // through reflection.
        java.lang.reflect.Field field = CoreService.class.getDeclaredField("callbacks");
        field.setAccessible(true);
        for (Object callback : (List<?>) field.get(host.service)) {
            // Matching by name prefix picks CoreStateHolder and its nested classes, whose names
            // add "$" and more to it, and skips the recorder declared in this test class.
            if (callback.getClass().getName().startsWith(CoreStateHolder.class.getName())) {
                ((ICoreStateCallback) callback).onStateChanged(state, errorCode, progress);
            }
        }
        // Lets whatever the callback posted reach the screen before the caller asserts.
        host.idle();
    }

    @Test
    public void errorCodesShowTheirTipsAndUnlistedCodesOnlyText() throws Exception {
        launch();
        // Each pair holds an error code and the dialog message the screen should show for it.
        int[][] codeAndMessage = {
                {CoreServiceErrors.PROCESS_EXIT, R.string.core_service_error_tips_process_exit_exception},
                {CoreServiceErrors.RECEIVE_MESSAGE_FAILED, R.string.core_service_error_tips_need_to_reboot_device},
                {CoreServiceErrors.DEVICE_NOT_SUPPORTED, R.string.core_service_error_dialog_tips_not_support}};
        for (int[] entry : codeAndMessage) {
            pushState(CoreState.DISCONNECTED, entry[0], 0);
            // Every listed code shows the common tip as the info text.
            assertEquals(home.getString(R.string.core_service_error_tips_common), info());
            assertEquals(home.getString(entry[1]),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }

        // Dismissed first so that the last check can tell a new dialog from this one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        pushState(CoreState.DISCONNECTED, 7, 0);
        assertEquals(home.getString(R.string.core_service_error_tips_common) + " [code=7]", info());
        // The latest dialog is still the dismissed one, so no dialog opened for code 7.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
