package com.lorvono.landroids.acts.support;

/** Hidden-string helper: hands back what it is given (no decoding). */
public final class StringCipher {
    private StringCipher() {}

    public static String decrypt(String str) {
        return str;
    }
}
