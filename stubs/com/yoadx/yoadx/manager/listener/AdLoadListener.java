// Stand-in for the yoadx ad SDK: ad load callbacks.
package com.yoadx.yoadx.manager.listener;

/** Callbacks for loading ads. */
public interface AdLoadListener {

    void onAdLoadFailed(int adPlatform);

    void onAdLoaded();
}
