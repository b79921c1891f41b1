// Stand-in for the yoadx ad SDK: ad unit configuration.
package com.yoadx.yoadx.ads.config;

/** Holds an ad unit's settings. */
public class AdUnitConfig {

    private final String name;
    private final int platformId;
    private final int priority;
    private final String unitId;
    private int showType;
    private int refPlatformId;
    private double weight;

    public AdUnitConfig(String name, int platformId, int priority, String unitId) {
        this.name = name;
        this.platformId = platformId;
        this.priority = priority;
        this.unitId = unitId;
    }

    public AdUnitConfig(String name, int platformId, int priority, String unitId, int showType) {
        this(name, platformId, priority, unitId);
        this.showType = showType;
    }

    public AdUnitConfig(String name, int platformId, int priority, String unitId, int showType,
            int refPlatformId) {
        this(name, platformId, priority, unitId, showType);
        this.refPlatformId = refPlatformId;
    }

    public AdUnitConfig(String name, int platformId, int priority, String unitId, int showType,
            double weight) {
        this(name, platformId, priority, unitId, showType);
        this.weight = weight;
    }
}
