// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.controller;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.Executor;

/**
 * Fetches its URI through the pipeline when set on a view, shows the bitmap and tells the
 * listener, all on the main thread. A result that arrives after the view dropped it is ignored.
 */
public abstract class AbstractDraweeController implements DraweeController,
        DataSubscriber<CloseableReference<CloseableImage>> {

    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };
    private static int sCount;

    private final String mId = "controller_" + (++sCount);
    private final Uri mUri;
    private final ControllerListener<? super ImageInfo> mListener;
    private SimpleDraweeView mView;

    public AbstractDraweeController(Uri uri, ControllerListener<? super ImageInfo> listener) {
        mUri = uri;
        mListener = listener;
    }

    @Override
    public void onAttach(SimpleDraweeView view) {
        mView = view;
        if (mListener != null) {
            // The caller context is always null here, since this stub's builder takes none,
            // whereas Fresco passes the one set on the builder.
            mListener.onSubmit(mId, null);
        }
        Fresco.getImagePipelineFactory().getImagePipeline()
                .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(mUri).build(), null)
                .subscribe(this, MAIN_THREAD);
    }

    @Override
    public void onDetach() {
        mView = null;
        if (mListener != null) {
            mListener.onRelease(mId);
        }
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (mView != null) {
            CloseableImage image = dataSource.getResult().get();
            mView.getHierarchy().setImage(image.getBitmap());
            if (mListener != null) {
                // The animatable is always null, because this stub decodes only still bitmaps,
                // whereas Fresco passes one for animated images.
                mListener.onFinalImageSet(mId, image, null);
            }
        }
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (mView != null && mListener != null) {
            mListener.onFailure(mId, dataSource.getFailureCause());
        }
    }
}
