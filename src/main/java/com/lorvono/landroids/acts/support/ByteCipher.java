package com.lorvono.landroids.acts.support;

/** Byte transform behind Strings.decrypt: decodes nothing, the bytes stay as given. */
public final class ByteCipher {
    private ByteCipher() {}

    public static byte[] transform(byte[] data, String key) {
        return data;
    }
}
