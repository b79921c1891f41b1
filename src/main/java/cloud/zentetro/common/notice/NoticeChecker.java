/*
 * Fetches the promo notice over HTTP on a new thread for each check. The trimmed text goes into a
 * volatile static field, so the main thread sees the worker's write, and the listener is then told
 * on the main thread. NoticeDialog reads the stored text through getNotice.
 */
package cloud.zentetro.common.notice;

import android.os.Handler;
import android.os.Looper;

import cloud.zentetro.common.config.RemoteUrlConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the promo notice from RemoteUrlConfig's address.
 */
public class NoticeChecker {

    public interface Listener {
        void onShow();
    }

    /**
     * Null until a check has read non-blank text; a failed or blank read keeps whatever notice was
     * stored before.
     */
    private static volatile String notice = null;

    /**
     * The last notice read.
     */
    public static String getNotice() {
        return notice;
    }

    /**
     * Reads on a background thread; a non-blank notice calls the listener on the main thread.
     */
    public static void check(final Listener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = read(RemoteUrlConfig.getUrl());
                if (text == null || text.trim().isEmpty()) {
                    return;
                }

                // The text is stored before posting, so the listener and any NoticeDialog it
                // builds already see it; for example, "  Sale\n" becomes "Sale".
                notice = text.trim();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onShow();
                    }
                });
            }
        }).start();
    }

    private static String read(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            // Connecting and reading each give up after five seconds with an IOException, which
            // read turns into null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                // An error status makes getInputStream throw, which also ends in null; the body is
                // decoded as UTF-8.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
