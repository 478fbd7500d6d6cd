/*
 * Static forwarders to Preconditions; each null check passes its arguments through unchanged, so
 * its failures are those of Preconditions.
 */
package com.lorvono.landroids.acts.support;

/** Kotlin Intrinsics-style checks under another name (see Preconditions). */
public final class RuntimeChecks {
    private RuntimeChecks() {}

    /**
     * Both this and checkValue call the same Preconditions method, so they behave identically.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Preconditions.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        Preconditions.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        Preconditions.checkNotNullParameter(value, name);
    }

    public static String concat(Object first, Object second) {
        return Preconditions.concat(first, second);
    }

    public static void logMessage(String message, Object value) {
    }
}
