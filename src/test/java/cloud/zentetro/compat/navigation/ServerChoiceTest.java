/*
 * Drives the country picker on the home screen through HomeHost and checks three things: a pick
 * changes the shown name and flag, the pick survives a new home activity, and a connect uses only
 * servers of the chosen country. pick clicks the country row, clicks the matching entry in the
 * list dialog that opens, and waits until the name view shows that country.
 */
package cloud.zentetro.compat.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import co.belvodex.HomeHost;
import co.belvodex.home.HomeActivity;
import com.infvpn.express.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServerChoiceTest {
    private HomeHost host;
    private HomeActivity home;

    private String countryName() {
        return ((TextView) home.findViewById(R.id.tv_country)).getText().toString();
    }

    /** Opens the server list from the country row and picks the named country. */
    private void pick(String country) throws Exception {
        home.findViewById(R.id.rl_country_layout).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Every item is compared; a name missing from the list clicks nothing, and runUntil then
        // fails with "timed out" after ten seconds.
        for (int i = 0; i < list.getListView().getCount(); i++) {
            if (country.equals(list.getListView().getItemAtPosition(i))) {
                shadowOf(list).clickOnItem(i);
            }
        }
        host.runUntil(() -> country.equals(countryName()));
    }

    @Test
    public void pickShowsItsFlagAndNameAndStaysChosen() throws Exception {
        // Points the notice at port 1, where no test server listens.
        host = new HomeHost("http://localhost:1/");
        home = host.launch(new Intent());
        pick("Japan");
        Bitmap japan = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_country_flag)).getDrawable()).getBitmap();
        pick("Germany");
        Bitmap germany = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.img_country_flag)).getDrawable()).getBitmap();
        // Pixel (1,1) of the two flag bitmaps must differ, which shows the flag image changed with
        // the pick.
        assertNotEquals(japan.getPixel(1, 1), germany.getPixel(1, 1));

        // The host and its service stay, so only the activity is rebuilt; the name check then
        // shows the choice was kept outside the destroyed activity.
        host.controller.pause().stop().destroy();
        home = host.launch(new Intent());
        host.runUntil(() -> "Germany".equals(countryName()));
    }

    @Test
    public void connectTriesOnlyTheChosenCountrysServers() throws Exception {
        // A US server listens too, but Singapore is chosen.
        try (ServerSocket us = new ServerSocket(18301); ServerSocket singapore = new ServerSocket(18331)) {
            host = new HomeHost("http://localhost:1/");
            home = host.launch(new Intent());
            pick("Singapore");
            home.findViewById(R.id.operate_btn).performClick();
            host.runUntil(() -> host.service.getConnectedServer() != null);
            assertEquals("SG", host.service.getConnectedServer().getCountryCode());
            // 18331 is the port opened for Singapore above, so the connection used that server's
            // entry.
            assertEquals(18331, host.service.getConnectedServer().getPort());
        }
    }
}
