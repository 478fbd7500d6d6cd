/*
 * Exposes an array as a read-only Collection: the queries and iteration read the array, while
 * every mutating method throws UnsupportedOperationException. The array is held, not copied, so
 * later writes to it show through this view. KMappedMarker marks it to Kotlin as a read-only
 * collection.
 */
package com.lorvono.landroids.acts.support;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayReadOnlyList<T> implements Collection<T>, KMappedMarker {
    public final T[] items;
    /**
     * Lets toArray() hand out the backing array itself when its runtime type is exactly Object[].
     */
    public final boolean keepArrayType;

    @Override
    public final int size() {
        return items.length;
    }

    @Override
    public final Object[] toArray() {
        Object[] arr = items;
        boolean keepType = keepArrayType;
        Preconditions.checkNotNull(arr, StringDecryptor.decrypt(""));
        // A copy is made unless both conditions hold; e.g. a String[] backing array is copied into
        // a new Object[] even with keepArrayType true, so callers can store any object in the
        // result.
        if (!keepType || !Preconditions.areEqual(arr.getClass(), Object[].class)) {
            arr = Arrays.copyOf(arr, arr.length, Object[].class);
            Preconditions.checkNotNullExpressionValue(arr, StringDecryptor.decrypt(""));
        }
        return arr;
    }

    public ArrayReadOnlyList(T[] items, boolean keepArrayType) {
        Preconditions.checkNotNull(items, StringDecryptor.decrypt(""));
        this.items = items;
        this.keepArrayType = keepArrayType;
    }

    @Override
    public boolean add(T element) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean addAll(Collection<? extends T> elements) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean contains(Object element) {
        return Base64Codec.LineSplitter.arrayContains(this.items, element);
    }

    @Override
    public boolean containsAll(Collection<? extends Object> elements) {
        Preconditions.checkNotNull(elements, StringDecryptor.decrypt(""));
        // An empty argument counts as contained; otherwise the first element not found returns
        // false without checking the rest.
        if (!elements.isEmpty()) {
            Iterator<? extends Object> iterator = elements.iterator();
            while (iterator.hasNext()) {
                if (!contains(iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return items.length == 0;
    }

    @Override
    public Iterator<T> iterator() {
        return Base64Codec.LineSplitter.arrayIterator(this.items);
    }

    @Override
    public boolean remove(Object element) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean removeAll(Collection<? extends Object> elements) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public boolean retainAll(Collection<? extends Object> elements) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override
    public <T> T[] toArray(T[] array) {
        Preconditions.checkNotNull(array, StringDecryptor.decrypt(""));
        return (T[]) CollectionArrays.toArrayWithType(this, array);
    }
}
