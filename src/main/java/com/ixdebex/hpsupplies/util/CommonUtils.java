/*
 * Reads app facts from a context: the installed version name, and a file path inside a cache
 * directory.
 */
package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * @return 应用版本名, 取不到时为空字符串
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the caller gets an empty string instead of an exception.
            return "";
        }
    }

    /**
     * @return 缓存目录下文件的路径; 有外部存储时用外部缓存目录, 其他应用(分享)也能读到
     */
    public static String getDiskCacheDir(Context context, String fileName) {
        // The external cache is used only when storage is mounted and that directory exists;
        // otherwise the internal cache is used. For example, img.jpg becomes <cache dir>/img.jpg.
        File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getPath() + File.separator + fileName;
    }
}
