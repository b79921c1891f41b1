/*
 * Looks up a drawable by name in the app's own package and decodes it to a bitmap, as a
 * process-wide singleton created from the application context.
 */
package cloud.zentetro.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads flag images, each a drawable named after the server's flag.
 */
public class FlagImageLoader {
    private static FlagImageLoader instance = null;
    private final Context appContext;

    public static synchronized FlagImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new FlagImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    private FlagImageLoader(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * @return the flag's bitmap, or null when no image has that name
     */
    public Bitmap getFlag(String flag) {
        int id = appContext.getResources().getIdentifier(flag, "drawable", appContext.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, which maps to null instead of a
        // decode; nothing is cached, so each call decodes the image again.
        return id == 0 ? null : BitmapFactory.decodeResource(appContext.getResources(), id);
    }
}
