/*
 * Shows a dialog listing, in file order and only once each, every country that has servers.
 * Picking one stores its code in SelectorInfoViewModel's preferences. That write updates any live
 * SelectorInfoViewModel, and CoreService reads it at its next connect.
 */
package cloud.zentetro.compat.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cloud.zentetro.common.core.bean.VPNServer;
import cloud.zentetro.common.flag.CountryFlagLoader;
import cloud.zentetro.common.mvvm.viewmodel.SelectorInfoViewModel;
import cloud.zentetro.compat.R;
import cloud.zentetro.core.CoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list: the servers' countries, and the pick is stored as the selected country.
 */
public class ServerListNavigator {

    public static void open(final Activity activity) {
        final List<String> countryCodes = new ArrayList<>();
        // A null country makes loadServers return every server, and the contains check keeps the
        // first appearance of each code, so "US, DE, US" gives "US, DE".
        for (VPNServer server : CoreService.loadServers(activity, null)) {
            if (!countryCodes.contains(server.getCountryCode())) {
                countryCodes.add(server.getCountryCode());
            }
        }

        String[] countryNames = new String[countryCodes.size()];
        for (int i = 0; i < countryNames.length; i++) {
            countryNames[i] = CountryFlagLoader.getInstance(activity).getCountryName(countryCodes.get(i));
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.server_list_title)
                .setItems(countryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // countryCodes and countryNames share indexes, so which maps the tapped
                        // name back to its code; apply writes to disk in the background, and the
                        // preference listener fires on the main thread.
                        activity.getSharedPreferences(SelectorInfoViewModel.PREFS_NAME, Context.MODE_PRIVATE)
                                .edit()
                                .putString(SelectorInfoViewModel.KEY_COUNTRY, countryCodes.get(which))
                                .apply();
                    }
                })
                .show();
    }
}
