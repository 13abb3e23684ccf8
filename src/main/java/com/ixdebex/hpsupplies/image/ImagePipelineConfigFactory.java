/*
 * Builds the Fresco pipeline configuration with its main disk cache in an image_cache folder
 * inside the app's internal cache directory; all other settings keep the library defaults.
 */
package com.ixdebex.hpsupplies.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * @Description 图片加载配置
 */
public class ImagePipelineConfigFactory {

    // 图片磁盘缓存目录名, 位于应用缓存目录下
    private static final String IMAGE_CACHE_DIR = "image_cache";

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Because it sits under getCacheDir, the system may clear this cache when storage runs
        // low.
        return ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getCacheDir())
                        .setBaseDirectoryName(IMAGE_CACHE_DIR)
                        .build())
                .build();
    }
}
