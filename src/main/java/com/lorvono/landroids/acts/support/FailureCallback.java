package com.lorvono.landroids.acts.support;

/** Kotlin's Function3 (a function of three arguments). */
public interface FailureCallback<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
