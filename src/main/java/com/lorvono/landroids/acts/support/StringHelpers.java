package com.lorvono.landroids.acts.support;

/** Kotlin StringsKt helpers under another name (see StringUtils). */
public final class StringHelpers {
    private StringHelpers() {}

    public static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringUtils.replace(str, oldValue, newValue, ignoreCase, mask);
    }
}
