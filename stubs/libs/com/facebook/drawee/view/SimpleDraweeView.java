// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

/** An ImageView that shows its placeholder, then the image its controller loads. */
public class SimpleDraweeView extends ImageView {

    private final GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchy(this);
    private DraweeController mController;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    /** Drops the former controller (its late result is then ignored) and starts the new one. */
    public void setController(DraweeController controller) {
        if (mController != null) {
            mController.onDetach();
        }
        mController = controller;
        mHierarchy.showPlaceholder();
        if (controller != null) {
            controller.onAttach(this);
        }
    }
}
