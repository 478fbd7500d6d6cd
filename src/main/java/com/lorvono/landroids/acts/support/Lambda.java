package com.lorvono.landroids.acts.support;

/** Kotlin's Lambda base class: holds the function's arity. */
public abstract class Lambda {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
