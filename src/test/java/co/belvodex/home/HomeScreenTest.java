/*
 * Checks the home screen's first state right after HomeHost launches it: the disconnected tip
 * text, an enabled start button, a visible wave view and a hidden close button.
 */
package co.belvodex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import co.belvodex.HomeHost;
import com.infvpn.express.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void opensDisconnectedWithStartEnabledAndWaveShown() throws Exception {
        HomeHost host = new HomeHost("http://localhost:1/");
        HomeActivity home = host.launch(new Intent());

        // Comparing against the string resource rather than a literal keeps the check tied to
        // whatever text the app defines for the disconnected state.
        assertEquals(home.getString(R.string.core_service_state_tips_disconnected),
                ((TextView) home.findViewById(R.id.info_tv)).getText().toString());
        assertTrue(home.findViewById(R.id.operate_btn).isEnabled());
        assertEquals(View.VISIBLE, home.findViewById(R.id.c_loading_wave_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.operate_btn_close).getVisibility());
    }
}
