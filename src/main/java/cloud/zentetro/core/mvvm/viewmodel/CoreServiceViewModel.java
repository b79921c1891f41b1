/*
 * Holds two MutableLiveData objects, the service state and the traffic totals, created once per
 * view model and empty until someone sets them. The getters hand out the mutable objects
 * themselves, so whoever holds the view model can both post values and observe them.
 */
package cloud.zentetro.core.mvvm.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cloud.zentetro.core.bean.CoreServiceState;

import java.nio.ByteBuffer;

/**
 * CoreService's state and traffic totals, for observers inside the service.
 */
public class CoreServiceViewModel extends ViewModel {
    private final MutableLiveData<CoreServiceState> serviceState = new MutableLiveData<>();
    private final MutableLiveData<ByteBuffer> trafficStats = new MutableLiveData<>();

    public MutableLiveData<CoreServiceState> getServiceState() {
        return serviceState;
    }

    /**
     * Bytes 0 to 7 hold the upload total and bytes 8 to 15 the download total.
     */
    public MutableLiveData<ByteBuffer> getTrafficStats() {
        return trafficStats;
    }
}
