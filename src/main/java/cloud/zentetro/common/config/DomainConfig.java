/*
 * Holds the one host name that CoreService.loadServers gives every server, so it must be set
 * before servers are loaded.
 */
package cloud.zentetro.common.config;

/**
 * The domain that hosts the VPN servers.
 */
public class DomainConfig {
    private static String domain;

    public static void init(String domain) {
        DomainConfig.domain = domain;
    }

    public static String getDomain() {
        return domain;
    }
}
