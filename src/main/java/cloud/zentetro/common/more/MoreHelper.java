/*
 * Opens VpnConnectionReportActivity at most once per connection. A static flag marks the report as
 * shown. A process-lifetime observer on the core state clears that flag whenever the state leaves
 * connected, so the next onConnected opens the report again.
 */
package cloud.zentetro.common.more;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;

import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.CoreState;
import cloud.zentetro.core.mvvm.CoreStateHolder;

/**
 * Opens the connection report once for each new connection.
 */
public class MoreHelper {
    private static boolean reported = false;
    private static boolean watching = false;

    public static void onConnected(Activity activity) {
        // The observer is added only once per process; observeForever needs the main thread, so
        // onConnected must be called there.
        if (!watching) {
            watching = true;
            // Any state other than connected ends the connection, so the next one is reported.
            CoreStateHolder.getInstance(activity).getStateLiveData().observeForever(new Observer<CoreServiceState>() {
                @Override
                public void onChanged(@Nullable CoreServiceState state) {
                    if (state != null && !CoreState.isConnected(state.getState())) {
                        reported = false;
                    }
                }
            });
        }

        if (reported) {
            return;
        }
        // The flag is set before the screen starts, so a second call within the same connection
        // returns early.
        reported = true;
        activity.startActivity(new Intent(activity, VpnConnectionReportActivity.class));
    }
}
