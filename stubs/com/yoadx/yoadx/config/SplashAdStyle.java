// Stand-in for the yoadx ad SDK: splash ad style.
package com.yoadx.yoadx.config;

/** Keeps the splash ad style values. */
public final class SplashAdStyle {

    private static int icon;
    private static int appName;
    private static int appNameColor;
    private static int background;
    private static int countDownBackground;
    private static int countDownTextColor;

    private SplashAdStyle() {
    }

    /** Stores all style values. */
    public static void init(int icon, int appName, int appNameColor, int background,
            int countDownBackground, int countDownTextColor) {
        SplashAdStyle.icon = icon;
        SplashAdStyle.appName = appName;
        SplashAdStyle.appNameColor = appNameColor;
        SplashAdStyle.background = background;
        SplashAdStyle.countDownBackground = countDownBackground;
        SplashAdStyle.countDownTextColor = countDownTextColor;
    }
}
