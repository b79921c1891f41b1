// Stand-in for the yoadx ad SDK: ad show callbacks.
package com.yoadx.yoadx.listener;

/** Callbacks for showing an ad. */
public interface IAdShowListener {

    void onAdClosed(String adPlatform);

    void onAdShown(String adPlatform, String adId);

    void onAdShowFailed(String adPlatform, String adId, int errorCode);
}
