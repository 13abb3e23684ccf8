// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.core;

import java.io.File;

/** Pipeline settings: the directory of the main disk cache. */
public class ImagePipelineConfig {

    private final File mMainDiskCacheDir;

    public ImagePipelineConfig(File mainDiskCacheDir) {
        mMainDiskCacheDir = mainDiskCacheDir;
    }

    public File getMainDiskCacheDir() {
        return mMainDiskCacheDir;
    }
}
