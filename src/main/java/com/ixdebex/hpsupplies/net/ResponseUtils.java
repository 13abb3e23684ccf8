/*
 * Shows a short toast for a failed request. The message comes either from a numeric result code
 * with an optional server message, or from a ResponseError combined with current connectivity.
 * Every message uses the application context from BaseApp, so callers never pass their own
 * Context.
 */
package com.ixdebex.hpsupplies.net;

import android.text.TextUtils;

import com.ixdebex.hpsupplies.base.BaseApp;
import com.ixdebex.hpsupplies.util.NetworkUtils;
import com.ixdebex.hpsupplies.util.ToastUtils;

public class ResponseUtils {

    private ResponseUtils() {
    }

    public static void handle(int code) {
        // Passes an empty message, so any code other than 1 falls through to the fixed
        // unknown-error text.
        handle(code, "");
    }

    public static void handle(int code, String msg) {
        // Code 1 always wins over msg: handle(1, "x") shows the fixed data text, not "x".
        if (1 == code) {
            ToastUtils.showShort(BaseApp.getContext(), "数据异常");
        } else if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(BaseApp.getContext(), msg);
        } else {
            ToastUtils.showShort(BaseApp.getContext(), "未知错误");
        }
    }

    public static void handle(ResponseError error) {
        if (error == null) return;
        // Connectivity is checked first, so codes -1 and -3 get their own messages only while
        // online; a failed request (-2) reads as a network failure.
        if (!NetworkUtils.isNetworkAvailable(BaseApp.getContext())) {
            ToastUtils.showShort(BaseApp.getContext(), "加载失败，请检查网络连接");
        } else {
            if (-1 == error.getCode()) {
                ToastUtils.showShort(BaseApp.getContext(), "数据返回为空");
            } else if (HttpConstants.PARSE_ERROR == error.getCode()) {
                ToastUtils.showShort(BaseApp.getContext(), "数据解析错误");
            } else {
                ToastUtils.showShort(BaseApp.getContext(), "加载失败，请检查网络连接");
            }
        }
    }
}
