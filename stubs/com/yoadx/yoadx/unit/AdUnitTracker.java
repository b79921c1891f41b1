// Stand-in for the yoadx ad SDK: ad unit tracker.
package com.yoadx.yoadx.unit;

import android.content.Context;

/** Keeps the current context. */
public final class AdUnitTracker {

    private static Context context;

    private AdUnitTracker() {
    }

    /** Keeps the context. */
    public static void attach(Context context) {
        AdUnitTracker.context = context;
    }

    /** Drops the context. */
    public static void detach() {
        context = null;
    }
}
