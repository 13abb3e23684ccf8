/*
 * One shared handler is installed as the process-wide default for uncaught exceptions. initialize
 * stores the handler that was installed before it, and each uncaught exception is logged and then
 * handed to that stored handler.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.util.Log;

import com.ixdebex.hpsupplies.base.Constants;

/**
 * 全局未捕获异常: 记录日志后交给原来的处理器
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final ExceptionHandler mInstance = new ExceptionHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private ExceptionHandler() {
    }

    public static ExceptionHandler getInstance() {
        return mInstance;
    }

    public void initialize(Context context) {
        // Installing twice must not make this handler its own successor.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // The previous default may be null; in that case the exception is only logged.
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(Constants.LOG_TAG, "uncaught exception in " + thread.getName(), ex);
        // Passing the exception on lets the earlier handler finish its normal handling of the
        // crash.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
