/*
 * Wraps the JPush setup and keeps the push alias in step with the signed-in user, taking the id
 * from UserDataManager, where 0 means nobody is signed in.
 */
package com.ixdebex.hpsupplies.jpush;

import android.content.Context;

import com.ixdebex.hpsupplies.db.UserDataManager;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送
 */
public final class JPushHelper {
    // 别名请求的序号, 推送回调以此区分请求
    private static final int ALIAS_SEQUENCE = 1;

    private JPushHelper() {
    }

    public static void initialize(Context context, boolean debug) {
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(context);
    }

    /**
     * 推送别名跟随当前用户: 已登录时为用户 id, 未登录时清除
     */
    public static void updateAlias(Context context) {
        int userId = UserDataManager.getInstance().getUserId();
        if (userId == 0) {
            JPushInterface.deleteAlias(context, ALIAS_SEQUENCE);
        } else {
            // The alias is the user id as text; for example, 42 becomes "42".
            JPushInterface.setAlias(context, ALIAS_SEQUENCE, String.valueOf(userId));
        }
    }
}
