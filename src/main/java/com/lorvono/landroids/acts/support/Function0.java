package com.lorvono.landroids.acts.support;

/** Kotlin's Function0 (a function of no arguments). */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
