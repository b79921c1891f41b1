// Stand-in for the yoadx ad SDK: splash ad unit configuration.
package com.yoadx.yoadx.ads.config;

/** Holds a splash ad unit's settings. */
public class SplashAdUnitConfig extends AdUnitConfig {

    private final int countDownSeconds;
    private final int timeoutSeconds;

    public SplashAdUnitConfig(String name, int platformId, int priority, String unitId,
            double weight, int countDownSeconds, int timeoutSeconds) {
        super(name, platformId, priority, unitId, 0, weight);
        this.countDownSeconds = countDownSeconds;
        this.timeoutSeconds = timeoutSeconds;
    }
}
