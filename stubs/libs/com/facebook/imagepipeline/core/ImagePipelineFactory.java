// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.core;

import com.facebook.cache.disk.FileCache;

public class ImagePipelineFactory {

    private final FileCache mMainFileCache;
    private final ImagePipeline mImagePipeline;

    public ImagePipelineFactory(ImagePipelineConfig config) {
        mMainFileCache = new FileCache(config.getMainDiskCacheConfig().getDirectory());
        mImagePipeline = new ImagePipeline(mMainFileCache);
    }

    public FileCache getMainFileCache() {
        return mMainFileCache;
    }

    public ImagePipeline getImagePipeline() {
        return mImagePipeline;
    }
}
