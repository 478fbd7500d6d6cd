/*
 * Default FlexibleItem behaviour backed by five public boolean flags, with empty view lifecycle
 * hooks; a subclass must supply only the layout resource.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSection<VH extends RecyclerView.ViewHolder> implements FlexibleItem<VH> {


    public boolean enabled = true;

    public boolean selected = false;

    public boolean sticky = true;

    public boolean visible = true;

    public boolean movable = false;

    /**
     * The layout resource id doubles as the view type, so items sharing a layout share a view
     * type.
     */
    @Override
    public int getItemViewType() {
        return getLayoutRes();
    }

    @Override
    public abstract int getLayoutRes();

    /**
     * With the field defaults, isSwipeable (selected) gives false, isSelectable (visible) true,
     * isHidden (movable) false and isDraggable (sticky) true.
     */
    @Override
    public boolean isSwipeable() {
        return selected;
    }

    @Override
    public boolean isSelectable() {
        return visible;
    }

    @Override
    public boolean isHidden() {
        return movable;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isDraggable() {
        return sticky;
    }

    /**
     * Reports a match for any item given, whatever its type or contents.
     */
    @Override
    public boolean isSameItem(FlexibleItem item) {
        return true;
    }

    @Override
    public void onViewDetached(ItemAdapter<FlexibleItem> itemAdapter, VH holder, int position) {
    }

    @Override
    public void onViewAttached(ItemAdapter<FlexibleItem> itemAdapter, VH viewHolder, int position) {
    }

    @Override
    public void onViewRecycled(ItemAdapter<FlexibleItem> itemAdapter, VH holder, int position) {
    }
}
