package com.lorvono.landroids.acts.support;

import java.util.List;

public class ReversedList<T> extends ReadOnlyList<T> {
    public final List<T> delegate;

    @Override
    public int getSize() {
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
            if (index <= SpanUtils.lastIndex(this)) {
                inRange = true;
            }
        }
        if (inRange) {
            return list.get(SpanUtils.lastIndex(this) - index);
        }
        throw new IndexOutOfBoundsException(StringDecryptor.decrypt("") + index + StringDecryptor.decrypt("") + new IntRange(0, SpanUtils.lastIndex(this)) + StringDecryptor.decrypt(""));
    }
}
