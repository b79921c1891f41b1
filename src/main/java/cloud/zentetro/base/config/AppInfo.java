/*
 * Keeps one process-wide, immutable record of the build's version code, version name, package name
 * and channel; init builds a new record and replaces any earlier one, and getInstance returns null
 * until init has run, so init must come first.
 */
package cloud.zentetro.base.config;

/**
 * The app's build information, set once at start.
 */
public class AppInfo {
    private static AppInfo instance = null;

    private final int versionCode;
    private final String versionName;
    private final String packageName;
    private final String channel;

    private AppInfo(int versionCode, String versionName, String packageName, String channel) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.channel = channel;
    }

    public static void init(int versionCode, String versionName, String packageName, String channel) {
        instance = new AppInfo(versionCode, versionName, packageName, channel);
    }

    public static AppInfo getInstance() {
        return instance;
    }

    public String getPackageName() {
        return packageName;
    }
}
