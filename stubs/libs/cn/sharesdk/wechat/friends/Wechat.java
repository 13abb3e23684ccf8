// Stand-in for ShareSDK's Wechat platform (not served): authorize() plays the WeChat client and hands a fresh auth code to the app's wxapi.WXEntryActivity.
package cn.sharesdk.wechat.friends;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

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
        Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"))
                .putExtra("code", UUID.randomUUID().toString().replace("-", ""))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        setAuthValid();
        context.startActivity(intent);
    }
}
