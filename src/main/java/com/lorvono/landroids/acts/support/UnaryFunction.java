package com.lorvono.landroids.acts.support;

/** Kotlin's Function1 under another name. */
public interface UnaryFunction<P1, R> extends Function1<P1, R> {
}
