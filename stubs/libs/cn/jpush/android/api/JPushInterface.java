// Stand-in for the JPush Android client (a push service): keeps what the app registers, no push connection.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean sInitialized;
    private static boolean sDebugMode;
    private static String sAlias;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    /** Binds this device to the alias; the last one set wins. */
    public static void setAlias(Context context, String alias) {
        sAlias = alias;
    }

    public static void deleteAlias(Context context) {
        sAlias = null;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    /** @return the alias set last, null when none is set */
    public static String getAlias() {
        return sAlias;
    }
}
