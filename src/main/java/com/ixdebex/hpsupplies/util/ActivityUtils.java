/*
 * Starts activities from a context, either from a ready intent or from a target class with
 * optional extras. Every form ends in the single startActivity call.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void jumpActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void jumpActivity(Context context, Class<?> clazz) {
        jumpActivity(context, new Intent(context, clazz));
    }

    public static void jumpActivity(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // The extras bundle's entries are copied into the intent before it is started.
        intent.putExtras(extras);
        jumpActivity(context, intent);
    }
}
