package com.lorvono.landroids.acts.support;

/** Kotlin's Unit: the one value of a function that returns nothing. */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
