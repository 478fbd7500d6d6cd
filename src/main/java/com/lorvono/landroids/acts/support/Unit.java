package com.lorvono.landroids.acts.support;

/** Kotlin's Unit: the one value of a function that returns nothing. */
public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {}

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
