// Stand-in for the JPush Android client (a push service): keeps what the app registers, no push connection.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean sInitialized;
    private static String sAlias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    /** Binds this device to the alias; the last one set wins. The sequence only tags the request. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** @return the alias set last, null when none is set */
    public static String getAlias() {
        return sAlias;
    }
}
