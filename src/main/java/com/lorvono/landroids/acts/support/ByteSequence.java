package com.lorvono.landroids.acts.support;

/**
 * Okio's ByteString: an immutable sequence of bytes.
 */
public final class ByteSequence {
    public final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }
}
