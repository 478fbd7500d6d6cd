/*
 * A reversed view over a list it holds without copying, so later changes to the delegate show
 * through. size passes through unchanged, and get maps index i to lastIndex minus i. Writes fall
 * to the AbstractList defaults, which throw UnsupportedOperationException.
 */
package com.lorvono.landroids.acts.support;

import java.util.AbstractList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public class ReversedList<T> extends AbstractList<T> {
    public final List<T> delegate;

    @Override
    public int size() {
        return this.delegate.size();
    }

    public ReversedList(List<? extends T> delegate) {
        Preconditions.checkNotNull(delegate, StringDecryptor.decrypt(""));
        this.delegate = (List<T>) delegate;
    }

    @Override
    public T get(int index) {
        List<T> list = this.delegate;
        boolean inRange = false;
        if (index >= 0) {
            if (index <= CollectionsKt.getLastIndex(this)) {
                inRange = true;
            }
        }
        if (inRange) {
            return list.get(CollectionsKt.getLastIndex(this) - index);
        }
        throw new IndexOutOfBoundsException(StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + new IntRange(0, CollectionsKt.getLastIndex(this)) + StringDecryptor.decrypt(""));
    }
}
