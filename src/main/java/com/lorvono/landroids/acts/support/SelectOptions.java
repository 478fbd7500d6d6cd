package com.lorvono.landroids.acts.support;

/**
 * Okio's Options: the byte strings a source can be asked to select among.
 */
public final class SelectOptions {
    public final ByteSequence[] byteStrings;

    public SelectOptions(ByteSequence... byteStrings) {
        this.byteStrings = byteStrings;
    }
}
