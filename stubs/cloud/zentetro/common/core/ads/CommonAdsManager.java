// Stand-in for the zentetro common ad library: ads manager.
package cloud.zentetro.common.core.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cloud.zentetro.common.listener.LoadListener;

/** Pretends to load the common ads. */
public class CommonAdsManager {

    private static CommonAdsManager instance;

    private final Context context;

    private CommonAdsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Returns the single instance. */
    public static synchronized CommonAdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new CommonAdsManager(context);
        }
        return instance;
    }

    /** Reports loaded on the main thread. */
    public void load(final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
    }
}
