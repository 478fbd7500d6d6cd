/*
 * Wraps a Sink with a Buffer. Byte arrays only collect in wrapped, while writes of a Buffer, flush
 * and close pass what has been collected on to the underlying sink.
 */
package com.lorvono.landroids.acts.support;

import java.io.IOException;

/**
 * Okio's RealBufferedSink: collects bytes in {@link #wrapped} and hands them to the underlying sink.
 */
public final class BufferedSinkWrapper implements BufferedSink {
    public final Buffer wrapped = new Buffer();
    public final Sink sink;
    public boolean closed;

    public BufferedSinkWrapper(Sink sink) {
        this.sink = sink;
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) {
        // Nothing reaches the sink here; the bytes wait until a Buffer write, a flush or a close.
        wrapped.write(source, offset, byteCount);
        return this;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        wrapped.write(source, byteCount);
        emitSegments();
    }

    /** Writes the buffered bytes to the underlying sink. */
    public BufferedSinkWrapper emitSegments() throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        if (wrapped.size > 0) {
            sink.write(wrapped, wrapped.size);
        }
        return this;
    }

    @Override
    public void flush() throws IOException {
        emitSegments();
        sink.flush();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        IOException thrown = null;
        // The buffered bytes are written first, but the sink is closed even if that write fails,
        // and the failure is thrown afterwards.
        try {
            if (wrapped.size > 0) {
                sink.write(wrapped, wrapped.size);
            }
        } catch (IOException e) {
            thrown = e;
        }
        // Marked closed before the sink is closed, so a second close returns at once and any later
        // emit throws.
        closed = true;
        sink.close();
        if (thrown != null) {
            throw thrown;
        }
    }
}
