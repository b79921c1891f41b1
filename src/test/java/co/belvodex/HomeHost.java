/*
 * Test fixture that plays the part of the running system for HomeActivity and CoreService. Its
 * constructor clears the static state of a list of process-wide classes, points server and notice
 * lookups at the given addresses, and creates the service. It also registers the service's binder
 * so that bindService calls receive it. launch builds the activity through resume and then idles.
 * idle forwards every started-service intent to onStartCommand and then runs the main looper, and
 * runUntil repeats idle until a condition holds or ten seconds pass.
 */
package co.belvodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import cloud.zentetro.common.config.DomainConfig;
import cloud.zentetro.common.config.RemoteUrlConfig;
import cloud.zentetro.core.CoreService;
import co.belvodex.home.HomeActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part that Robolectric does not do: builds CoreService and registers its binder for
 * bindService, and hands started-service intents to it. Servers and the notice point at this
 * machine.
 */
public class HomeHost {
    /**
     * Process-wide holders that would otherwise keep one run's state for the next in this JVM.
     */
    private static final String[] HOLDERS = {
            "cloud.zentetro.core.CoreServiceConnector", "cloud.zentetro.core.mvvm.CoreStateHolder",
            "cloud.zentetro.core.mvvm.VpnServerHolder", "cloud.zentetro.common.flag.CountryFlagLoader",
            "cloud.zentetro.common.image.FlagImageLoader", "cloud.zentetro.common.more.MoreHelper",
            "cloud.zentetro.common.notice.NoticeChecker", "com.yoadx.yoadx.manager.NativeAdManager",
            "com.yoadx.yoadx.manager.InterstitialAdManager", "com.yoadx.yoadx.ads.AdSdksManager",
            "com.yoadx.yoadx.manager.AdManager", "cloud.zentetro.common.core.ads.CommonAdsManager",
            "android.arch.lifecycle.ViewModelProvider$AndroidViewModelFactory"};

    public final Application app = RuntimeEnvironment.getApplication();
    public final CoreService service;
    public ActivityController<HomeActivity> controller;

    public HomeHost(String noticeUrl) throws Exception {
        for (String holder : HOLDERS) {
            for (Field field : Class.forName(holder).getDeclaredFields()) {
                // Only static fields that can be reassigned are changed; finals such as constants
                // keep their values.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    // boolean fields go back to false and all others to null, so, for example,
                    // CoreServiceConnector.getInstance builds a new connector on its next call.
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        // Servers are looked up on localhost, which is why tests open ServerSockets on the server
        // ports.
        DomainConfig.init("localhost");
        RemoteUrlConfig.init(noticeUrl);
        // create() runs onCreate before any binding, as the system would.
        service = Robolectric.buildService(CoreService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, CoreService.class));
        // From here on, bindService for this component delivers this binder, so
        // CoreServiceConnector's constructor connects to this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class), binder);
    }

    public HomeActivity launch(Intent intent) throws Exception {
        // setup runs create, start and resume and makes the activity visible.
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Hands started-service intents to the service and runs the main looper's due work.
     */
    public void idle() {
        Intent intent;
        // Drained first, so that the work onStartCommand posts runs in the idle below.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Every intent is passed with flags 0 and start id 1.
            service.onStartCommand(intent, 0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the host until the condition holds, for ten seconds at most.
     */
    public void runUntil(Callable<Boolean> condition) throws Exception {
        // The deadline uses nanoTime, which changes to the wall clock do not affect.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            // Checked after each idle, so a condition that is already true returns after one pass.
            if (condition.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            // Gives threads outside the looper, such as socket and HTTP work, time to progress
            // between passes.
            Thread.sleep(20);
        }
    }
}
