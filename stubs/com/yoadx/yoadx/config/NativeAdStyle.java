// Stand-in for the yoadx ad SDK: native ad style.
package com.yoadx.yoadx.config;

/** Keeps the native ad style values. */
public final class NativeAdStyle {

    private static int background;
    private static int buttonBackground;
    private static int titleColor;
    private static int buttonColor;
    private static int descColor;
    private static int buttonTextColor;
    private static int sponsorColor;
    private static int ratingColor;

    private NativeAdStyle() {
    }

    /** Stores all style values. */
    public static void init(int background, int buttonBackground, int titleColor, int buttonColor,
            int descColor, int buttonTextColor, int sponsorColor, int ratingColor) {
        NativeAdStyle.background = background;
        NativeAdStyle.buttonBackground = buttonBackground;
        NativeAdStyle.titleColor = titleColor;
        NativeAdStyle.buttonColor = buttonColor;
        NativeAdStyle.descColor = descColor;
        NativeAdStyle.buttonTextColor = buttonTextColor;
        NativeAdStyle.sponsorColor = sponsorColor;
        NativeAdStyle.ratingColor = ratingColor;
    }
}
