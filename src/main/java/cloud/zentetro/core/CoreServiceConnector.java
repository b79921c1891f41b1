/*
 * Keeps one binding to CoreService for the whole process and lets callers reach its interface. The
 * first getInstance call builds the object, and its constructor binds at once. When the system
 * connects, the binder is wrapped as ICoreService, kept in a volatile field, and every registered
 * ConnectionListener is told. runWithService hands the stored interface, which may be null, to a
 * callback on the main thread. A disconnect only clears the field: listeners are not told, and a
 * listener added after the connection came up is not called for it.
 */
package cloud.zentetro.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds CoreService once per process and hands its binder to whoever asks, on the main thread.
 */
public class CoreServiceConnector {

    public interface ConnectionListener {
        void onServiceConnected();
    }

    public interface ServiceCallback {
        /**
         * @param service the bound service, or null while none is bound
         */
        void onService(ICoreService service);
    }

    private static CoreServiceConnector instance = null;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added while onServiceConnected is iterating neither breaks that
     * loop nor is called in that pass.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ICoreService service = null;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ICoreService.Stub.asInterface(binder);
            for (ConnectionListener listener : listeners) {
                listener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static synchronized CoreServiceConnector getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the process-wide instance from holding on to the
            // activity that first asked for it.
            instance = new CoreServiceConnector(context.getApplicationContext());
        }
        return instance;
    }

    private CoreServiceConnector(Context appContext) {
        appContext.bindService(new Intent(appContext, CoreService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public void addConnectionListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void runWithService(final ServiceCallback callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Reads the field at call time, so a caller before the first connection, or after a
            // disconnect, receives null.
            callback.onService(service);
            return;
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onService(service);
            }
        });
    }
}
