// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

/** Entry point: set up once, then hands out the pipeline and controller builders. */
public class Fresco {

    private static ImagePipelineFactory sImagePipelineFactory;

    public static void initialize(Context context, ImagePipelineConfig config) {
        sImagePipelineFactory = new ImagePipelineFactory(config);
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        return sImagePipelineFactory;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
