/*
 * Iterates a `ViewGroup`'s children by index, reading the child count live on each `hasNext`.
 * `remove` deletes the child returned last and steps the index back, so the next child is not
 * skipped.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ViewChildIterator implements Iterator<View>, KMappedMarker {
    public final ViewGroup group;
    /**
     * Position of the next child to return; it starts at 0.
     */
    public int index;

    public ViewChildIterator(ViewGroup group) {
        this.group = group;
    }

    @Override
    public View next() {
        int position = index++;
        View view = group.getChildAt(position);
        // Past the end `getChildAt` gives null, which becomes an exception here.
        if (view == null) throw new IndexOutOfBoundsException();
        else return view;
    }

    @Override
    public boolean hasNext() {
        return index < group.getChildCount();
    }

    @Override
    public void remove() {
        // Example: after `next` returned child 2, index is 3; this sets it to 2 and removes child
        // 2, so the old child 3 moves to 2 and is returned next.
        index--;
        group.removeViewAt(index);
    }
}
