/*
 * Keeps the app-wide launcher icon, name, notification icon, accent colour, flag, feedback address
 * and key in static fields, all set at once by init and read back through the getters. The name is
 * a string resource id that AppHelper passes to getString to title the notification channel, so
 * init must run before that.
 */
package cloud.zentetro.common.config;

/**
 * The app's icons, name and colours, read by the notification.
 */
public class AppConfig {
    private static int launcherIcon;
    private static int appName;
    private static int notifyIcon;
    private static int accentColor;
    private static int smartFlag;
    private static String feedbackEmail;
    private static String appKey;

    public static void init(int launcherIcon, int appName, int notifyIcon, int accentColor,
                            int smartFlag, String feedbackEmail, String appKey) {
        AppConfig.launcherIcon = launcherIcon;
        AppConfig.appName = appName;
        AppConfig.notifyIcon = notifyIcon;
        AppConfig.accentColor = accentColor;
        AppConfig.smartFlag = smartFlag;
        AppConfig.feedbackEmail = feedbackEmail;
        AppConfig.appKey = appKey;
    }

    public static int getLauncherIcon() {
        return launcherIcon;
    }

    public static int getAppName() {
        return appName;
    }

    public static int getNotifyIcon() {
        return notifyIcon;
    }

    public static int getAccentColor() {
        return accentColor;
    }
}
