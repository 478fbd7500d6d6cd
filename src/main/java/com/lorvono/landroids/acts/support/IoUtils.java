package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Various methods useful for dealing with I/O.
 */
public final class IoUtils {
    public static final Charset charset = Charset.forName(StringDecryptor.decrypt(""));

    static {
        Charset.forName(StringDecryptor.decrypt(""));
    }

    /**
     * Deletes all files and subdirectories inside the given directory,
     * recursively. The directory itself is kept.
     */
    public static void deleteRecursively(File file) throws IOException {
        File[] children = file.listFiles();
        if (children == null) {
            throw new IOException(StringDecryptor.decrypt("") + file);
        }

        for (File child : children) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            }
            if (!child.delete()) {
                throw new IOException(StringDecryptor.decrypt("") + child);
            }
        }
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }
}
