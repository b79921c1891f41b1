package cloud.zentetro.common.app;

import android.app.Application;

/**
 * Base of the app's Application.
 */
public class CommonApplication extends Application {
}
