package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item that has a size in bytes and can be checked; Section sums and checks its children through it.
 */
public abstract class SizedItem extends BaseSection<RecyclerView.ViewHolder> {
    public long size;

    public abstract boolean isChecked();

    public abstract void setChecked(boolean checked);
}
