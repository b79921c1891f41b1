/*
 * Asks the interstitial ad manager to show an ad, passing a listener that takes no action on
 * close, show or failure. HomeActivity calls it for intent actions 2 and 3.
 */
package co.belvodex.ad;

import com.yoadx.yoadx.listener.IAdShowListener;
import com.yoadx.yoadx.manager.InterstitialAdManager;

public class AdListenerRegistrar {

    public static void registerShowListener() {
        InterstitialAdManager.getInstance().show(new IAdShowListener() {
            @Override
            public void onAdClosed(String adPlatform) {

            }

            @Override
            public void onAdShown(String adPlatform, String adId) {

            }

            @Override
            public void onAdShowFailed(String adPlatform, String adId, int errorCode) {

            }
        });
    }
}
