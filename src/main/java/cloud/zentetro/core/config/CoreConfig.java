/*
 * Keeps the two values passed to init in static fields; each call replaces the earlier ones, and
 * before any call both are 0.
 */
package cloud.zentetro.core.config;

/**
 * Values the app gives the core at start.
 */
public class CoreConfig {
    private static int appId;
    private static int buildStamp;

    public static void init(int appId, int buildStamp) {
        CoreConfig.appId = appId;
        CoreConfig.buildStamp = buildStamp;
    }
}
