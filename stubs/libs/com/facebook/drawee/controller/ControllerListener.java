// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/** Told on the main thread how a view's image request goes. */
public interface ControllerListener<INFO> {

    void onSubmit(String id, Object callerContext);

    void onIntermediateImageSet(String id, INFO imageInfo);

    void onIntermediateImageFailed(String id, Throwable throwable);

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);

    void onRelease(String id);
}
