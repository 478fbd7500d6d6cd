package com.lorvono.landroids.acts.support;

/** Hidden-string helper: hands back what it is given (no decoding). */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(String str) {
        return str;
    }
}
