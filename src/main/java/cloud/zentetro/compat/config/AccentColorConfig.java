/*
 * Stores the accent colour and its pressed variant in static fields, both replaced together by
 * init.
 */
package cloud.zentetro.compat.config;

/**
 * Accent colours.
 */
public class AccentColorConfig {
    private static int accentColor;
    private static int accentPressedColor;

    public static void init(int accentColor, int accentPressedColor) {
        AccentColorConfig.accentColor = accentColor;
        AccentColorConfig.accentPressedColor = accentPressedColor;
    }
}
