// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

/** A disk cache's place: the directory of the given name under the base path. */
public class DiskCacheConfig {

    private final File mDirectory;

    private DiskCacheConfig(Builder builder) {
        mDirectory = new File(builder.mBaseDirectoryPath, builder.mBaseDirectoryName);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** The directory the cache files go in. */
    public File getDirectory() {
        return mDirectory;
    }

    public static class Builder {
        private File mBaseDirectoryPath;
        private String mBaseDirectoryName;

        private Builder(Context context) {
        }

        public Builder setBaseDirectoryPath(File baseDirectoryPath) {
            mBaseDirectoryPath = baseDirectoryPath;
            return this;
        }

        public Builder setBaseDirectoryName(String baseDirectoryName) {
            mBaseDirectoryName = baseDirectoryName;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
