/*
 * Stores the text and highlight colours in static fields; init replaces both at once.
 */
package cloud.zentetro.common.config;

/**
 * Text colours.
 */
public class TextColorConfig {
    private static int textColor;
    private static int highlightColor;

    public static void init(int textColor, int highlightColor) {
        TextColorConfig.textColor = textColor;
        TextColorConfig.highlightColor = highlightColor;
    }
}
