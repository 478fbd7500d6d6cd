package com.lorvono.landroids.acts.support;

import kotlin.sequences.Sequence;

/** Kotlin's Sequence under another name: a lazily iterated source of values. */
public interface IterableSource<T> extends Sequence<T> {
}
