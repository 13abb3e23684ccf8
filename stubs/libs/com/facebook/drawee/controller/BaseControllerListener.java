// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

/** A listener that ignores every call; subclasses override what they need. */
public class BaseControllerListener<INFO> implements ControllerListener<INFO> {

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onIntermediateImageSet(String id, INFO imageInfo) {
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {
    }
}
