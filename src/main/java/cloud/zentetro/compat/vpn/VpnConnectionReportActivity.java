/*
 * Reports a connection that has just been made. It observes ConnectedInfoViewModel's connected
 * server and writes that server's country name into the text view. It gives
 * ConnectionReportConfig's listener the ad container when the screen is created and calls onClose
 * when the screen finishes.
 */
package cloud.zentetro.compat.vpn;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import cloud.zentetro.common.activity.BaseActivity;
import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.flag.CountryFlagLoader;
import cloud.zentetro.compat.R;
import cloud.zentetro.compat.config.ConnectionReportConfig;
import cloud.zentetro.core.mvvm.viewmodel.ConnectedInfoViewModel;

/**
 * Reports a new connection: the connected server's country and an ad.
 */
public class VpnConnectionReportActivity extends BaseActivity {

    /**
     * The host app supplies these callbacks through ConnectionReportConfig; onOpen always comes
     * before onAdContainer, and onClose comes after finish.
     */
    public interface ReportListener {
        void onOpen();

        void onClose();

        void onAdContainer(ViewGroup vg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_connection_report);

        final TextView countryText = (TextView) findViewById(R.id.tv_report_country);
        ViewModelProviders.of(this).get(ConnectedInfoViewModel.class).getConnectedServer()
                .observe(this, new Observer<VPNServer>() {
                    @Override
                    public void onChanged(@Nullable VPNServer server) {
                        if (server != null) {
                            countryText.setText(CountryFlagLoader.getInstance(VpnConnectionReportActivity.this)
                                    .getCountryName(server.getCountryCode()));
                        }
                    }
                });

        // The listener is read on each creation, so one set later applies to the next report; with
        // none set, the ad container is left alone.
        ReportListener listener = ConnectionReportConfig.getListener();
        if (listener != null) {
            listener.onOpen();
            listener.onAdContainer((ViewGroup) findViewById(R.id.fl_report_ad));
        }
    }

    @Override
    public void finish() {
        // onClose is tied to finish, so it runs on a back press or an explicit finish but not when
        // the system recreates the screen, which runs onCreate and onOpen again.
        super.finish();
        ReportListener listener = ConnectionReportConfig.getListener();
        if (listener != null) {
            listener.onClose();
        }
    }
}
