// Stand-in for the yoadx ad SDK: cloud configuration endpoint.
package com.yoadx.yoadx.config;

/** Keeps the cloud config domain and path. */
public final class CloudConfig {

    private static String domain;
    private static String path;

    private CloudConfig() {
    }

    /** Stores the domain and path. */
    public static void init(String domain, String path) {
        CloudConfig.domain = domain;
        CloudConfig.path = path;
    }
}
