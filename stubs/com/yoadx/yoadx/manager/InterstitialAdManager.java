// Stand-in for the yoadx ad SDK: interstitial ad manager.
package com.yoadx.yoadx.manager;

import android.os.Handler;
import android.os.Looper;

import com.yoadx.yoadx.listener.IAdShowListener;

/** Pretends to load and show interstitial ads. */
public class InterstitialAdManager {

    private static InterstitialAdManager instance;

    private boolean ready;

    private InterstitialAdManager() {
    }

    /** Returns the single instance. */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /** Marks an ad as ready on the main thread. */
    public void preload() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
            }
        });
    }

    /** Whether an ad can be shown. */
    public boolean isReady() {
        return ready;
    }

    /** Uses up the ready ad, or reports failure. */
    public void show(IAdShowListener listener) {
        if (ready) {
            ready = false;
            listener.onAdShown("yoadx", "interstitial");
            listener.onAdClosed("yoadx");
        } else {
            listener.onAdShowFailed("yoadx", "interstitial", -1);
        }
    }
}
