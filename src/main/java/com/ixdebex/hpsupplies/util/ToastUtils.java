/*
 * Shows toasts from any thread. The public forms choose the text and duration, then pass them to
 * one private method. That method shows the toast directly when called on the main thread and
 * posts it there otherwise.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, int resId) {
        // The resource text is read on the calling thread, before any posting.
        show(context, context.getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    // Image downloads call back on a worker thread; the toast is shown on the main thread.
    private static void show(final Context context, final CharSequence text, final int duration) {
        // Comparing loopers tells whether the call is on the main thread. From a worker thread,
        // the toast is posted to a handler on the main looper and made there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, duration).show();
                }
            });
        }
    }
}
