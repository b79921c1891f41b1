/*
 * Mirrors the stored country code into LiveData: the constructor loads the current value, a
 * preference listener pushes every later write, such as ServerListNavigator's pick, to observers,
 * and onCleared removes that listener.
 */
package cloud.zentetro.common.mvvm.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The country chosen in the server list, kept in SharedPreferences; null while none is chosen.
 */
public class SelectorInfoViewModel extends AndroidViewModel {
    public static final String PREFS_NAME = "server_selector";
    public static final String KEY_COUNTRY = "country_code";

    private final SharedPreferences preferences;
    private final MutableLiveData<String> selectedCountry = new MutableLiveData<>();

    /**
     * The listener is kept in a field because SharedPreferences holds its listeners only weakly;
     * one passed inline without a reference could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // Writes to other keys in the same file are ignored; the listener is called on
                    // the main thread, which setValue needs.
                    if (KEY_COUNTRY.equals(key)) {
                        selectedCountry.setValue(prefs.getString(KEY_COUNTRY, null));
                    }
                }
            };

    public SelectorInfoViewModel(Application application) {
        super(application);
        preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // setValue requires the main thread, so this view model must be created there.
        selectedCountry.setValue(preferences.getString(KEY_COUNTRY, null));
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public LiveData<String> getSelectedCountry() {
        return selectedCountry;
    }

    @Override
    protected void onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }
}
