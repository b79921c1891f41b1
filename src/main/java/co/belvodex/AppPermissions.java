package co.belvodex;

/**
 * Permission names of this app.
 */
public final class AppPermissions {
    /**
     * C2D message permission that only for current app.
     */
    public static final class MessagePermission {
        /**
         * Built from APPLICATION_ID, so the name follows the build's application id.
         */
        public static final String C2D_MESSAGE_PERMISSION = BuildConfig.APPLICATION_ID + ".permission.C2D_MESSAGE";
    }
}
