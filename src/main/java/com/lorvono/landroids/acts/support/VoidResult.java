package com.lorvono.landroids.acts.support;

/** Kotlin's Unit: the one value of a function that returns nothing. */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
