package com.ixdebex.hpsupplies.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixdebex.hpsupplies.base.BaseApp;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * @return 应用缓存目录
     */
    public static String getCacheDir() {
        return BaseApp.getContext().getCacheDir().getPath();
    }

    /**
     * 把图片插入系统相册, scan 为 true 时再通知媒体库扫描该文件
     */
    public static void insertImage(Context context, String filePath, String fileName, String description, boolean scan) {
        // The media store refuses a given file path (_data) since Android 10, so the decoded image is inserted.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), BitmapFactory.decodeFile(filePath), fileName, description);
        if (scan) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        }
    }
}
