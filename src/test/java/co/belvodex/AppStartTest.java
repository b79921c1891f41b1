/*
 * Checks what app start sets up, and that the two loading views move only between their start and
 * stop calls. After a HomeHost is built, the config singletons must hold the app's values, and the
 * ad tracker's static context is then watched across launch and pause. moves lays a view out at 90
 * by 60, draws it, advances the main looper by 20 frames of 16 ms, and draws again, reporting
 * whether the two pictures differ.
 */
package co.belvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cloud.zentetro.base.config.AppInfo;
import cloud.zentetro.common.config.AppConfig;
import cloud.zentetro.compat.config.ConnectionReportConfig;
import co.belvodex.home.FourPointLoadingView;
import co.belvodex.widget.LoadingWaveView;
import com.infvpn.express.R;
import com.yoadx.yoadx.unit.AdUnitTracker;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartConfiguresEveryModule() throws Exception {
        // The test runner has already created the application, so its start code has run by the
        // time these checks read the configs.
        HomeHost host = new HomeHost("http://localhost:1/");
        assertEquals("com.infvpn.express", AppInfo.getInstance().getPackageName());
        assertEquals(R.string.common_app_name, AppConfig.getAppName());
        assertNotNull(ConnectionReportConfig.getListener());

        // The ad tracker is attached while a screen shows and detached when it hides.
        Field tracked = AdUnitTracker.class.getDeclaredField("context");
        tracked.setAccessible(true);
        host.launch(new Intent());
        assertSame(host.app, tracked.get(null));
        host.controller.pause();
        // Pausing the only screen clears it.
        assertNull(tracked.get(null));
    }

    private static Bitmap draw(View view) {
        // ARGB_8888 keeps full color, so even the translucent wave's shifts change the pixels.
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the view now and 20 frames later; tells whether the two pictures differ. */
    private static boolean moves(View view) {
        // Gives the view a size; without a layout, width and height are 0.
        view.layout(0, 0, 90, 60);
        Bitmap before = draw(view);
        for (int frame = 0; frame < 20; frame++) {
            // 20 frames of 16 ms move the clock by 320 ms, which for the wave is 0.16 of its 2 s
            // cycle, about 1 radian of phase.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // A frame draws the positions that the frame before it took from the animator.
        draw(view);
        // The extra draw above brings the view up to date, so before is compared with the current
        // picture.
        return !before.sameAs(draw(view));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadingViewsMoveOnlyWhileAnimating() {
        // Frames come only as the clock advances, so the endless animations can be watched.
        ShadowChoreographer.setPaused(true);
        FourPointLoadingView dots = new FourPointLoadingView(RuntimeEnvironment.getApplication());
        LoadingWaveView wave = new LoadingWaveView(RuntimeEnvironment.getApplication());
        dots.startAnimation();
        wave.showWaveAnimation();
        assertTrue(moves(dots));
        assertTrue(moves(wave));
        dots.stopAnimation();
        wave.clearWaveAnimation();
        // After stopping, two drawings 320 ms apart must match pixel for pixel.
        assertFalse(moves(dots));
        assertFalse(moves(wave));
    }
}
