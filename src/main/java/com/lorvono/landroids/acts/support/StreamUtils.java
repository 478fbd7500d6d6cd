package com.lorvono.landroids.acts.support;

import java.io.InputStream;

/**
 * Stream of a rules asset read with the given key. The key is a hidden string (handed back as it is), so the
 * asset is read as it is stored.
 */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static InputStream wrap(String key, InputStream inputStream) {
        Preconditions.checkNotNull(inputStream, StringDecryptor.decrypt(""));
        return inputStream;
    }
}
