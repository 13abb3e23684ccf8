// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {

    /** How the actual image fits its view. */
    public interface ScaleType {
        ScaleType FIT_XY = new ViewScaleType(ImageView.ScaleType.FIT_XY);
        ScaleType FIT_CENTER = new ViewScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** The stand-in's own: a scale type drawn as the ImageView scale type that it holds. */
    public static final class ViewScaleType implements ScaleType {
        public final ImageView.ScaleType viewScaleType;

        ViewScaleType(ImageView.ScaleType viewScaleType) {
            this.viewScaleType = viewScaleType;
        }
    }
}
