// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.drawable;

public class ScalingUtils {

    /** Named as the ImageView.ScaleType each one maps to. */
    public enum ScaleType {
        FIT_XY, FIT_CENTER
    }
}
