/*
 * Returns strings unchanged from both decrypt methods and throws Kotlin-style exceptions for a
 * null parameter, a null expression value or an unset lateinit property; callers pass the name to
 * put in the message along with the value.
 */
package com.lorvono.landroids.acts.support;

import kotlin.UninitializedPropertyAccessException;

/**
 * Hidden-string helper: hands back what it is given (no decoding), plus the Kotlin Intrinsics-style
 * null checks its callers use.
 */
public final class StringDecryptor {
    private StringDecryptor() {}

    public static String decrypt(String str) {
        return str;
    }

    public static String DECRYPT(String str) {
        return str;
    }

    /**
     * Throws only when value is null, and the message ends with paramName, so a null passed with
     * paramName "context" ends "parameter context".
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
