/*
 * Exposes the connected server by returning the LiveData owned by the process-wide
 * VpnServerHolder, looked up with the application. Every instance and screen therefore observes
 * the same object, and the view model keeps no state of its own.
 */
package cloud.zentetro.core.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.core.mvvm.VpnServerHolder;

/**
 * Hands on the connected server from VpnServerHolder.
 */
public class ConnectedInfoViewModel extends AndroidViewModel {

    public ConnectedInfoViewModel(Application application) {
        super(application);
    }

    public LiveData<VPNServer> getConnectedServer() {
        return VpnServerHolder.getInstance(getApplication()).getServerLiveData();
    }
}
