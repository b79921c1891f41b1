/*
 * Stores the status bar, navigation bar and title colours in static fields; init sets all three
 * together and replaces any earlier values.
 */
package cloud.zentetro.common.config;

/**
 * Colours of the status and navigation bars.
 */
public class BarColorConfig {
    private static int statusBarColor;
    private static int navigationBarColor;
    private static int titleColor;

    public static void init(int statusBarColor, int navigationBarColor, int titleColor) {
        BarColorConfig.statusBarColor = statusBarColor;
        BarColorConfig.navigationBarColor = navigationBarColor;
        BarColorConfig.titleColor = titleColor;
    }
}
