// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.generic;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * What a drawee view shows: the placeholder (none when 0) while its image loads, then the image,
 * scaled and rounded as set.
 */
public class GenericDraweeHierarchy {

    private final ImageView mView;
    private int mPlaceholderResId;
    private ScalingUtils.ScaleType mActualImageScaleType;
    private RoundingParams mRoundingParams;

    public GenericDraweeHierarchy(ImageView view) {
        mView = view;
    }

    public void setPlaceholderImage(int resId) {
        mPlaceholderResId = resId;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        mActualImageScaleType = scaleType;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        mRoundingParams = roundingParams;
    }

    public void showPlaceholder() {
        mView.setImageResource(mPlaceholderResId);
    }

    /** Shows the loaded image. */
    public void setImage(Bitmap bitmap) {
        if (mActualImageScaleType != null) {
            mView.setScaleType(((ScalingUtils.ViewScaleType) mActualImageScaleType).viewScaleType);
        }
        if (mRoundingParams != null && mRoundingParams.getRoundAsCircle()) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mView.getResources(), bitmap);
            drawable.setCircular(true);
            mView.setImageDrawable(drawable);
        } else {
            mView.setImageBitmap(bitmap);
        }
    }
}
