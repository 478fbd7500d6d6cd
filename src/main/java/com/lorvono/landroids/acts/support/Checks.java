/*
 * Forwards Kotlin-style null and initialisation checks to Preconditions under a second set of
 * names, while logDuration does nothing with its arguments.
 */
package com.lorvono.landroids.acts.support;

/** Kotlin Intrinsics-style checks (second name of Preconditions' members). */
public final class Checks {
    private Checks() {}

    public static void checkParameterNotNull(Object value, Object name) {
        Preconditions.checkNotNullParameter(value, name);
    }

    public static void checkValueNotNull(Object value, Object expression) {
        Preconditions.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        Preconditions.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String concat(Object first, Object second) {
        return Preconditions.concat(first, second);
    }

    /**
     * Both arguments are discarded, so calling this has no effect.
     */
    public static void logDuration(Object message, Object value) {
    }
}
