/*
 * Holds the single process-wide show/hide listener that BaseActivity reads; setting a new one
 * replaces the old one, and null turns the calls off.
 */
package cloud.zentetro.common.config;

import cloud.zentetro.common.activity.BaseActivity;

/**
 * The listener told when an activity shows or hides.
 */
public class ActivityConfig {
    private static BaseActivity.ActivityListener listener = null;

    public static void setListener(BaseActivity.ActivityListener listener) {
        ActivityConfig.listener = listener;
    }

    public static BaseActivity.ActivityListener getListener() {
        return listener;
    }
}
