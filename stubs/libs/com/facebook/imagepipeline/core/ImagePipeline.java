// Stands in for Fresco (com.facebook.fresco), not resolvable here: its POMs are broken and it needs native libraries.
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Fetches and decodes images on its worker threads. An http(s) URL is downloaded once into the
 * disk cache (through Java's proxy setting) and read from there afterwards; a file URI is read
 * as it is. The result is set on the worker thread.
 */
public class ImagePipeline {

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "image-pipeline");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final FileCache mFileCache;

    public ImagePipeline(FileCache fileCache) {
        mFileCache = fileCache;
    }

    /**
     * The caller context is ignored and no memory cache is checked, so every call decodes again,
     * whereas Fresco first looks in its bitmap memory cache.
     */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest imageRequest, Object callerContext) {
        final DataSource<CloseableReference<CloseableImage>> dataSource = new DataSource<>();
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CloseableReference<CloseableImage> result = null;
                Throwable failureCause = null;
                try {
                    Uri uri = imageRequest.getSourceUri();
                    // Every scheme other than file is fetched as a URL, so res, asset and content
                    // URIs, which Fresco loads, fail here.
                    File file = "file".equals(uri.getScheme()) ? new File(uri.getPath()) : fetch(uri.toString());
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        throw new IOException("cannot decode " + uri);
                    }
                    result = new CloseableReference<>(new CloseableImage(bitmap));
                } catch (Exception e) {
                    failureCause = e;
                }
                dataSource.setResult(result, failureCause);
            }
        });
        return dataSource;
    }

    private File fetch(String url) throws IOException {
        SimpleCacheKey key = new SimpleCacheKey(url);
        FileBinaryResource resource = mFileCache.getResource(key);
        if (resource == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
                }
                resource = mFileCache.insert(key, connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        }
        return resource.getFile();
    }
}
