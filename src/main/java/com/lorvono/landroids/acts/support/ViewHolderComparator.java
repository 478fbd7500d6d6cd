package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public class ViewHolderComparator implements Comparator {

    public ViewHolderComparator(SwipeHelper outer) {
    }

    @Override
    public int compare(Object first, Object second) {
        RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
        RecyclerView.ViewHolder viewHolder2 = (RecyclerView.ViewHolder) second;
        return viewHolder.getLayoutPosition() - viewHolder2.getLayoutPosition();
    }
}
