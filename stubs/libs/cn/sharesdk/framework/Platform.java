// Stand-in for ShareSDK's Platform (not served): a share/sign-in target whose client counts as installed only when its app package is on the device.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

public abstract class Platform {

    private final String mName;
    private final String mClientPackage;

    protected Platform(String name, String clientPackage) {
        mName = name;
        mClientPackage = clientPackage;
    }

    public String getName() {
        return mName;
    }

    public boolean isClientValid() {
        try {
            MobSDK.getContext().getPackageManager().getPackageInfo(mClientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The authorisation is kept per platform name, so it lasts across starts like a stored token.
    public boolean isAuthValid() {
        return auth().getBoolean(mName, false);
    }

    public void removeAccount(boolean removeCookie) {
        auth().edit().remove(mName).apply();
    }

    protected void setAuthValid() {
        auth().edit().putBoolean(mName, true).apply();
    }

    private static android.content.SharedPreferences auth() {
        return MobSDK.getContext().getSharedPreferences("sharesdk_auth", Context.MODE_PRIVATE);
    }

    public static class ShareParams {
    }
}
