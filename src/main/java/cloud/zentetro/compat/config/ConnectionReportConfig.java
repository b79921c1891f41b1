/*
 * Stores the connection report's four colours and the one ReportListener that
 * VpnConnectionReportActivity calls when it opens and when it finishes; init replaces all five at
 * once.
 */
package cloud.zentetro.compat.config;

import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;

/**
 * Colours of the connection report and the listener it calls.
 */
public class ConnectionReportConfig {
    private static int titleColor;
    private static int textColor;
    private static int failColor;
    private static int successColor;
    /**
     * Null until init has run; the report screen checks for null and then skips every listener
     * call.
     */
    private static VpnConnectionReportActivity.ReportListener listener = null;

    public static void init(int titleColor, int textColor, int failColor, int successColor,
                            VpnConnectionReportActivity.ReportListener listener) {
        ConnectionReportConfig.titleColor = titleColor;
        ConnectionReportConfig.textColor = textColor;
        ConnectionReportConfig.failColor = failColor;
        ConnectionReportConfig.successColor = successColor;
        ConnectionReportConfig.listener = listener;
    }

    public static VpnConnectionReportActivity.ReportListener getListener() {
        return listener;
    }
}
