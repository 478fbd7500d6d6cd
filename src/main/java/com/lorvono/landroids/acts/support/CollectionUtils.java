/*
 * List helpers: toList copies into a read-only list, toMutableList copies into a new ArrayList,
 * and take copies at most the first n items of an iterable.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** kotlin.collections helpers: toList, toMutableList, take. */
public final class CollectionUtils {
    private CollectionUtils() {}

    public static <T> List<T> toList(Collection<? extends T> items) {
        return Collections.unmodifiableList(new ArrayList<T>(items));
    }

    public static <T> List<T> toMutableList(Collection<? extends T> items) {
        return new ArrayList<T>(items);
    }

    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            // The size is checked before adding, so an n of 0 or less yields an empty list. For
            // example, take of [a, b, c] with n 2 stops at [a, b].
            if (list.size() >= n) {
                break;
            }
            list.add(item);
        }
        return list;
    }
}
