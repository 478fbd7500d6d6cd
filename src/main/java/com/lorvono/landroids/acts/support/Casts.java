package com.lorvono.landroids.acts.support;

import java.util.List;
import java.util.Map;

/**
 * Kotlin's TypeIntrinsics casts to mutable collections: the same object seen as a Map or List, or a
 * ClassCastException when it is none.
 */
public final class Casts {

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> asMap(Object obj) {
        return (Map<K, V>) obj;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> asList(Object obj) {
        return (List<T>) obj;
    }
}
