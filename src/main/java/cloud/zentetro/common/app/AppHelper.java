/*
 * Registers the app's low-importance notification channel, titled with AppConfig's app name string
 * resource, on Android 8.0 and later, so AppConfig.init must have run before init is called.
 */
package cloud.zentetro.common.app;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cloud.zentetro.common.config.AppConfig;

/**
 * Setup the home screen needs: the notification channel the core's notification posts to.
 */
public class AppHelper {

    public static void init(Activity activity) {
        // Notification channels exist only from API 26; on earlier versions there is nothing to
        // create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("my_channel_01",
                activity.getString(AppConfig.getAppName()), NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(channel);
    }
}
