package com.ixdebex.hpsupplies.image;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * @Description 图片加载配置
 */
public class ImagePipelineConfigFactory {

    // 图片磁盘缓存目录名, 位于应用缓存目录下
    private static final String IMAGE_CACHE_DIR = "image_cache";

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        return new ImagePipelineConfig(new File(context.getCacheDir(), IMAGE_CACHE_DIR));
    }
}
