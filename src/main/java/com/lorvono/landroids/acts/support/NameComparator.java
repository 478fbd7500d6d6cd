/*
 * Orders AppInfoItem entries by appName via SpanUtils.compare; any other element type fails the
 * cast.
 */
package com.lorvono.landroids.acts.support;

import java.util.Comparator;

public final class NameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        String name1 = ((AppInfoItem) t1).appName;
        String name2 = ((AppInfoItem) t2).appName;
        return SpanUtils.compare(name1, name2);
    }
}
