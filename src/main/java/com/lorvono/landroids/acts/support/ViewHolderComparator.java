/*
 * Orders view holders by ascending layout position. The result is first minus second: positions 5
 * and 2 give 3, which sorts the first holder after the second.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public class ViewHolderComparator implements Comparator {

    public ViewHolderComparator(SwipeHelper outer) {
    }

    @Override
    public int compare(Object first, Object second) {
        RecyclerView.ViewHolder firstHolder = (RecyclerView.ViewHolder) first;
        RecyclerView.ViewHolder secondHolder = (RecyclerView.ViewHolder) second;
        return firstHolder.getLayoutPosition() - secondHolder.getLayoutPosition();
    }
}
