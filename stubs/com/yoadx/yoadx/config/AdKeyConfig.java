// Stand-in for the yoadx ad SDK: ad key configuration.
package com.yoadx.yoadx.config;

/** Keeps the ad key; it is never decoded. */
public final class AdKeyConfig {

    private static String key;

    private AdKeyConfig() {
    }

    /** Stores the ad key. */
    public static void init(String key) {
        AdKeyConfig.key = key;
    }
}
