/*
 * Adapts a single Iterator into an IterableSource; every iterator() call returns that same
 * iterator, so a second traversal resumes where the first one stopped.
 */
package com.lorvono.landroids.acts.support;

import java.util.Iterator;

/**
 * 这个类主要用来作为迭代提供员
 */
public final class IteratorIterable implements IterableSource {
    public final Iterator source;

    public IteratorIterable(Iterator source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return this.source;
    }
}
