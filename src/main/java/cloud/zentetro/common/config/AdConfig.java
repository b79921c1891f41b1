/*
 * Stores the ad publisher id and four int look settings in static fields, all written together by
 * init, so a later init call overwrites every value at once.
 */
package cloud.zentetro.common.config;

/**
 * The app's ad publisher id and ad look.
 */
public class AdConfig {
    private static String publisherId;
    private static int appName;
    private static int frameBackground;
    private static int background;
    private static int buttonBackground;

    public static void init(String publisherId, int appName, int frameBackground, int background, int buttonBackground) {
        AdConfig.publisherId = publisherId;
        AdConfig.appName = appName;
        AdConfig.frameBackground = frameBackground;
        AdConfig.background = background;
        AdConfig.buttonBackground = buttonBackground;
    }
}
