// Stand-in for ShareSDK's Wechat platform (not served): authorize() plays the WeChat client and hands the device's account code to the app's wxapi.WXEntryActivity.
package cn.sharesdk.wechat.friends;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.sharesdk.framework.Platform;

import com.mob.MobSDK;

import java.util.UUID;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm");
    }

    public void authorize() {
        Context context = MobSDK.getContext();
        String pkg = context.getPackageName();
        // One WeChat account per device: its code stays the same, so the backend finds the same user again.
        SharedPreferences account = context.getSharedPreferences("wechat_client", Context.MODE_PRIVATE);
        if (!account.contains("code")) {
            account.edit().putString("code", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .putExtra("code", account.getString("code", ""))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setAuthValid();
        context.startActivity(intent);
    }
}
