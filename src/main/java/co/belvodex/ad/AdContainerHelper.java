package co.belvodex.ad;

import android.view.View;
import android.view.ViewGroup;

import com.yoadx.yoadx.listener.IAdShowListener;
import com.yoadx.yoadx.manager.NativeAdManager;
import com.yoadx.yoadx.manager.listener.AdLoadListener;

import java.lang.ref.WeakReference;

public class AdContainerHelper {

    /**
     * A null container does nothing. When no ad is ready, the container is hidden and a listener
     * retries after a load. Each such call adds its own listener, which holds the container weakly
     * and removes itself once the container's screen is gone.
     */
    public static void showAdInContainer(final ViewGroup container) {
        if (container == null) {
            return;
        }

        if (NativeAdManager.getInstance().isReady()) {
            NativeAdManager.getInstance().show(container, new IAdShowListener() {
                @Override
                public void onAdClosed(String adPlatform) {

                }

                @Override
                public void onAdShown(String adPlatform, String adId) {
                    // The container turns visible only when an ad is actually shown, so a failed
                    // show leaves it in its current state.
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdShowFailed(String adPlatform, String adId, int errorCode) {

                }
            });
        }
        else {
            // Hide the container until an ad is ready, then retry
            container.setVisibility(View.GONE);
            final WeakReference<ViewGroup> containerRef = new WeakReference<ViewGroup>(container);
            NativeAdManager.getInstance().addLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoadFailed(int adPlatform) {
                    if (containerRef.get() == null) {
                        NativeAdManager.getInstance().removeLoadListener(this);
                    }
                }

                @Override
                public void onAdLoaded() {
                    ViewGroup target = containerRef.get();
                    if (target == null) {
                        NativeAdManager.getInstance().removeLoadListener(this);
                    } else if (NativeAdManager.getInstance().isReady()) {
                        // The listener removes itself before retrying so it cannot fire twice.
                        // When no ad is ready yet, it stays registered for the next load.
                        NativeAdManager.getInstance().removeLoadListener(this);
                        showAdInContainer(target);
                    }
                }
            });
        }
    }
}
