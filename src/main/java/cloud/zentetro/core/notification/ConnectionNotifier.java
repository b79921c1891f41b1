/*
 * Drives the service's foreground notification from the view model's state and traffic LiveData.
 * The constructor builds one shared NotificationCompat.Builder that is ongoing, not
 * auto-cancelled, and opens the app's launch activity when tapped. It then hooks the service
 * lifecycle and both LiveData streams, with the service as lifecycle owner. State changes rewrite
 * the text with a state label and the launcher icon. Traffic samples, only while connected,
 * rewrite it with download and upload speeds in KiB/s and the server flag. Both paths post under
 * the same foreground id, so the latest text replaces the earlier one. A disconnected state or the
 * service's destruction removes it and resets the counters.
 */
package cloud.zentetro.core.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cloud.zentetro.base.config.AppInfo;
import cloud.zentetro.common.config.AppConfig;
import cloud.zentetro.common.image.FlagImageLoader;
import cloud.zentetro.core.CoreService;
import cloud.zentetro.core.R;
import cloud.zentetro.core.bean.CoreServiceState;
import cloud.zentetro.core.constants.CoreState;
import cloud.zentetro.core.mvvm.viewmodel.CoreServiceViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;

/**
 * This class use to update notfication.
 */
public class ConnectionNotifier {
    private CoreService coreService = null;
    private CoreServiceViewModel viewModel = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder builder = null;

    /**
     * Totals are the raw byte counts read from the latest buffer; the last* fields hold the
     * previous reported sample that speeds are measured against. Volatile, so a reset from any
     * thread is visible to the observer.
     */
    private volatile long totalUpload = 0L;
    private volatile long totalDownload = 0L;
    private volatile long lastUpload = 0L;
    private volatile long lastDownload = 0L;
    private volatile long lastSampleTime = 0L;

    public ConnectionNotifier(CoreService coreService) {
        this.coreService = coreService;
        this.viewModel = coreService.getViewModel();
        notificationManager = (NotificationManager) this.coreService.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder is reused for every update, so fields set here stay on every notification
        // unless a later call overwrites them.
        builder = new NotificationCompat.Builder(this.coreService, "my_channel_01")
                .setWhen(0)
                .setSmallIcon(AppConfig.getNotifyIcon())
                .setColor(coreService.getResources().getColor(AppConfig.getAccentColor()))
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentTitle(coreService.getResources().getString(AppConfig.getAppName()));

        // click action
        Intent startIntent = coreService.getPackageManager().getLaunchIntentForPackage(
                AppInfo.getInstance().getPackageName());
        // The launch intent can be null when the package has no launcher activity; the
        // notification then has no tap action.
        if (startIntent != null) {
            startIntent.putExtra("key_extra_action", 1);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
            // current extras are used.
            PendingIntent startPendingIntent = PendingIntent.getActivity(this.coreService,
                    0, startIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(startPendingIntent);
        }

        observeLifecycle();
        observeState();
    }

    private void observeState() {
        // Observing with the service as owner removes these observers automatically when the
        // service is destroyed.
        viewModel.getServiceState().observe(coreService, new Observer<CoreServiceState>() {
            @Override
            public void onChanged(@Nullable CoreServiceState state) {
                handleState(state);
            }

            public void handleState(@Nullable CoreServiceState state) {
                if (state == null) {
                    return;
                }

                if (CoreState.isDisconnected(state.getState())) {
                    // clear the notification
                    clearNotification();
                } else {
                    // Every state not classed as disconnected, including testing and connecting,
                    // goes to the state text path.
                    updateStateNotification(state.getState(), state.getTestProgress());
                }
            }
        });

        viewModel.getTrafficStats().observe(coreService, new Observer<ByteBuffer>() {
            @Override
            public void onChanged(@Nullable ByteBuffer buffer) {
                handleBuffer(buffer);
            }

            public void handleBuffer(@Nullable ByteBuffer buffer) {

                if (buffer == null) {
                    // A null buffer is shown as zero speed, which still only appears while
                    // connected.
                    updateTrafficNotification(0L, 0L);
                    return;
                }

                // The buffer holds the upload total as a long at byte 0 and the download total at
                // byte 8; absolute reads leave its position untouched.
                totalUpload = buffer.getLong(0);
                totalDownload = buffer.getLong(8);

                long nowTime = System.currentTimeMillis();
                // sample only when more than one second has passed
                long timePeriod = nowTime - lastSampleTime;
                // Example: last sample at 10000 ms and a buffer at 10800 ms gives 800, so it is
                // skipped; at 12000 ms the period is 2000, and an upload total rising from 1000000
                // to 1300000 gives 300000 * 1000 / 2000 = 150000 bytes per second. After a reset
                // lastSampleTime is 0, so the first period is the whole epoch time and the first
                // speeds are close to zero.
                if (timePeriod <= 1000L) {
                    return;
                }
                long uploadSpeed = (totalUpload - lastUpload) * 1000 / timePeriod;
                long downloadSpeed = (totalDownload - lastDownload) * 1000 / timePeriod;

                updateTrafficNotification(downloadSpeed, uploadSpeed);

                // The baseline moves only after a reported sample, so skipped buffers count toward
                // the next period.
                lastUpload = totalUpload;
                lastDownload = totalDownload;
                lastSampleTime = nowTime;
            }
        });

    }

    private void observeLifecycle() {
        coreService.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void destroy() {
                // Removes the foreground notification when the service's lifecycle ends.
                ConnectionNotifier.this.clearNotification();
            }

        });
    }


    private void updateStateNotification(int state, int testProgress) {
        // States matching none of these branches keep the previous text; testing shows progress,
        // e.g. 42 becomes the testing label followed by "42%".
        if (CoreState.isDisconnected(state)) {
            builder.setContentText(coreService.getString(R.string.core_service_state_disconnected));
        } else if (CoreState.isTesting(state)) {
            builder.setContentText(coreService.getString(R.string.core_service_state_testing)
                    + " "
                    + testProgress + "%");
        } else if (CoreState.isConnecting(state)) {
            builder.setContentText(coreService.getString(R.string.core_service_state_connecting));
        } else if (CoreState.isConnected(state)) {
            builder.setContentText(coreService.getString(R.string.core_service_state_connected));
        } else if (CoreState.isDisconnecting(state)) {
            builder.setContentText(coreService.getString(R.string.core_service_state_disconnecting));
        }

        builder.setLargeIcon(getDefaultIcon());

        try {
            // Calling startForeground again with the same id updates the existing notification;
            // any failure is logged so the observer keeps running.
            coreService.startForeground(1001, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void updateTrafficNotification(long downloadSpeed, long uploadSpeed) {
        // 服务需要处于连接中
        if (!CoreState.isConnected(coreService.getCurrentState().getState())) {
            return;
        }

        // 统计数据不对
        if (downloadSpeed < 0 || uploadSpeed < 0) {
            return;
        }

        // Bytes per second become KiB/s rounded half-up to two places, then printed as a double:
        // 1536 gives 1.50, shown as "1.5", and 0 is shown as "0.0".
        BigDecimal kilobyte = new BigDecimal(1024);
        String downloadText = String.valueOf((new BigDecimal(downloadSpeed))
                .divide(kilobyte, 2, RoundingMode.HALF_UP).doubleValue());
        String uploadText = String.valueOf((new BigDecimal(uploadSpeed))
                .divide(kilobyte, 2, RoundingMode.HALF_UP).doubleValue());

        builder.setContentText(coreService.getResources()
                .getString(R.string.core_service_connection_info_notification_content,
                        downloadText, uploadText));

        builder.setLargeIcon(getServerFlagIcon());

        try {
            coreService.startForeground(1001, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void clearNotification() {
        // Removing the foreground notification and zeroing every counter means the next session's
        // speeds start from a fresh baseline.
        coreService.stopForeground(true);
        notificationManager.cancel(1);
        totalUpload = 0L;
        totalDownload = 0L;
        lastUpload = 0L;
        lastDownload = 0L;
        lastSampleTime = 0L;
    }

    @Nullable
    private Bitmap getDefaultIcon() {
        Resources res = coreService.getResources();

        Bitmap bitmap = BitmapFactory.decodeResource(res, AppConfig.getLauncherIcon());
        // The launcher icon is scaled to an 80x80 large icon.
        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
        return bitmap;
    }

    @Nullable
    private Bitmap getServerFlagIcon() {
        if (coreService.getConnectedServer() == null) {
            return null;
        }

        String flag = coreService.getConnectedServer().getFlag();
        Bitmap bitmap = FlagImageLoader.getInstance(coreService).getFlag(flag);
        // The flag is scaled to 80x56 and then padded; with 12 pixels above, 56 of image and 12
        // below, it sits vertically centred in the 80x80 square.
        bitmap = Bitmap.createScaledBitmap(bitmap, 80, 56, true);
        bitmap = padIcon(bitmap);
        return bitmap;
    }

    /**
     * Draws the image into a transparent 80x80 square, 12 pixels from the top.
     *
     * @param input A image input
     * @return Return with a padding image that with ratio 1:1, all padding area was transparent.
     */
    @Nullable
    public static Bitmap padIcon(Bitmap input) {

        // The caller then sets a null large icon.
        if (input == null || input.isRecycled()) {
            return null;
        }

        int SIZE = 80;
        
        Bitmap iconBitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        iconBitmap.eraseColor(Color.TRANSPARENT);

        Bitmap paddingIcon = iconBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(paddingIcon);
        Rect src = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
        // The destination uses the input's own size, so an 80x56 input fills the rectangle from
        // (0,12) to (80,68).
        Rect dst = new Rect(0, 12, input.getWidth(), input.getHeight() + 12);

        canvas.drawBitmap(iconBitmap, null, src, null);
        canvas.drawBitmap(input, null, dst, null);

        return paddingIcon;
    }
}
