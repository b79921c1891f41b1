/*
 * Stores the share screen's QR-code value and link in static fields, both replaced together by
 * init.
 */
package cloud.zentetro.common.config;

/**
 * What the share screen shows.
 */
public class ShareConfig {
    private static int qrCode;
    private static String shareLink;

    public static void init(int qrCode, String shareLink) {
        ShareConfig.qrCode = qrCode;
        ShareConfig.shareLink = shareLink;
    }
}
