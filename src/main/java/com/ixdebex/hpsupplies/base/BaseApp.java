/*
 * Application subclass that stores itself in a static field so getContext works across the app,
 * and holds a settable contact phone number. On start it turns off debug logging, then sets up
 * image loading, the global exception handler, push and sharing, in that order.
 */
package com.ixdebex.hpsupplies.base;

import android.app.Application;

import com.ixdebex.hpsupplies.image.ImageLoader;
import com.ixdebex.hpsupplies.jpush.JPushHelper;
import com.ixdebex.hpsupplies.sharesdk.ShareUtils;
import com.ixdebex.hpsupplies.util.ExceptionHandler;
import com.ixdebex.hpsupplies.util.LogUtils;

public class BaseApp extends Application {
    /**
     * Static, so the value set through setCallPhone lasts for this process only; a new process
     * starts from the default again.
     */
    private static String mCallPhone = "000-00000000";
    private static BaseApp mContext;

    public static String getCallPhone() {
        return mCallPhone;
    }

    public static BaseApp getContext() {
        return mContext;
    }

    public static void setCallPhone(String mCallPhone) {
        BaseApp.mCallPhone = mCallPhone;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers start, so getContext works during their setup; before this
        // runs it returns null.
        mContext = this;

        // 打印日志
        LogUtils.setDebug(false);
        // 图片加载赋值与初始化
        ImageLoader.getInstance().initialize(this);
        // 捕获全局异常
        ExceptionHandler.getInstance().initialize(this);
        // 极光推送
        JPushHelper.initialize(this, false);
        // 分享
        ShareUtils.initialize(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
