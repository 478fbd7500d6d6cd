package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

/** The children of a ViewGroup, in order (like androidx.core's ViewGroup.children). */
public final class ViewChildIterable implements Iterable<View> {
    public final ViewGroup group;

    public ViewChildIterable(ViewGroup group) {
        this.group = group;
    }

    @Override
    public Iterator<View> iterator() {
        return new ViewChildIterator(this.group);
    }
}
