/*
 * Drives HomeActivity through a scripted run and prints what it shows. start() gets the activity
 * from HomeHost, then for each recognised step acts on it, calls settle() to let background and
 * looper work finish, and calls show() to print the resulting state; the screenshot is taken last.
 * The host and home fields are set once in start() and then read by settle() and show(), so
 * neither may run before start() has set them. show() uses up the dialogs, toasts and started
 * activities it reports, so each step prints only those that appeared after the step before it.
 */
package co.belvodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;
import cloud.zentetro.core.constants.CoreState;
import co.belvodex.home.HomeActivity;
import com.infvpn.express.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Starts the app under Robolectric (the README's start command; not a test). HomeHost does the
 * host's part; then the clicks that -Dsteps names run in order, each followed by what the app
 * shows, and the home screen is written to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Set by start() and read by settle() and show(); its service and app are where show() finds
     * the notification and the started activities.
     */
    private HomeHost host;
    private HomeActivity home;

    @Test
    public void start() throws Exception {
        // -Dnotice overrides the notice address passed to HomeHost, which otherwise defaults to a
        // local address on port 8000.
        host = new HomeHost(System.getProperty("notice", "http://localhost:8000/notice"));
        // This activity is the one every later step clicks and reads, and the one the screenshot
        // is drawn from.
        home = host.launch(new Intent(Intent.ACTION_MAIN));
        settle();
        show("start");
        // With no -Dsteps the split gives one empty string, which matches no branch and is
        // skipped, so only the "start" block prints. For example, -Dsteps=pick=Germany,connect
        // opens the picker first and then connects.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.equals("connect") || step.equals("close")) {
                // connect and close share one branch; only the button that is clicked differs
                // (operate_btn or operate_btn_close).
                home.findViewById(step.equals("connect") ? R.id.operate_btn : R.id.operate_btn_close).performClick();
                // Blocks until the service reports a state that counts as either connected or
                // disconnected, so the next settle() and show() see the result of the click.
                host.runUntil(() -> {
                    int state = host.service.getCurrentState().getState();
                    return CoreState.isConnected(state) || CoreState.isDisconnected(state);
                });
            } else if (step.startsWith("pick=")) {
                // The latest dialog must be an AlertDialog with a list. If no dialog opened,
                // getLatestDialog() gives null and getListView() throws a NullPointerException;
                // any other dialog type causes a ClassCastException.
                home.findViewById(R.id.rl_country_layout).performClick();
                ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
                for (int i = 0; i < list.getCount(); i++) {
                    // substring(5) strips "pick=", so "pick=Germany" is compared with each item.
                    // Every matching row is clicked, not just the first, and if nothing matches
                    // nothing is clicked.
                    if (list.getItemAtPosition(i).equals(step.substring(5))) {
                        // Passes the position as the item id as well.
                        list.performItemClick(list, i, i);
                    }
                }
            } else if (step.equals("traffic")) {
                // The device's counters, as the host's part: 2 MB down and 512 KB up in a second.
                ShadowTrafficStats.setTotalRxBytes(2 << 20);
                // 2 << 20 is 2,097,152 bytes and 512 << 10 is 524,288 bytes.
                ShadowTrafficStats.setTotalTxBytes(512 << 10);
                // Lets one second pass on the real clock and then one second on the main looper's
                // clock; idleFor also runs every main-looper task that falls due within that
                // second.
                Thread.sleep(1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else if (step.equals("offline")) {
                ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
                // After this, getActiveNetworkInfo() gives null, which is how the shadow reports
                // that there is no network.
                shadowOf(cm).setActiveNetworkInfo(null);
            } else {
                // Step names that match no branch skip both settle() and show(), so they print
                // nothing.
                continue;
            }
            // Each recognised step prints a block headed with its own text, such as
            // "[pick=Germany]".
            settle();
            show(step);
        }

        // Only the final state is captured. Bitmap.createBitmap throws if the decor view was never
        // laid out and has a width or height of zero.
        View root = home.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target/home.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    /** Lets the flag threads, the notice read and the ads finish. */
    private void settle() throws Exception {
        // The real-time sleep comes before host.idle() so that work done off the main thread
        // during that time is already waiting when idling begins.
        Thread.sleep(300);
        host.idle();
    }

    /**
     * Always prints the info and country texts. The notification, dialog, toast and report lines
     * appear only when there is something to show, and the ad line shows "hidden" unless the
     * container is visible.
     */
    private void show(String step) throws Exception {
        System.out.println("[" + step + "] info: " + text(home, R.id.info_tv) + " | country: " + text(home, R.id.tv_country));
        Notification notification = shadowOf(host.service).getLastForegroundNotification();
        // getLastForegroundNotification() keeps returning the last notification even after
        // stopForeground, so the isForegroundStopped() check stops a removed notification from
        // being printed.
        if (notification != null && !shadowOf(host.service).isForegroundStopped()) {
            System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismissing the dialog keeps it out of later blocks: getLatestDialog() may still return
        // it, but isShowing() is then false.
        if (dialog != null && dialog.isShowing() && dialog instanceof android.app.AlertDialog) {
            System.out.println("  dialog: " + shadowOf((android.app.AlertDialog) dialog).getTitle()
                    + " - " + shadowOf((android.app.AlertDialog) dialog).getMessage());
            dialog.dismiss();
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // Clears the recorded toasts so the same toast is not printed again after the next
            // step.
            ShadowToast.reset();
        }
        ViewGroup ad = home.findViewById(R.id.fl_ad_content);
        // Reads the first child of the ad container, which must be a TextView; an empty container
        // prints as blank.
        System.out.println("  ad: " + (ad.getVisibility() == View.VISIBLE ? text(ad, 0) : "hidden"));

        // Takes only the oldest recorded start. A start of any other activity is taken and dropped
        // without being printed.
        Intent started = shadowOf(host.app).getNextStartedActivity();
        if (started != null && started.getComponent().getClassName().equals(VpnConnectionReportActivity.class.getName())) {
            // Robolectric records the start intent but never launches the activity, so the report
            // screen is built from that intent here and taken through setup().
            VpnConnectionReportActivity report = Robolectric.buildActivity(VpnConnectionReportActivity.class, started).setup().get();
            settle();
            System.out.println("  report: " + text(report, R.id.tv_report_country) + " | ad: "
                    + text(report.findViewById(R.id.fl_report_ad), 0));
            // Finishing also runs the report's closing path; AdJobsTest checks that this uses up
            // the ready interstitial.
            report.finish();
        }
    }

    /**
     * id has two meanings: for an Activity it is a view id, and for any other parent, which must
     * be a ViewGroup, it is a child index. A missing view or an out-of-range index gives "", and a
     * view that is not a TextView throws ClassCastException.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof android.app.Activity ? ((android.app.Activity) parent).findViewById(id)
                : ((ViewGroup) parent).getChildAt(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }
}
