/*
 * Every screen built on this class passes its visible and hidden transitions to whatever listener
 * ActivityConfig holds at that moment, and does nothing when no listener is set.
 */
package cloud.zentetro.common.activity;

import android.support.v4.app.FragmentActivity;

import cloud.zentetro.common.config.ActivityConfig;

/**
 * Base of every screen: tells ActivityConfig's listener when the screen shows and hides.
 */
public class BaseActivity extends FragmentActivity {

    public interface ActivityListener {
        void onShow();

        void onHide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onShow runs only after the framework's resume has finished.
        if (ActivityConfig.getListener() != null) {
            ActivityConfig.getListener().onShow();
        }
    }

    @Override
    protected void onPause() {
        // onHide runs before super.onPause, so the listener still sees a resumed screen.
        if (ActivityConfig.getListener() != null) {
            ActivityConfig.getListener().onHide();
        }
        super.onPause();
    }
}
