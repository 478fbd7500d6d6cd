package com.lorvono.landroids.acts.support;

/** Kotlin's Lambda base class under another name. */
public abstract class LambdaBase extends Lambda {
    public LambdaBase(int arity) {
        super(arity);
    }
}
