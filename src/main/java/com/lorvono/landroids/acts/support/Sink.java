package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Okio's Sink: receives bytes from a {@link Buffer}.
 */
public interface Sink extends Closeable, Flushable {

    /** Moves {@code byteCount} bytes from {@code source} to this sink. */
    void write(Buffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
