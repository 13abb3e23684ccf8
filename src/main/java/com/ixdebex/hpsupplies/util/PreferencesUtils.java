/*
 * Reads, writes and removes string values in the app's default SharedPreferences, fetching that
 * preferences object from the context on each call.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 中的字符串
 */
public final class PreferencesUtils {
    private PreferencesUtils() {
    }

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return 保存的值, 没有时为 null
     */
    public static String getString(Context context, String key) {
        return get(context).getString(key, null);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a getString right
     * after this call sees the new value.
     */
    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Removing a key that is absent leaves the store unchanged.
     */
    public static void remove(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
