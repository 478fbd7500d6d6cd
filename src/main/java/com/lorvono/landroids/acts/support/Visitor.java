/*
 * Callback interface that takes key paths with a depth and an accumulator list, plus a generic
 * register for typed values.
 */
package com.lorvono.landroids.acts.support;

import java.util.List;

public interface Visitor {
    void visit(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void register(T value, ValueHolder<T> valueHolder);
}
