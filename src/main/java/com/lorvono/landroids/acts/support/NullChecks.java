/*
 * Forwards each check to the matching Preconditions method, so calls under these names behave
 * exactly like the Preconditions versions.
 */
package com.lorvono.landroids.acts.support;

/** Kotlin Intrinsics-style null checks under another name (see Preconditions). */
public final class NullChecks {
    private NullChecks() {}

    public static void checkNotNull(Object value) {
        Preconditions.checkNotNull(value);
    }

    public static void checkNotNull(Object value, String name) {
        Preconditions.checkNotNull(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Preconditions.checkNotNullExpressionValue(value, expression);
    }

    /**
     * This is the one forward whose target has a different name: checkNotNullParameter.
     */
    public static void checkParameterIsNotNull(Object value, String name) {
        Preconditions.checkNotNullParameter(value, name);
    }
}
