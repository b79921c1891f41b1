/*
 * Holds the home screen's activity and, when run, sends CoreService a start intent with no action,
 * which onStartCommand accepts without connecting or disconnecting.
 */
package cloud.zentetro.compat.navigation;

import android.app.Activity;
import android.content.Intent;

import cloud.zentetro.core.CoreService;

/**
 * Work the home screen does at its start.
 */
public class StartupHelper {
    private final Activity activity;

    public StartupHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts CoreService, so the core runs while the app does.
     */
    public void run() {
        activity.startService(new Intent(activity, CoreService.class));
    }
}
