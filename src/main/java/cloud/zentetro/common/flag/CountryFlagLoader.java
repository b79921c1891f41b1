/*
 * Turns a country code into a flag bitmap through FlagImageLoader and into a display name through
 * Locale, as a process-wide singleton holding only the application context so it never keeps an
 * activity alive.
 */
package cloud.zentetro.common.flag;

import android.content.Context;
import android.graphics.Bitmap;

import cloud.zentetro.common.image.FlagImageLoader;

import java.util.Locale;

/**
 * A country's flag and name from its country code.
 */
public class CountryFlagLoader {
    private static CountryFlagLoader instance = null;
    private final Context appContext;

    public static synchronized CountryFlagLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CountryFlagLoader(context.getApplicationContext());
        }
        return instance;
    }

    private CountryFlagLoader(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * @return the country's flag, or null for no country or a country without a flag image
     */
    public Bitmap loadFlag(String countryCode) {
        if (countryCode == null) {
            return null;
        }
        // Lowercasing with Locale.ROOT keeps the drawable name the same whatever the device
        // language, so "DE" becomes "flag_de".
        return FlagImageLoader.getInstance(appContext).getFlag("flag_" + countryCode.toLowerCase(Locale.ROOT));
    }

    public String getCountryName(String countryCode) {
        // The name comes in the device's default language; countryCode must not be null, since the
        // Locale constructor rejects null.
        return new Locale("", countryCode).getDisplayCountry();
    }
}
