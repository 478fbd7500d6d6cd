package com.lorvono.landroids.acts.support;

/** Kotlin's Unit: the one value of a function that returns nothing. */
public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
