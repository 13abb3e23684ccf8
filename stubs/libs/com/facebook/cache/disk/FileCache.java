// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.cache.disk;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/** Disk cache: one file per key in one directory, named after a hash of the key. */
public class FileCache {

    private final File mDirectory;

    public FileCache(File directory) {
        mDirectory = directory;
    }

    /** The cached file of the key, or null when nothing is cached under it. */
    public FileBinaryResource getResource(SimpleCacheKey key) {
        File file = getFile(key);
        return file.exists() ? new FileBinaryResource(file) : null;
    }

    /** Stores the stream under the key; written aside first, so readers never see half a file. */
    public FileBinaryResource insert(SimpleCacheKey key, InputStream in) throws IOException {
        mDirectory.mkdirs();
        File tmp = File.createTempFile("insert", ".tmp", mDirectory);
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
        File file = getFile(key);
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
        return new FileBinaryResource(file);
    }

    private File getFile(SimpleCacheKey key) {
        return new File(mDirectory, UUID.nameUUIDFromBytes(key.toString().getBytes()) + ".img");
    }
}
