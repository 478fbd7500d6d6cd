package com.lorvono.landroids.acts.support;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a source that can be iterated only once; a second call to iterator() throws.
 */
public final class OnceSequence<T> implements IterableSource<T> {
    public final AtomicReference<IterableSource<T>> ref;

    public OnceSequence(IterableSource<? extends T> source) {
        Preconditions.checkNotNull(source, StringDecryptor.decrypt(""));
        ref = new AtomicReference<>((IterableSource<T>) source);
    }

    @Override
    public Iterator<T> iterator() {
        IterableSource<T> sequenceRef = ref.getAndSet(null);
        if (sequenceRef == null)
            throw new IllegalStateException(StringDecryptor.decrypt(""));

        return sequenceRef.iterator();
    }
}
