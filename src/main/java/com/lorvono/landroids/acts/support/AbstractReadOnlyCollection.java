/*
 * Base for read-only collections: subclasses supply count() and iterator(), and every mutating
 * Collection method throws UnsupportedOperationException. size and isEmpty are derived from
 * count(). contains, containsAll, toArray and toString are built on iteration, so each query walks
 * the elements again. toString runs every element through the same formatter, which writes fixed
 * text in place of the collection itself, so a collection that contains itself does not recurse
 * forever.
 */
package com.lorvono.landroids.acts.support;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class AbstractReadOnlyCollection<E> implements Collection<E>, KMappedMarker {
    @Override // java.util.Collection
    public boolean add(E o) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override // java.util.Collection
    public boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override // java.util.Collection
    public void clear() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    /**
     * Sole source of the element count. size() is final and forwards here, so subclasses override
     * this instead.
     */
    public abstract int count();

    @Override // java.util.Collection
    public boolean remove(Object o) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override // java.util.Collection
    public boolean removeAll(Collection<? extends Object> c) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override // java.util.Collection
    public boolean retainAll(Collection<? extends Object> c) {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(""));
    }

    @Override // java.util.Collection
    public final int size() {
        return count();
    }

    @Override // java.util.Collection
    public Object[] toArray() {
        // Delegates to CollectionArrays, which sizes the result from size() but still copes with
        // an iterator that yields more or fewer elements.
        return CollectionArrays.toArrayCopy(this);
    }

    @Override // java.util.Collection
    public <T> T[] toArray(T[] array) {
        Intrinsics.checkNotNullParameter(array, StringDecryptor.decrypt(""));
        return (T[]) CollectionArrays.toArrayWithType(this, array);
    }

    @Override
    public String toString() {
        // A limit of -1 means no truncation, so the "..." marker is never appended. The separator,
        // prefix and postfix come from StringDecryptor results.
        return CollectionsKt.joinToString(this, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), -1, "...", new ElementFormatter());
    }

    @Override // java.util.Collection
    public boolean contains(Object e) {
        boolean z;
        // Linear scan using null-safe equality from Intrinsics.areEqual, so contains(null) matches
        // a null element. Cost grows with count().
        if (isEmpty()) {
            return false;
        }
        Iterator<E> iterator = iterator();
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            z = Intrinsics.areEqual(iterator.next(), e);
            if (z) {
                return true;
            }
        } while (!z);
        return true;
    }

    @Override // java.util.Collection
    public boolean containsAll(Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, StringDecryptor.decrypt(""));
        if (collection.isEmpty()) {
            return true;
        }
        // Calls contains once per argument element, so the cost is the product of both sizes. An
        // empty argument returns true.
        for (Object obj : collection) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public boolean isEmpty() {
        return count() == 0;
    }

    // Formats one element for toString, writing a placeholder when the collection contains itself.
    final class ElementFormatter extends Lambda implements Function1<E, CharSequence> {
        ElementFormatter() {
            // Arity 1 matches Function1, since joinToString passes one element at a time.
            super(1);
        }

        @Override
        public final CharSequence invoke(E it) {
            if (it == AbstractReadOnlyCollection.this) {
                return StringDecryptor.decrypt("");
            }
            return String.valueOf(it);
        }
    }
}
