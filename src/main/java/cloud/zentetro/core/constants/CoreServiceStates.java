/*
 * Adds to CoreState the gate that screens check before acting on a click. isBlocked first asks the
 * connectivity service for the active network, then looks at the core state, and picks a message
 * resource for the first reason it finds. The chosen message is also the result, with 0 meaning
 * not blocked.
 */
package cloud.zentetro.core.constants;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import cloud.zentetro.core.R;

/**
 * Core states as the screens use them, with the check that blocks clicks.
 */
public class CoreServiceStates extends CoreState {

    /**
     * A click is blocked while the device has no active network or the core is in a transition
     * (testing, connecting, disconnecting). With showTip a short toast tells why.
     */
    public static boolean isBlocked(Context context, int state, boolean showTip) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network.
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        int tip = 0;
        // This is checked first, so with no network the no-network tip wins even during a
        // transition; CoreJobsTest sees that toast after clearing the network.
        if (network == null || !network.isConnected()) {
            tip = R.string.core_service_blocked_no_network;
        } else if (isTesting(state) || isConnecting(state) || isDisconnecting(state)) {
            tip = R.string.core_service_blocked_busy;
        }

        if (tip != 0 && showTip) {
            Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        }
        return tip != 0;
    }
}
