package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateForwarder implements ListUpdateListener {
    public final RecyclerView.e adapter;

    public AdapterUpdateForwarder(RecyclerView.e adapter) {
        this.adapter = adapter;
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onInserted(int position, int count) {
        adapter.ೞ.䅔(position, count);
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onRemoved(int position, int count) {
        adapter.ೞ.ẞ(position, count);
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onMoved(int fromPosition, int toPosition) {
        adapter.ೞ.㶂(fromPosition, toPosition);
    }

    @Override // com.lorvono.landroids.acts.support.ListUpdateListener
    public void onChanged(int position, int count, Object payload) {
        adapter.ೞ.ṋ(position, count, payload);
    }
}
