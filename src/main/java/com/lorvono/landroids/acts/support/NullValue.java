package com.lorvono.landroids.acts.support;

/** Kotlin's Unit: the one value of a function that returns nothing. */
public final class NullValue {
    public static final NullValue INSTANCE = new NullValue();

    private NullValue() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
