/*
 * View helpers: a shared time stamp that lets callers drop taps that come too close together, and
 * a status bar color setter that acts only from Lollipop on.
 */
package com.ixdebex.hpsupplies.util;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

public final class ViewUtils {
    /** 两次点击的最短间隔(毫秒) */
    private static final long FAST_CLICK_INTERVAL = 500;
    /**
     * Time of the last tap that was let through; it is 0 before the first tap, so the first tap
     * always passes.
     */
    private static long sLastClickTime;

    private ViewUtils() {
    }

    /**
     * @return 距上一次(未被拦截的)点击不足间隔时为 true
     */
    public static boolean isFastClicked() {
        long now = SystemClock.elapsedRealtime();
        // Blocked taps do not move the stamp. After a tap passes, a tap 300 ms later is blocked,
        // and a tap 600 ms later passes.
        if (sLastClickTime != 0 && now - sLastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only after the translucent flag is cleared and the
            // window is asked to draw system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
