/*
 * Stores images under their URI, from a downloaded stream or a bitmap, reports each save as a
 * boolean, and finds the cached file again.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Disk cache of downloaded images by URL (as Universal-Image-Loader's DiskCache). */
public interface DiskCache {
    File getFile(String imageUri);

    boolean saveStream(String imageUri, InputStream inputStream) throws IOException;

    /**
     * This default drops the listener, so an implementation that doesn't override it reports no
     * copy progress.
     */
    default boolean saveStream(String imageUri, InputStream inputStream, StreamCopyListener listener) throws IOException {
        return saveStream(imageUri, inputStream);
    }

    boolean saveBitmap(String imageUri, Bitmap bitmap) throws IOException;
}
