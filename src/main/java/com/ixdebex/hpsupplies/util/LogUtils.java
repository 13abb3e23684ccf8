/*
 * Wraps android Log so that debug and error messages are written only after setDebug(true).
 */
package com.ixdebex.hpsupplies.util;

import android.util.Log;

/**
 * 日志, 由 setDebug 开关
 */
public final class LogUtils {
    /**
     * Starts false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sDebug) Log.e(tag, msg);
    }
}
