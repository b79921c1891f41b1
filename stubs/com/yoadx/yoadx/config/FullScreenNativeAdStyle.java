// Stand-in for the yoadx ad SDK: full-screen native ad style.
package com.yoadx.yoadx.config;

/** Keeps the full-screen native ad style values. */
public final class FullScreenNativeAdStyle {

    private static int background;
    private static int buttonBackground;
    private static int titleColor;
    private static int buttonColor;
    private static int descColor;
    private static int buttonTextColor;
    private static int sponsorColor;
    private static int ratingColor;
    private static int contentBackground;

    private FullScreenNativeAdStyle() {
    }

    /** Stores all style values. */
    public static void init(int background, int buttonBackground, int titleColor, int buttonColor,
            int descColor, int buttonTextColor, int sponsorColor, int ratingColor,
            int contentBackground) {
        FullScreenNativeAdStyle.background = background;
        FullScreenNativeAdStyle.buttonBackground = buttonBackground;
        FullScreenNativeAdStyle.titleColor = titleColor;
        FullScreenNativeAdStyle.buttonColor = buttonColor;
        FullScreenNativeAdStyle.descColor = descColor;
        FullScreenNativeAdStyle.buttonTextColor = buttonTextColor;
        FullScreenNativeAdStyle.sponsorColor = sponsorColor;
        FullScreenNativeAdStyle.ratingColor = ratingColor;
        FullScreenNativeAdStyle.contentBackground = contentBackground;
    }

    /** Overwrites the button background. */
    public static void setButtonBackground(int buttonBackground) {
        FullScreenNativeAdStyle.buttonBackground = buttonBackground;
    }
}
