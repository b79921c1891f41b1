// Stand-in for the yoadx ad SDK: ad manager.
package com.yoadx.yoadx.manager;

import com.yoadx.yoadx.ads.AdSdksManager;

/** Reloads ads. */
public class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    /** Returns the single instance. */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Loads the ads again. */
    public void reload() {
        AdSdksManager.getInstance().load(null, null);
    }
}
