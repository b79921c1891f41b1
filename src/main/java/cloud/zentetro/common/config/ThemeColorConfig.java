/*
 * Stores five theme colours in static fields, set together by init; each call overwrites every
 * value, so a caller that changes one colour must still pass the full set.
 */
package cloud.zentetro.common.config;

/**
 * Theme colours.
 */
public class ThemeColorConfig {
    private static int primaryColor;
    private static int primaryDarkColor;
    private static int textColorPrimary;
    private static int textColorSecondary;
    private static int dividerColor;

    public static void init(int primaryColor, int primaryDarkColor, int textColorPrimary, int textColorSecondary, int dividerColor) {
        ThemeColorConfig.primaryColor = primaryColor;
        ThemeColorConfig.primaryDarkColor = primaryDarkColor;
        ThemeColorConfig.textColorPrimary = textColorPrimary;
        ThemeColorConfig.textColorSecondary = textColorSecondary;
        ThemeColorConfig.dividerColor = dividerColor;
    }
}
