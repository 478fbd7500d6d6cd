package com.lorvono.landroids.acts.support;

/** Kotlin's Function1 (a function of one argument). */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
