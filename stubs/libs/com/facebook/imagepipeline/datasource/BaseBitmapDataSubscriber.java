// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/** Hands the decoded Bitmap, or the failed data source, to its subclass. */
public abstract class BaseBitmapDataSubscriber implements DataSubscriber<CloseableReference<CloseableImage>> {

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
        onNewResultImpl(dataSource.getResult().get().getBitmap());
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        onFailureImpl(dataSource);
    }

    protected abstract void onNewResultImpl(Bitmap bitmap);

    protected abstract void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource);
}
