/*
 * Copies a collection's elements into arrays for the two Collection.toArray contracts. Both
 * methods size the target from size() but trust the iterator for the real count: a shorter
 * iteration trims or null-terminates, and a longer one grows the array by about half each time.
 * toArrayWithType reuses the caller's array when it is large enough and otherwise allocates one
 * with the same component type. toArrayCopy always returns Object[] and shares EMPTY_ARRAY for
 * empty input.
 */
package com.lorvono.landroids.acts.support;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionArrays {
    /**
     * Shared zero-length result. Every empty collection gets this same instance.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    public static final Object[] toArrayWithType(Collection<?> collection, Object[] result) {
        Intrinsics.checkNotNullParameter(collection, StringDecryptor.decrypt(""));
        int size = collection.size();
        if (size == 0) {
            // Per the toArray(T[]) contract, a null is written at index 0 so the caller can see
            // where the elements end.
            if (result.length > 0) {
                result[0] = null;
            }
            return result;
        }
        Iterator<?> iterator = collection.iterator();
        if (!iterator.hasNext()) {
            if (result.length > 0) {
                result[0] = null;
            }
            return result;
        }
        Object[] copy = result;
        if (size <= result.length) {
            copy = result;
        } else {
            // Allocated with the runtime component type of the caller's array, so a String[]
            // argument yields a String[] result.
            Object newInstance = Array.newInstance(result.getClass().getComponentType(), size);
            if (newInstance != null) {
                copy = (Object[]) newInstance;
            } else {
                throw new NullPointerException(StringDecryptor.decrypt(""));
            }
        }
        int i = 0;
        while (true) {
            int destIndex = i + 1;
            copy[i] = iterator.next();
            if (destIndex < copy.length) {
                if (!iterator.hasNext()) {
                    // Iteration ended early. When filling in place, a null marks the end
                    // (destIndex is always below the length here). A freshly allocated array is
                    // trimmed to the count instead.
                    if (copy == result) {
                        result[destIndex] = null;
                        return result;
                    }
                    Object[] trimmed = Arrays.copyOf(copy, destIndex);
                    Intrinsics.checkNotNullExpressionValue(trimmed, StringDecryptor.decrypt(""));
                    return trimmed;
                }
                i = destIndex;
            } else if (!iterator.hasNext()) {
                return copy;
            } else {
                // Grows by roughly 1.5 times: destIndex 4 gives (12 + 1) >>> 1 = 6. If the
                // arithmetic wraps so the result no longer exceeds destIndex, the size is clamped
                // to 2147483645. An OutOfMemoryError is thrown once even that limit is reached.
                int newSize = ((destIndex * 3) + 1) >>> 1;
                if (newSize <= destIndex) {
                    if (destIndex < 2147483645) {
                        newSize = 2147483645;
                    } else {
                        throw new OutOfMemoryError();
                    }
                }
                Object[] copyOf = Arrays.copyOf(copy, newSize);
                Intrinsics.checkNotNullExpressionValue(copyOf, StringDecryptor.decrypt(""));
                copy = copyOf;
                i = destIndex;
            }
        }
    }

    public static final Object[] toArrayCopy(Collection<?> collection) {
        Object[] result;
        Intrinsics.checkNotNullParameter(collection, StringDecryptor.decrypt(""));
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator<?> iterator = collection.iterator();
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY;
        }
        result = new Object[size];
        int i = 0;
        while (true) {
            int destIndex = i + 1;
            result[i] = iterator.next();
            if (destIndex < result.length) {
                if (!iterator.hasNext()) {
                    Object[] trimmed = Arrays.copyOf(result, destIndex);
                    Intrinsics.checkNotNullExpressionValue(trimmed, StringDecryptor.decrypt(""));
                    return trimmed;
                }
                i = destIndex;
            } else if (!iterator.hasNext()) {
                return result;
            } else {
                int newSize = ((destIndex * 3) + 1) >>> 1;
                if (newSize <= destIndex) {
                    if (destIndex < 2147483645) {
                        newSize = 2147483645;
                    } else {
                        throw new OutOfMemoryError();
                    }
                }
                Object[] copyOf = Arrays.copyOf(result, newSize);
                Intrinsics.checkNotNullExpressionValue(copyOf, StringDecryptor.decrypt(""));
                result = copyOf;
                i = destIndex;
            }
        }
    }
}
