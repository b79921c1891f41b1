// Stand-in for the yoadx ad SDK: native ad manager.
package com.yoadx.yoadx.manager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yoadx.yoadx.listener.IAdShowListener;
import com.yoadx.yoadx.manager.listener.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

/** Shows a plain placeholder in place of a native ad. */
public class NativeAdManager {

    private static NativeAdManager instance;

    private boolean ready;
    private final List<AdLoadListener> listeners = new ArrayList<AdLoadListener>();

    private NativeAdManager() {
    }

    /** Returns the single instance. */
    public static synchronized NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    /** Whether an ad can be shown. */
    public boolean isReady() {
        return ready;
    }

    /** Adds a load listener. */
    public void addLoadListener(AdLoadListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /** Removes a load listener. */
    public void removeLoadListener(AdLoadListener l) {
        listeners.remove(l);
    }

    /** Shows the placeholder in the container. */
    public void show(ViewGroup container, IAdShowListener listener) {
        if (!ready) {
            listener.onAdShowFailed("yoadx", "native", -1);
            return;
        }
        container.removeAllViews();
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setPadding(24, 24, 24, 24);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShown("yoadx", "native");
    }

    /** Marks the ad as loaded and tells the listeners. */
    public void onLoaded() {
        ready = true;
        List<AdLoadListener> copy = new ArrayList<AdLoadListener>(listeners);
        for (AdLoadListener l : copy) {
            l.onAdLoaded();
        }
    }
}
