/*
 * Starts ad loading in order: the common ads manager, then the ad SDK manager (each skipped when
 * its getInstance returns null), then an interstitial preload. HomeActivity calls it on create and
 * for action-2 intents.
 */
package co.belvodex.init;

import android.content.Context;

import cloud.zentetro.common.core.ads.CommonAdsManager;

import com.yoadx.yoadx.ads.AdSdksManager;
import com.yoadx.yoadx.manager.InterstitialAdManager;

public class SdkInitializer {

    public static void initAdSdks(Context context) {
        CommonAdsManager commonAdsManager = CommonAdsManager.getInstance(context);
        if (commonAdsManager != null) {
            commonAdsManager.load(null);
        }

        AdSdksManager adSdksManager = AdSdksManager.getInstance();
        if (adSdksManager != null) {
            adSdksManager.load(context, null);
        }

        InterstitialAdManager.getInstance().preload();
    }
}
