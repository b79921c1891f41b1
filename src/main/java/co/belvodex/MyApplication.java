/*
 * Application subclass that, after the base class's onCreate, passes this app's resource ids,
 * colours, strings and callbacks into the shared modules' static configuration holders. AppInfo is
 * set first from BuildConfig values. The colour, menu, report, activity, text, share and app
 * settings follow, then remote URL, domain and ad settings, then core settings. The ad SDK is
 * initialised with the application context before its key, cloud and style settings are applied.
 * The callbacks tie report-screen and activity visibility to ad handling.
 */
package co.belvodex;

import android.view.ViewGroup;

import cloud.zentetro.base.config.AppInfo;
import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.app.CommonApplication;
import cloud.zentetro.common.config.ActivityConfig;
import cloud.zentetro.common.config.AdConfig;
import cloud.zentetro.common.config.AppConfig;
import cloud.zentetro.common.config.BarColorConfig;
import cloud.zentetro.common.config.DomainConfig;
import cloud.zentetro.common.config.RemoteUrlConfig;
import cloud.zentetro.common.config.ShareConfig;
import cloud.zentetro.common.config.TextColorConfig;
import cloud.zentetro.common.config.ThemeColorConfig;
import cloud.zentetro.compat.config.AccentColorConfig;
import cloud.zentetro.compat.config.ConnectionReportConfig;
import cloud.zentetro.compat.config.MainColorConfig;
import cloud.zentetro.compat.config.MoreMenuConfig;
import cloud.zentetro.compat.moremenu.SlideMenuType;
import cloud.zentetro.compat.vpn.VpnConnectionReportActivity;
import cloud.zentetro.core.config.CoreConfig;
import co.belvodex.ad.AdContainerHelper;
import co.belvodex.ad.AdListenerRegistrar;
import com.yoadx.yoadx.config.AdKeyConfig;
import com.yoadx.yoadx.config.AdSdk;
import com.yoadx.yoadx.config.CloudConfig;
import com.yoadx.yoadx.config.FullScreenNativeAdStyle;
import com.yoadx.yoadx.config.NativeAdStyle;
import com.yoadx.yoadx.config.SplashAdStyle;
import com.yoadx.yoadx.manager.AdManager;
import com.yoadx.yoadx.unit.AdUnitTracker;

import com.infvpn.express.R;

public class MyApplication extends CommonApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after super.onCreate, so the base application's own setup has finished before the
        // modules are configured.
        initModules();
    }

    private void initModules() {

        // ConnectionNotifier reads the package name from AppInfo to find the launch intent for its
        // notification tap action.
        AppInfo.init(BuildConfig.VERSION_CODE, BuildConfig.VERSION_NAME, BuildConfig.PACKAGE_NAME, BuildConfig.CHANNEL);

        // Each config below receives colour, drawable, mipmap or string resource ids, not resolved
        // values; the modules resolve them when they draw.
        AccentColorConfig.init(R.color.colorAccent, R.color.colorAccent);
        MainColorConfig.init(R.color.colorPrimary
                , R.color.colorPrimary
                , R.color.textColorPrimary
                , R.color.colorAccent);

        // The trailing SlideMenuType selects the layout variant of the slide-out menu.
        MoreMenuConfig.init(R.color.colorAccent
                , R.color.textColorPrimary
                , R.color.colorPrimary
                , R.color.white_10
                , R.color.textColorPrimary
                , SlideMenuType.TYPE1);

        // The last argument wires the connection report screen to ads: opening it reloads ads,
        // closing it registers the show listener again, and its ad slot is filled by
        // AdContainerHelper.
        ConnectionReportConfig.init(R.color.textColorPrimary
                , R.color.textColorSecondary
                , R.color.materialRed
                , R.color.materialBlue, new VpnConnectionReportActivity.ReportListener() {
                    @Override
                    public void onOpen() {
                        AdManager.getInstance().reload();
                    }
                    @Override
                    public void onClose() {
                        AdListenerRegistrar.registerShowListener();
                    }
                    @Override
                    public void onAdContainer(ViewGroup vg) {
                        AdContainerHelper.showAdInContainer(vg);
                    }
                });

        ThemeColorConfig.init(R.color.colorPrimary
                , R.color.colorPrimaryDark
                , R.color.textColorPrimary
                , R.color.textColorSecondary
                , R.color.materialGrey
        );

        BarColorConfig.init(R.color.colorPrimary
                , R.color.colorPrimary
                , R.color.white
        );

        // Every BaseActivity reports visibility here; the tracker is attached with the application
        // on show and detached on hide.
        ActivityConfig.setListener(new BaseActivity.ActivityListener() {
            @Override
            public void onShow() {
                AdUnitTracker.attach(MyApplication.this);
            }

            @Override
            public void onHide() {
                AdUnitTracker.detach();
            }
        });

        TextColorConfig.init(R.color.textColorPrimary, R.color.colorAccent);

        // The share settings take a QR-code image resource and the link it stands for.
        ShareConfig.init(R.mipmap.gp_link_qr_code, "https://goo.gl/example");
        // ConnectionNotifier reads its small notification icon, accent colour, app name and
        // launcher icon from AppConfig, so these ids decide how the service notification looks.
        AppConfig.init(R.mipmap.ic_launcher
                , R.string.common_app_name
                , R.mipmap.ic_notify
                , R.color.colorAccent
                , R.mipmap.smart_flag
                , "feedback@mail.example"
                , "7plsINOh+OKxHZST0PTDxUgA1vtNvlJMX7hl6oF6ig4="
        );

        // The remote URL, domain and cloud config values are passed on as given.
        RemoteUrlConfig.init("https://pastebin.com/raw/example");

        DomainConfig.init("service.example");

        AdConfig.init("pub-0000000000000000"
                , R.string.common_app_name
                , R.drawable.frame_bg
                , R.drawable.bg_white
                , R.drawable.ad_btn_bg);
        // Integer.valueOf parses the BUILD_STAMP string and would throw NumberFormatException if
        // it were not a decimal int.
        CoreConfig.init(150, Integer.valueOf(BuildConfig.BUILD_STAMP));
        // The ad SDK receives the application context rather than this object.
        AdSdk.init(getApplicationContext());
        AdKeyConfig.init("VoDKhYBDLow7hph62+fvvd3jG4TgiM/96YzX0kZ2bEuKVbkqOAlxSIFbhjcOqcoEZH3/YwDb/IFt\nNHq0wwgr9HRbdKjDYrg+OXPGvf8FaoV+Ez3Pi7QbB/QmarZ72lDuqOqJtthS2IgvqmkLD9ehmSVn\nKIEEV9MUKygEF5Oia3FWoMloCMd/3AynqCDqqFWE3NYNRJmphGLtrenLAlouPvninmyuOMyyM3+l\ntfeqFtQfhlOUXn5M6kozHkNa64BkgYyrmujzW5bmGJUmfC6Y8FWsy6qr8Mob7uN2uiD+2b2T3drh\n3fUmEI3IIZMvSFIfrs7xxHRhKNzZVdNbE0QewKUVDnLbxeVnje18IeM+ThVqPok4wRxzMegzfxrX\n0yqal4M5f0WImyM97AppO2pehkG1Xgj0fG3FRDhKHTQU2sr6KOe9qd3HR02gsoJHTWE63Si441OL\n6cjaBPtXFjm/vNsmzbuxzEuhBv2GXwdR0LKAWC1gv3o3Bfgw+QzR5KCnCOpfnf72pUZkI4FVys0F\nj5SvE0QzWYqzNlEqkNp0ZwAx7RfRacRRF/whFnY+UccLR/ayP4RGwO1wJECZwBhzN+pQyVBLpV+N\nVZo4/N9eNK2JrVVmk1kgDxwwxeBXqW0fyOMJPqr3/3ufn3xcdIC6lxGcdOiRsfnqYt1iEyUpt+Bn\ncnQ5S7d5MZKMWUfNEZvX\n");
        CloudConfig.init("service.example", "cloudconfig");

        // Native ad styles take background drawables, a button drawable and a set of colour ids
        // for their text elements.
        FullScreenNativeAdStyle.init(R.drawable.full_screen_native_ads_bg
                , R.drawable.ad_btn_bg
                , R.color.white
                , R.color.green
                , R.color.white
                , R.color.white
                , R.color.white
                , R.color.white
                , R.drawable.full_screen_native_ads_content_bg
        );

        // The splash ad reuses the launcher icon and app name alongside its own colours and
        // countdown background.
        SplashAdStyle.init(R.mipmap.ic_launcher
                , R.string.common_app_name
                , R.color.textColorPrimary
                , R.color.colorPrimary
                , R.drawable.splash_ads_count_down_bg
                , R.color.textColorPrimary
        );

        FullScreenNativeAdStyle.setButtonBackground(R.drawable.ad_btn_bg);

        NativeAdStyle.init(R.drawable.native_ads_bg
                , R.drawable.ad_btn_bg
                , R.color.white
                , R.color.green
                , R.color.white
                , R.color.white
                , R.color.white
                , R.color.white
        );
    }
}
