// Stand-in for the yoadx ad SDK: ad SDKs loader.
package com.yoadx.yoadx.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yoadx.yoadx.manager.NativeAdManager;
import com.yoadx.yoadx.manager.listener.AdLoadListener;

/** Pretends to load the ad SDKs. */
public class AdSdksManager {

    private static AdSdksManager instance;

    private AdSdksManager() {
    }

    /** Returns the single instance. */
    public static synchronized AdSdksManager getInstance() {
        if (instance == null) {
            instance = new AdSdksManager();
        }
        return instance;
    }

    /** Marks native ads loaded on the main thread; context is unused. */
    public void load(Context context, final AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.getInstance().onLoaded();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
