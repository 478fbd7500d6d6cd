/*
 * Abstract file handle that keeps a path, a File object built from it and an access mode;
 * subclasses decide how read opens the stream.
 */
package com.lorvono.landroids.acts.support;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** libGDX's FileHandle: a file by path, read as a stream. */
public abstract class ImageResource {
    public final String path;
    public final File file;
    public final StorageSource.AccessMode mode;

    public ImageResource(String path, StorageSource.AccessMode mode) {
        this.path = path;
        this.file = new File(path);
        this.mode = mode;
    }

    public abstract InputStream read() throws IOException;
}
