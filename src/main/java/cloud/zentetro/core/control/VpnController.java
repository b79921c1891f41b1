/*
 * Turns connect and disconnect into startService intents for CoreService that differ only in their
 * action string, so the service tells them apart when it handles the start. startService also
 * creates the service if it is not running. Under test, HomeHost.idle passes these intents on to
 * onStartCommand.
 */
package cloud.zentetro.core.control;

import android.content.Context;
import android.content.Intent;

import cloud.zentetro.core.CoreService;

/**
 * Asks CoreService to connect or disconnect.
 */
public class VpnController {
    public static final String ACTION_CONNECT = "cloud.zentetro.core.action.CONNECT";
    public static final String ACTION_DISCONNECT = "cloud.zentetro.core.action.DISCONNECT";

    public static void connect(Context context) {
        context.startService(new Intent(context, CoreService.class).setAction(ACTION_CONNECT));
    }

    public static void disconnect(Context context) {
        context.startService(new Intent(context, CoreService.class).setAction(ACTION_DISCONNECT));
    }
}
