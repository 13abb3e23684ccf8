// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {

    private final Uri mSourceUri;

    ImageRequest(Uri sourceUri) {
        mSourceUri = sourceUri;
    }

    public Uri getSourceUri() {
        return mSourceUri;
    }
}
