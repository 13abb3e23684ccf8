// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.image;

/** Size in pixels of a decoded image. */
public interface ImageInfo {

    int getWidth();

    int getHeight();
}
