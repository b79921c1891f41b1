/*
 * Stores the main screen's background, toolbar, text and accent colours in static fields; init
 * replaces all four together, so each call must pass the full set.
 */
package cloud.zentetro.compat.config;

/**
 * Colours of the main screen.
 */
public class MainColorConfig {
    private static int backgroundColor;
    private static int toolbarColor;
    private static int textColor;
    private static int accentColor;

    public static void init(int backgroundColor, int toolbarColor, int textColor, int accentColor) {
        MainColorConfig.backgroundColor = backgroundColor;
        MainColorConfig.toolbarColor = toolbarColor;
        MainColorConfig.textColor = textColor;
        MainColorConfig.accentColor = accentColor;
    }
}
