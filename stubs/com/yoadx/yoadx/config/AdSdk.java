// Stand-in for the yoadx ad SDK: SDK initialisation.
package com.yoadx.yoadx.config;

import android.content.Context;

/** Keeps the application context. */
public final class AdSdk {

    private static Context appContext;

    private AdSdk() {
    }

    /** Stores the application context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
