// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class PipelineDraweeControllerBuilder {

    private Uri mUri;
    private ControllerListener<? super ImageInfo> mListener;

    public PipelineDraweeControllerBuilder setUri(String uri) {
        mUri = uri == null ? null : Uri.parse(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        mListener = listener;
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(mUri, mListener) {
        };
    }
}
