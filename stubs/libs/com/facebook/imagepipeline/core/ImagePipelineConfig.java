// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.core;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;

/** Pipeline settings: where the main disk cache lives. */
public class ImagePipelineConfig {

    private final DiskCacheConfig mMainDiskCacheConfig;

    private ImagePipelineConfig(Builder builder) {
        mMainDiskCacheConfig = builder.mMainDiskCacheConfig;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public DiskCacheConfig getMainDiskCacheConfig() {
        return mMainDiskCacheConfig;
    }

    public static class Builder {
        private DiskCacheConfig mMainDiskCacheConfig;

        private Builder(Context context) {
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig mainDiskCacheConfig) {
            mMainDiskCacheConfig = mainDiskCacheConfig;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
