/*
 * Forwards list change events to a RecyclerView adapter as the matching item-range notifications.
 * Positions and counts pass through unchanged, so the adapter updates only the affected rows.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateForwarder implements ListUpdateListener {
    public final RecyclerView.Adapter adapter;

    public AdapterUpdateForwarder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onChanged(int position, int count, Object payload) {
        // With a null payload, RecyclerView rebinds the affected items in full rather than
        // partially.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
