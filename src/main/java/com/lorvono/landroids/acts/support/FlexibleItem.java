/*
 * Contract for items shown by ItemAdapter. Each item reports its layout, its view type and its
 * enabled, hidden, selectable, draggable and swipeable states, and it creates and binds its own
 * ViewHolder with payloads. It also compares itself with another item and is told when its holder
 * is attached, detached or recycled.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface FlexibleItem<VH extends RecyclerView.ViewHolder> {
    void bindViewHolder(ItemAdapter<FlexibleItem> itemAdapter, VH vh, int position, List<Object> payloads);

    VH createViewHolder(View view, ItemAdapter<FlexibleItem> itemAdapter);

    int getItemViewType();

    int getLayoutRes();

    boolean isDraggable();

    boolean isEnabled();

    boolean isHidden();

    boolean isSameItem(FlexibleItem other);

    boolean isSelectable();

    boolean isSwipeable();

    void onViewAttached(ItemAdapter<FlexibleItem> itemAdapter, VH vh, int position);

    void onViewDetached(ItemAdapter<FlexibleItem> itemAdapter, VH vh, int position);

    void onViewRecycled(ItemAdapter<FlexibleItem> itemAdapter, VH vh, int position);

    void setEnabled(boolean enabled);
}
