/*
 * Checks the notice flow end to end by serving the notice text from a local HTTP server and
 * launching the home screen through HomeHost with that URL. launchServing blocks until the server
 * has sent the body, then waits a little, runs the host once more and stops the server. The tests
 * then look at the latest dialog: they expect the text without its trailing line break, or no
 * dialog at all for an empty body.
 */
package cloud.zentetro.common.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cloud.zentetro.common.widget.NoticeDialog;
import co.belvodex.HomeHost;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** Starts home with the notice served from this machine, and runs until it has been read. */
    private static void launchServing(String notice) throws Exception {
        final AtomicBoolean served = new AtomicBoolean();
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/notice", exchange -> {
            byte[] body = notice.getBytes(StandardCharsets.UTF_8);
            // With this server API a length of -1 means no body at all, while 0 would mean a
            // chunked body of unknown length, so the empty notice must send -1.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // Set only after the body has been written and the stream closed.
            served.set(true);
        });
        server.start();
        try {
            HomeHost host = new HomeHost("http://localhost:" + server.getAddress().getPort() + "/notice");
            host.launch(new Intent());
            host.runUntil(served::get);
            // served only says the bytes have left the server; the pause and the extra idle give
            // the app's reading and its dialog time to reach the main looper.
            Thread.sleep(200);
            host.idle();
        } finally {
            // Stopping with delay 0 frees the port at once, even when launching fails.
            server.stop(0);
        }
    }

    @Test
    public void servedNoticeShowsInTheDialog() throws Exception {
        launchServing("Spring offer: 30 days free\n");
        NoticeDialog dialog = (NoticeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Spring offer: 30 days free", shadowOf((AlertDialog) dialog).getMessage().toString());
    }

    @Test
    public void emptyNoticeShowsNoDialog() throws Exception {
        launchServing("");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
