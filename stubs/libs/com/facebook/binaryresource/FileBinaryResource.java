// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.binaryresource;

import java.io.File;

/** A disk-cache entry. */
public class FileBinaryResource {

    private final File mFile;

    public FileBinaryResource(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
