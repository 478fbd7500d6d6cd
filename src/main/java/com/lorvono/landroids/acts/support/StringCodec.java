package com.lorvono.landroids.acts.support;

/** Hidden-string helper: hands back what it is given (no decoding). */
public final class StringCodec {
    private StringCodec() {}

    public static String decode(String str) {
        return str;
    }
}
