// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.drawee.interfaces;

import com.facebook.drawee.view.SimpleDraweeView;

/** Loads one image into the view it is set on. */
public interface DraweeController {

    void onAttach(SimpleDraweeView view);

    void onDetach();
}
