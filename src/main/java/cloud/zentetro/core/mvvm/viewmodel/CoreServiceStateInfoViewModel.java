/*
 * Exposes the core's state by returning the LiveData owned by the process-wide CoreStateHolder,
 * looked up with the application. All screens therefore observe one object, and this view model
 * keeps no state of its own.
 */
package cloud.zentetro.core.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.mvvm.CoreStateHolder;

/**
 * Hands on the core's state from CoreStateHolder.
 */
public class CoreServiceStateInfoViewModel extends AndroidViewModel {

    public CoreServiceStateInfoViewModel(Application application) {
        super(application);
    }

    public LiveData<CoreServiceState> getCoreServiceState() {
        return CoreStateHolder.getInstance(getApplication()).getStateLiveData();
    }
}
