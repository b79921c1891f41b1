/*
 * Stores the slide menu's five colours and its SlideMenuType in static fields; init replaces all
 * six together, and the type stays null until init has run.
 */
package cloud.zentetro.compat.config;

import cloud.zentetro.compat.moremenu.SlideMenuType;

/**
 * Colours and type of the slide menu.
 */
public class MoreMenuConfig {
    private static int accentColor;
    private static int textColor;
    private static int backgroundColor;
    private static int dividerColor;
    private static int iconColor;
    private static SlideMenuType menuType;

    public static void init(int accentColor, int textColor, int backgroundColor, int dividerColor,
                            int iconColor, SlideMenuType menuType) {
        MoreMenuConfig.accentColor = accentColor;
        MoreMenuConfig.textColor = textColor;
        MoreMenuConfig.backgroundColor = backgroundColor;
        MoreMenuConfig.dividerColor = dividerColor;
        MoreMenuConfig.iconColor = iconColor;
        MoreMenuConfig.menuType = menuType;
    }
}
