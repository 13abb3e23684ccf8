// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.generic;

import android.widget.ImageView;

/** What a drawee view shows while its image loads: the placeholder (none when 0). */
public class GenericDraweeHierarchy {

    private final ImageView mView;
    private int mPlaceholderResId;

    public GenericDraweeHierarchy(ImageView view) {
        mView = view;
    }

    public void setPlaceholderImage(int resId) {
        mPlaceholderResId = resId;
    }

    public void showPlaceholder() {
        mView.setImageResource(mPlaceholderResId);
    }
}
