/*
 * Keeps one process-wide LiveData copy of the core service state, fed by a binder callback. The
 * constructor seeds the LiveData with an empty CoreServiceState, adds a connection listener to the
 * connector and makes one request right away. Each request registers the same stub callback with
 * the service, and every later connection repeats that registration. The callback builds a fresh
 * state object for each event and posts it, so observers always get a new instance rather than a
 * mutated one.
 */
package cloud.zentetro.core.mvvm;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.RemoteException;

import cloud.zentetro.core.CoreServiceConnector;
import cloud.zentetro.core.ICoreService;
import cloud.zentetro.core.ICoreStateCallback;
import cloud.zentetro.core.bean.CoreServiceState;

/**
 * Keep the CoreService state in memory.
 */
public class CoreStateHolder {
    private static CoreStateHolder instance = null;
    private Context appContext = null;
    private CoreServiceConnector serviceManager = null;

    private MutableLiveData<CoreServiceState> stateLiveData = null;

    public LiveData<CoreServiceState> getStateLiveData() {
        return stateLiveData;
    }

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each build a
     * holder and register a second callback.
     */
    public static synchronized CoreStateHolder getInstance(Context context) {
        if (instance == null) {
            instance = new CoreStateHolder(context);
        }
        return instance;
    }

    private CoreStateHolder(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity or Service.
        this.appContext = context.getApplicationContext();
        this.serviceManager = CoreServiceConnector.getInstance(appContext);
        initStateLiveData();
        registerCallbacks();
    }

    private void initStateLiveData() {
        stateLiveData = new MutableLiveData<>();
        // Seeding a default state gives observers a non-null value before the service has reported
        // anything.
        stateLiveData.setValue(new CoreServiceState());
    }

    private void registerCallbacks() {
        serviceManager.addConnectionListener(this.connectionListener);
        // request once now; later requests follow each service connection
        requestServiceState();
    }

    private ICoreStateCallback stateCallback = new ICoreStateCallback.Stub() {
        @Override
        public void onStateChanged(int state, int stateDetail, int testProgress) throws RemoteException {
            CoreServiceState serviceState = new CoreServiceState();
            serviceState.setState(state);
            serviceState.setStateDetail(stateDetail);
            serviceState.setTestProgress(testProgress);
            // postValue works from any thread, which this stub method needs; several quick posts
            // may coalesce so observers see only the latest.
            stateLiveData.postValue(serviceState);
        }
    };

    private CoreServiceConnector.ConnectionListener connectionListener = new CoreServiceConnector.ConnectionListener() {
        @Override
        public void onServiceConnected() {
            // Registering again on each connect lets a newly bound service receive the callback.
            requestServiceState();
        }
    };

    private void requestServiceState() {
        serviceManager.runWithService(new CoreServiceConnector.ServiceCallback() {
            @Override
            public void onService(ICoreService service) {
                // With no service nothing is registered; the next connection retries through
                // connectionListener.
                if (service == null) {
                    return;
                }

                try {
                    // A RemoteException is only logged; the LiveData keeps its last value until a
                    // later connection registers successfully.
                    service.registerStateCallback(stateCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
