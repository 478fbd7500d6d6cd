package com.lorvono.landroids.acts.support;

/** Kotlin's DefaultConstructorMarker: a type for the unused marker parameter of synthetic constructors (passed null). */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {}
}
