package com.lorvono.landroids.acts.support;

/** Kotlin Intrinsics-style parameter checks. */
public final class ParameterChecks {
    private ParameterChecks() {}

    /** Checks nothing (the decompiled call kept only the parameter names and values). */
    public static void checkNothing(Object name1, Object value1, Object name2, Object value2) {
    }
}
