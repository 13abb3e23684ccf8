/*
 * Resolves a color resource id to its color value through ContextCompat, which works across API
 * levels.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
