package com.lorvono.landroids.acts.support;

import java.util.List;

public interface Visitor {
    void visit(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath keyPath2);

    <T> void register(T value, ValueHolder<T> valueHolder);
}
