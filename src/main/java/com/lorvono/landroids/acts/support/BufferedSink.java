package com.lorvono.landroids.acts.support;

/**
 * Okio's BufferedSink: a sink that keeps a buffer and takes byte arrays directly.
 */
public interface BufferedSink extends Sink {

    BufferedSink write(byte[] source, int offset, int byteCount);
}
