/*
 * Main screen of a VPN client: it shows the connection state, a start and a stop button, the
 * chosen country's flag and loading animations. Three view models feed it. The core service state
 * observer maps each state to button visibility, info text and which animation runs. It also
 * switches the flag source between the selected country (while disconnected) and the connected
 * server (while connected). On creation it starts ad SDK loading, fills the ad container and
 * checks for a notice dialog; some incoming intents also register an interstitial show.
 */
package co.belvodex.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cloud.zentetro.common.app.AppHelper;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.dialog.TipDialog;
import cloud.zentetro.common.flag.CountryFlagLoader;
import cloud.zentetro.common.more.MoreHelper;
import cloud.zentetro.common.mvvm.viewmodel.SelectorInfoViewModel;
import cloud.zentetro.common.notice.NoticeChecker;
import cloud.zentetro.common.widget.NoticeDialog;
import cloud.zentetro.compat.moremenu.SlideMenuBaseActivity;
import cloud.zentetro.compat.navigation.ServerListNavigator;
import cloud.zentetro.compat.navigation.StartupHelper;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.CoreServiceErrors;
import cloud.zentetro.core.constants.CoreServiceStates;
import cloud.zentetro.core.control.VpnController;
import cloud.zentetro.core.mvvm.viewmodel.ConnectedInfoViewModel;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceStateInfoViewModel;

import co.belvodex.ad.AdContainerHelper;
import co.belvodex.ad.AdListenerRegistrar;
import co.belvodex.init.SdkInitializer;
import co.belvodex.widget.LoadingWaveView;

import com.infvpn.express.R;

public class HomeActivity extends SlideMenuBaseActivity implements View.OnClickListener {

    // Selected server country
    private ImageView countryFlag = null;
    private View countryLayout = null;
    private TextView countryName = null;
    private TextView countryDetail = null;

    private TextView infoText = null;
    private ImageButton operateButton = null;
    private ImageButton closeButton = null;

    private FourPointLoadingView loadingPointView = null;
    private LoadingWaveView loadingWaveView = null;

    private CoreServiceStateInfoViewModel coreStateViewModel = null;
    private SelectorInfoViewModel selectorViewModel = null;
    private ConnectedInfoViewModel connectedViewModel = null;

    private TipDialog tipDialog;
    private NoticeDialog noticeDialog;
    /**
     * Generation counter for flag loads. Both the increment and the later comparison run on the
     * main thread: LiveData delivers observer calls there, and the comparison runs through
     * runOnUiThread.
     */
    private int flagLoad = 0;

    /**
     * Flag source while disconnected: it follows the country picked in the selector.
     */
    private Observer<String> countryCodeObserver = new Observer<String>() {
        @Override
        public void onChanged(@Nullable String s) {
            handleCountryCode(s);
        }

        public void handleCountryCode(@Nullable String countryCode) {
            loadCountryFlag(countryCode);
        }
    };

    /**
     * Flag source while connected. A null server is ignored, so the previous flag and name stay on
     * screen.
     */
    private Observer<VPNServer> serverObserver = new Observer<VPNServer>() {
        @Override
        public void onChanged(@Nullable VPNServer vpnServer) {
            handleServer(vpnServer);
        }

        public void handleServer(@Nullable VPNServer server) {
            if (server == null) {
                return;
            }

            loadCountryFlag(server.getCountryCode());
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        SdkInitializer.initAdSdks(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        // Order matters: the view models must exist before observeCoreState uses them, and
        // bindViews must fill the view fields before bindClickListeners sets listeners on them.
        applyTitle();
        initViewModels();
        bindViews();
        observeCoreState();
        bindClickListeners();
        handleIntent(true, getIntent());
        new StartupHelper(this).run();
        AppHelper.init(this);
        // The generic findViewById infers ViewGroup here. If the layout lacks this id, the helper
        // returns at once on null.
        AdContainerHelper.showAdInContainer(findViewById(R.id.fl_ad_content));
        showPromoDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing false lets action 2 re-run SDK initialization, which onCreate has already done
        // for the first intent.
        handleIntent(false, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operate_btn:
                // connect btn
                onStartClicked();
                break;
            case R.id.operate_btn_close:
                // close btn
                onStopClicked();
                break;
            case R.id.rl_country_layout:
                // select server
                ServerListNavigator.open(this);
                break;
            default:
                break;
        }
    }

    /**
     * The action comes from an int extra that defaults to -1. Action 2 (with ad SDK initialization
     * when the intent is not from onCreate) and action 3 both register an interstitial show; any
     * other value does nothing.
     */
    private void handleIntent(boolean fromCreate, Intent intent) {
        if (intent == null) {
            return;
        }

        int action = intent.getIntExtra("key_extra_action", -1);
        if (action == 2) {
            if (!fromCreate) {
                SdkInitializer.initAdSdks(this);
            }
            AdListenerRegistrar.registerShowListener();
        }
        else if (action == 3) {
            AdListenerRegistrar.registerShowListener();
        }
    }

    /**
     * On connected, the flag stops following the selector and follows the connected server; on
     * disconnected, the reverse. Other states leave the current source in place. LiveData ignores
     * removing an observer that isn't added and re-adding one for the same owner, so repeated
     * deliveries are harmless. MoreHelper.onConnected runs on each connected delivery, not only on
     * the first.
     */
    private void observeCoreState() {
        coreStateViewModel.getCoreServiceState().observe(this, new Observer<CoreServiceState>() {
            @Override
            public void onChanged(@Nullable CoreServiceState coreServiceState) {
                handleState(coreServiceState);
            }

            public void handleState(@Nullable CoreServiceState state) {
                if (state == null) {
                    return;
                }

                if (CoreServiceStates.isConnected(state.getState())) {
                    selectorViewModel.getSelectedCountry().removeObserver(countryCodeObserver);
                    connectedViewModel.getConnectedServer().observe(HomeActivity.this, serverObserver);
                    MoreHelper.onConnected(HomeActivity.this);
                }

                if (CoreServiceStates.isDisconnected(state.getState())) {
                    connectedViewModel.getConnectedServer().removeObserver(serverObserver);
                    selectorViewModel.getSelectedCountry().observe(HomeActivity.this, countryCodeObserver);
                }

                // The UI is updated after the observer swap, on every non-null state.
                updateState(
                        state.getState(),
                        state.getErrorCode(),
                        state.getTestProgress()
                );
            }
        });
    }

    private void applyTitle() {
        setTitle(R.string.common_app_name);
    }

    private void bindClickListeners() {
        operateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        countryLayout.setOnClickListener(this);
    }

    /**
     * Connects only when a state is known, isBlocked reports false and the state is disconnected.
     * A null value, meaning no state delivered yet, does nothing.
     */
    private void onStartClicked() {
        CoreServiceState state = coreStateViewModel.getCoreServiceState().getValue();
        if (state == null) {
            return;
        }

        if (CoreServiceStates.isBlocked(this, state.getState(), true)) {
            // do nothing
        }
        else if (CoreServiceStates.isDisconnected(state.getState())) {
            VpnController.connect(this);
        }
        else {
            // do nothing
        }
    }

    /**
     * Mirror of onStartClicked: it disconnects only from a known, unblocked, connected state.
     */
    private void onStopClicked() {
        CoreServiceState state = coreStateViewModel.getCoreServiceState().getValue();
        if (state == null) {
            return;
        }

        if (CoreServiceStates.isBlocked(this, state.getState(), true)) {
            // do nothing
        }
        else if (CoreServiceStates.isConnected(state.getState())) {
            VpnController.disconnect(this);
        }
        else {
            // do nothing
        }
    }

    /**
     * The casts assume the layout's view types; a mismatch throws ClassCastException here, during
     * onCreate.
     */
    private void bindViews() {
        infoText = (TextView) findView(R.id.info_tv);

        operateButton = (ImageButton) findView(R.id.operate_btn);

        loadingWaveView = (LoadingWaveView) findView(R.id.c_loading_wave_view);

        countryLayout = findView(R.id.rl_country_layout);
        countryFlag = (ImageView) findView(R.id.img_country_flag);
        countryName = (TextView) findView(R.id.tv_country);
        countryDetail = (TextView) findView(R.id.tv_country_detail);

        loadingPointView = (FourPointLoadingView) findView(R.id.four_point_id);

        closeButton = (ImageButton) findView(R.id.operate_btn_close);
    }

    private void initViewModels() {
        coreStateViewModel = ViewModelProviders.of(this).get(CoreServiceStateInfoViewModel.class);

        selectorViewModel = ViewModelProviders.of(this).get(SelectorInfoViewModel.class);

        connectedViewModel = ViewModelProviders.of(this).get(ConnectedInfoViewModel.class);
    }

    /**
     * The first matching check wins, tested in the order disconnected, testing, connecting,
     * connected, disconnecting. A state that matches none leaves the screen unchanged.
     */
    private void updateState(int state, int errorCode, int testProgress) {
        if (CoreServiceStates.isDisconnected(state)) {
            showDisconnected(errorCode);
        }
        else if (CoreServiceStates.isTesting(state)) {
            showTesting(testProgress);
        }
        else if (CoreServiceStates.isConnecting(state)) {
            showConnecting();
        }
        else if (CoreServiceStates.isConnected(state)) {
            showConnected();
        }
        else if (CoreServiceStates.isDisconnecting(state)) {
            showDisconnecting();
        }
    }

    /**
     * Each error branch below overwrites the text set here; NO_ERROR keeps the plain disconnected
     * tip. Known codes also open a dialog. Unknown codes only get the code appended, for example
     * "<common error text> [code=7]".
     */
    private void showDisconnected(int errorCode) {
        infoText.setText(getResources().getString(R.string.core_service_state_tips_disconnected));

        operateButton.setVisibility(View.VISIBLE);
        operateButton.setEnabled(true);
        operateButton.setImageResource(R.mipmap.ic_start);

        closeButton.setVisibility(View.GONE);
        closeButton.setEnabled(false);

        startWaveLoading();

        stopPointLoading();

        if (errorCode == CoreServiceErrors.NO_ERROR) {
            // do nothing
        }
        else if (errorCode == CoreServiceErrors.TEST_TIMEOUT
                || errorCode == CoreServiceErrors.CONNECT_TIMEOUT) {
            // connection timeout
            infoText.setText(getString(R.string.core_service_error_tips_common));
            showErrorDialog(R.string.core_service_error_tips_connection_timeout);
        }
        else if (errorCode == CoreServiceErrors.PROCESS_EXIT) {
            // process exit exception
            infoText.setText(getString(R.string.core_service_error_tips_common));
            showErrorDialog(R.string.core_service_error_tips_process_exit_exception);
        }
        else if (errorCode == CoreServiceErrors.EXECUTE_COMMAND_FAILED
                || errorCode == CoreServiceErrors.RECEIVE_MESSAGE_FAILED) {
            // device needs a reboot
            infoText.setText(getString(R.string.core_service_error_tips_common));
            showErrorDialog(R.string.core_service_error_tips_need_to_reboot_device);
        }
        else if (errorCode == CoreServiceErrors.DEVICE_NOT_SUPPORTED){
            // not support device
            infoText.setText(getString(R.string.core_service_error_tips_common));
            showErrorDialog(R.string.core_service_error_dialog_tips_not_support);
        }
        else {
            infoText.setText(getString(R.string.core_service_error_tips_common) + " [code=" + errorCode + "]");
        }
    }

    /**
     * The progress is appended as a percent, so 42 shows "<testing text> 42%". INVISIBLE keeps the
     * start button's layout space, while GONE removes the stop button's space.
     */
    private void showTesting(int progress) {
        infoText.setText(getString(R.string.core_service_state_tips_testing) + " " + progress + "%");

        operateButton.setVisibility(View.INVISIBLE);
        operateButton.setEnabled(false);

        closeButton.setVisibility(View.GONE);
        closeButton.setEnabled(false);

        startPointLoading();

        stopWaveLoading();
    }

    private void showConnecting() {
        infoText.setText(getString(R.string.core_service_state_tips_connecting));

        operateButton.setEnabled(false);
        operateButton.setVisibility(View.INVISIBLE);

        closeButton.setVisibility(View.GONE);
        closeButton.setEnabled(false);

        startPointLoading();

        stopWaveLoading();
    }

    /**
     * Only this state shows the stop button and stops both animations.
     */
    private void showConnected() {
        infoText.setText(getString(R.string.core_service_state_tips_connected));

        operateButton.setVisibility(View.INVISIBLE);
        operateButton.setEnabled(false);

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setEnabled(true);

        stopWaveLoading();

        stopPointLoading();
    }

    private void showDisconnecting() {
        infoText.setText(getString(R.string.core_service_state_tips_disconnecting));

        operateButton.setEnabled(false);
        operateButton.setVisibility(View.INVISIBLE);

        closeButton.setVisibility(View.GONE);
        closeButton.setEnabled(false);

        startPointLoading();

        stopWaveLoading();
    }


    /**
     * Shown before starting, so the first frame it draws is already animating.
     */
    private void startPointLoading() {
        loadingPointView.setVisibility(View.VISIBLE);
        loadingPointView.startAnimation();
    }

    private void stopPointLoading() {
        // Stopping first discards the animator and flattens the dots before the view is hidden.
        loadingPointView.stopAnimation();
        loadingPointView.setVisibility(View.INVISIBLE);
    }

    private void startWaveLoading() {
        loadingWaveView.setVisibility(View.VISIBLE);
        loadingWaveView.showWaveAnimation();
    }

    private void stopWaveLoading() {
        // Hidden, then cleared, so the wave does not keep running while it is off screen.
        loadingWaveView.setVisibility(View.GONE);
        loadingWaveView.clearWaveAnimation();
    }

    private void loadCountryFlag(@Nullable final String countryCode) {
        // Each call starts a new thread. Overlapping calls can finish in any order, so only the
        // latest call sets the flag.
        final int load = ++flagLoad;
        // The flag bitmap and country name are both fetched off the main thread. A null loader or
        // null bitmap ends the work quietly, leaving the current flag and name in place.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CountryFlagLoader flagLoader = CountryFlagLoader.getInstance(HomeActivity.this);
                if (flagLoader == null) {
                    return;
                }

                final Bitmap bitmap = flagLoader.loadFlag(countryCode);
                if (bitmap == null) {
                    return;
                }

                final String countryNameText = flagLoader.getCountryName(countryCode);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, if calls 1 and 2 overlap and call 1 finishes last, its load
                        // value 1 no longer equals flagLoad 2, so its result is dropped.
                        if (load != flagLoad) {
                            return;
                        }
                        countryFlag.setImageBitmap(bitmap);
                        countryName.setText(countryNameText);
                    }
                });
            }
        }).start();
    }

    /**
     * One dialog is created lazily and reused. Its title is always the common error text, and only
     * the message changes with messageId.
     */
    private void showErrorDialog(@StringRes int messageId) {
        if (tipDialog == null) {
            tipDialog = new TipDialog();
        }

        tipDialog.show(R.string.core_service_error_tips_common, getResources().getString(messageId), this);
    }

    private void showPromoDialog() {
        NoticeChecker.check(new NoticeChecker.Listener() {
            @Override
            public void onShow() {
                // This check keeps a second notice dialog from stacking on one that is still open;
                // a dismissed one is replaced by a new instance.
                if (noticeDialog != null && noticeDialog.isShowing()) {
                    // Already showing.
                    return;
                }

                noticeDialog = new NoticeDialog(HomeActivity.this, true);
                noticeDialog.show();
            }
        });
    }
}
