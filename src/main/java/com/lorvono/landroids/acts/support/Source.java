package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.IOException;

/**
 * Okio's Source: a stream of bytes read into a {@link Buffer}.
 */
public interface Source extends Closeable {

    /** Reads at most {@code byteCount} bytes into {@code sink}; returns the count read, or -1 at the end. */
    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();

    @Override
    void close();
}
