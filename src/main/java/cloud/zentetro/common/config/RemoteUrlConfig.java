/*
 * Holds the address NoticeChecker fetches the promo notice from, so it must be set before
 * NoticeChecker.check runs.
 */
package cloud.zentetro.common.config;

/**
 * The address the promo notice is read from.
 */
public class RemoteUrlConfig {
    private static String url;

    public static void init(String url) {
        RemoteUrlConfig.url = url;
    }

    public static String getUrl() {
        return url;
    }
}
