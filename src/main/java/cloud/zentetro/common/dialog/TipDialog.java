/*
 * Reuses one alert dialog, built on the first call with that call's activity; later calls only
 * swap its title and message and show it again, even when they pass another activity.
 */
package cloud.zentetro.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * One tip dialog, shown again with each new title and message.
 */
public class TipDialog {
    private AlertDialog dialog = null;

    public void show(int titleId, String message, Activity activity) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(activity)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }

        dialog.setTitle(titleId);
        dialog.setMessage(message);
        dialog.show();
    }
}
