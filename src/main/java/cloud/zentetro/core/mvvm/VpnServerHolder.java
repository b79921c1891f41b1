/*
 * Exposes the server the core service is currently using as LiveData. The mediator takes
 * CoreStateHolder's state LiveData as its source. Each time a state classed as connected arrives,
 * it asks the connector for the service and sets the server it returns. Other states leave the
 * last server value in place. Like any MediatorLiveData, it only follows its source while it has
 * an active observer.
 */
package cloud.zentetro.core.mvvm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.CoreServiceConnector;
import cloud.zentetro.core.ICoreService;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.CoreState;

/**
 * Keep the vpn server data in memory.
 */
public class VpnServerHolder {
    private static VpnServerHolder instance = null;
    private Context appContext = null;
    private CoreStateHolder stateHolder = null;
    private CoreServiceConnector serviceManager = null;

    private MediatorLiveData<VPNServer> serverLiveData = null;

    public LiveData<VPNServer> getServerLiveData() {
        return serverLiveData;
    }

    /**
     * Lazily creates the single instance under the class lock, so only one mediator is ever
     * attached to the state source.
     */
    public static synchronized VpnServerHolder getInstance(Context context) {
        if (instance == null) {
            instance = new VpnServerHolder(context);
        }
        return instance;
    }

    private VpnServerHolder(Context context) {
        this.appContext = context.getApplicationContext();
        // Fetching CoreStateHolder first means the state source exists, and its callback request
        // has been made, before this holder observes it.
        this.stateHolder = CoreStateHolder.getInstance(appContext);
        this.serviceManager = CoreServiceConnector.getInstance(appContext);
        initServerLiveData();
        observeCoreState();
    }

    private void initServerLiveData() {
        // There is no initial value, so observers receive nothing until the first connected state
        // yields a server.
        serverLiveData = new MediatorLiveData<>();
    }

    private void observeCoreState() {
        serverLiveData.addSource(stateHolder.getStateLiveData(), new Observer<CoreServiceState>() {
            @Override
            public void onChanged(@Nullable CoreServiceState state) {
                handleState(state);
            }

            public void handleState(@Nullable CoreServiceState state) {
                if (state == null) {
                    return;
                }

                // Only connected states trigger a lookup; testing, connecting or disconnecting
                // states never clear or replace the server.
                if (CoreState.isConnected(state.getState())) {
                    serviceManager.runWithService(new CoreServiceConnector.ServiceCallback() {
                        @Override
                        public void onService(ICoreService service) {
                            // With no service bound the update is skipped, and the next connected
                            // state tries again.
                            if (service == null) {
                                return;
                            }

                            try {
                                VPNServer server = service.getCurrentServer();
                                // A RemoteException leaves the previous server in the LiveData and
                                // is only logged.
                                serverLiveData.setValue(server);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }
}
