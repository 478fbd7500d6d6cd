package com.lorvono.landroids.acts.support;

/** String and hashCode pieces the Kotlin compiler outlined (see StringFormatter). */
public final class InlineHelper {
    private InlineHelper() {}

    public static String concat(String text, StringBuilder sb, Object value) {
        return StringFormatter.format(text, sb, value);
    }

    public static int hashStep(Object value, int hash, int multiplier) {
        return StringFormatter.combineHash(value, hash, multiplier);
    }
}
