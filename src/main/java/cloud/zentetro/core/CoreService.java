/*
 * Runs the VPN core as a service that is both started and bound. Connect and disconnect intents
 * queue onto one worker thread, which tests the selected country's servers, opens a VpnTunnel to
 * the fastest reachable one and later tears it down. Every state change goes through setState,
 * which replaces currentState, posts it to the view model and pushes it to each bound callback.
 * While connected, a main-thread sampler posts the traffic totals once a second.
 */
package cloud.zentetro.core;

import android.arch.lifecycle.LifecycleService;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import cloud.zentetro.common.config.DomainConfig;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.mvvm.viewmodel.SelectorInfoViewModel;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.CoreServiceErrors;
import cloud.zentetro.core.constants.CoreState;
import cloud.zentetro.core.control.VpnController;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceViewModel;
import cloud.zentetro.core.notification.ConnectionNotifier;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The VPN core. Connects and disconnects on a worker thread, and reports every state to its view
 * model and to every registered callback.
 */
public class CoreService extends LifecycleService {
    private static final int TEST_TIMEOUT_MILLIS = 3000;

    private final CoreServiceViewModel viewModel = new CoreServiceViewModel();
    private final List<ICoreStateCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * One thread runs every connect and disconnect in arrival order so they never overlap; a
     * disconnect sent during testing runs only after connect has finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile CoreServiceState currentState = new CoreServiceState();
    private volatile VPNServer connectedServer = null;
    private VpnTunnel tunnel = null;

    private final ICoreService.Stub binder = new ICoreService.Stub() {
        @Override
        public void registerStateCallback(ICoreStateCallback callback) throws RemoteException {
            // The callback is added before the current state is sent, so every new client gets the
            // present state at once; one whose first call throws stays listed until a later
            // setState drops it.
            callbacks.add(callback);
            CoreServiceState state = currentState;
            callback.onStateChanged(state.getState(), state.getErrorCode(), state.getTestProgress());
        }

        @Override
        public VPNServer getCurrentServer() {
            return connectedServer;
        }
    };

    /**
     * Each second while connected, posts the device's upload and download totals.
     */
    private final Runnable trafficSampler = new Runnable() {
        @Override
        public void run() {
            // The loop ends by not posting itself again once the state is anything but connected.
            if (!CoreState.isConnected(currentState.getState())) {
                return;
            }

            // 16 bytes: the transmit total at offset 0 and the receive total at offset 8, both
            // device-wide counts since boot.
            ByteBuffer buffer = ByteBuffer.allocate(16);
            buffer.putLong(0, TrafficStats.getTotalTxBytes());
            buffer.putLong(8, TrafficStats.getTotalRxBytes());
            viewModel.getTrafficStats().setValue(buffer);
            mainHandler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        new ConnectionNotifier(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        super.onBind(intent);
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent, or an unknown or missing action such as StartupHelper's plain start,
        // queues no work.
        String action = intent == null ? null : intent.getAction();
        if (VpnController.ACTION_CONNECT.equals(action)) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            });
        } else if (VpnController.ACTION_DISCONNECT.equals(action)) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    disconnect();
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops queued connect and disconnect tasks and interrupts a running one
        // before any open tunnel is closed.
        mainHandler.removeCallbacks(trafficSampler);
        worker.shutdownNow();
        if (tunnel != null) {
            tunnel.close();
        }
        super.onDestroy();
    }

    public CoreServiceViewModel getViewModel() {
        return viewModel;
    }

    public CoreServiceState getCurrentState() {
        return currentState;
    }

    public VPNServer getConnectedServer() {
        return connectedServer;
    }

    /**
     * The servers in the servers data file, all of them for a null country. Every server is hosted
     * on DomainConfig's domain.
     */
    public static List<VPNServer> loadServers(Context context, String countryCode) {
        List<VPNServer> servers = new ArrayList<>();
        for (String entry : context.getResources().getStringArray(R.array.core_servers)) {
            // Each entry is a country code and a port separated by one space, so "US 443" becomes
            // country US, flag flag_us and port 443 on DomainConfig's domain; the country match is
            // case-sensitive.
            String[] fields = entry.split(" ");
            if (countryCode == null || countryCode.equals(fields[0])) {
                servers.add(new VPNServer(fields[0], "flag_" + fields[0].toLowerCase(Locale.ROOT),
                        DomainConfig.getDomain(), Integer.parseInt(fields[1])));
            }
        }
        return servers;
    }

    /**
     * Tests the selected country's servers, then opens the tunnel to the fastest one that answered.
     */
    private void connect() {
        // connect starts only from disconnected, so a second connect queued behind a successful
        // one finds CONNECTED and returns.
        if (!CoreState.isDisconnected(currentState.getState())) {
            return;
        }

        // The country is read fresh from the preferences ServerListNavigator writes; with nothing
        // stored it is null, and every server is tested.
        String country = getSharedPreferences(SelectorInfoViewModel.PREFS_NAME, MODE_PRIVATE)
                .getString(SelectorInfoViewModel.KEY_COUNTRY, null);
        List<VPNServer> servers = loadServers(this, country);
        VPNServer fastest = null;
        long fastestTime = Long.MAX_VALUE;
        setState(CoreState.TESTING, CoreServiceErrors.NO_ERROR, 0);
        for (int i = 0; i < servers.size(); i++) {
            long start = System.nanoTime();
            boolean reachable = isReachable(servers.get(i));
            // The time covers the whole attempt, including the DNS lookup, but only reachable
            // servers compete; the strict less-than keeps the earlier server on a tie.
            long time = System.nanoTime() - start;
            if (reachable && time < fastestTime) {
                fastest = servers.get(i);
                fastestTime = time;
            }
            // Progress is the share of servers tested so far, so with 4 servers it goes 25, 50,
            // 75, 100; an empty list skips the loop, so there is no division by zero.
            setState(CoreState.TESTING, CoreServiceErrors.NO_ERROR, (i + 1) * 100 / servers.size());
        }

        // Both no servers for the country and no server answering end here as TEST_TIMEOUT.
        if (fastest == null) {
            setState(CoreState.DISCONNECTED, CoreServiceErrors.TEST_TIMEOUT, 0);
            return;
        }

        setState(CoreState.CONNECTING, CoreServiceErrors.NO_ERROR, 0);
        VpnTunnel newTunnel = new VpnTunnel();
        try {
            newTunnel.open(fastest.getHost(), fastest.getPort());
        } catch (IOException e) {
            setState(CoreState.DISCONNECTED, CoreServiceErrors.CONNECT_TIMEOUT, 0);
            return;
        }

        // The fields are set only after the tunnel has opened, so a failed open leaves neither;
        // connectedServer is set before CONNECTED is published, so callers that react to that
        // state can already read it.
        tunnel = newTunnel;
        connectedServer = fastest;
        setState(CoreState.CONNECTED, CoreServiceErrors.NO_ERROR, 0);
        mainHandler.post(trafficSampler);
    }

    private void disconnect() {
        if (!CoreState.isConnected(currentState.getState())) {
            return;
        }

        setState(CoreState.DISCONNECTING, CoreServiceErrors.NO_ERROR, 0);
        mainHandler.removeCallbacks(trafficSampler);
        tunnel.close();
        tunnel = null;
        connectedServer = null;
        setState(CoreState.DISCONNECTED, CoreServiceErrors.NO_ERROR, 0);
    }

    private static boolean isReachable(VPNServer server) {
        // try-with-resources closes the probe socket either way, and a host that cannot be
        // resolved also ends as unreachable.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server.getHost(), server.getPort()), TEST_TIMEOUT_MILLIS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void setState(int state, int stateDetail, int testProgress) {
        CoreServiceState serviceState = new CoreServiceState();
        serviceState.setState(state);
        serviceState.setStateDetail(stateDetail);
        serviceState.setTestProgress(testProgress);
        currentState = serviceState;
        // postValue is used because this runs on the worker; LiveData may merge fast updates so
        // observers see only the latest, while the callbacks below get every one.
        viewModel.getServiceState().postValue(serviceState);
        for (ICoreStateCallback callback : callbacks) {
            try {
                callback.onStateChanged(state, stateDetail, testProgress);
            } catch (RemoteException e) {
                // A callback whose call throws, for example because its client process has died,
                // is dropped; the copy-on-write list allows removal during this loop.
                callbacks.remove(callback);
            }
        }
    }
}
