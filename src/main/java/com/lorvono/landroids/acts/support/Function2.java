package com.lorvono.landroids.acts.support;

/** Kotlin's Function2 (a function of two arguments). */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
