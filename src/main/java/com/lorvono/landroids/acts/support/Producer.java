package com.lorvono.landroids.acts.support;

/** Kotlin's Function0 under another name. */
public interface Producer<R> extends Function0<R> {
}
