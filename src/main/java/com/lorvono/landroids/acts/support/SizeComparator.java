/*
 * Orders AppInfoItem entries by cacheSize with the arguments swapped, giving descending order;
 * other element types fail the cast.
 */
package com.lorvono.landroids.acts.support;

import java.util.Comparator;

public final class SizeComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        long size1 = ((AppInfoItem) t1).cacheSize;
        long size2 = ((AppInfoItem) t2).cacheSize;
        // Largest first
        return SpanUtils.compare(size2, size1);
    }
}
