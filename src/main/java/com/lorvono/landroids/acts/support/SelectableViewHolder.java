/*
 * Turns clicks, long clicks and swipe changes on a row into expand or collapse calls on the item
 * adapter. Each action is checked against the adapter's enabled state first, except swipe changes.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

public abstract class SelectableViewHolder extends SelectableViewHolder2 {
    public void selectItem(int i) {
        // Collapses the row at i and passes false as the second argument.
        adapter.collapse(i, false);
        // Bring the item back into view when it has scrolled off the top or left
        if (this.itemView.getX() < 0.0f || this.itemView.getY() < 0.0f) {
            adapter.recyclerView.scrollToPosition(i);
        }
    }

    public void toggleItem() {
        int safePosition = getSafePosition();
        // An expanded row is collapsed, and a row that is neither expanded nor selected is
        // expanded. A row that is selected but not expanded is left alone.
        if (adapter.isExpanded(safePosition)) {
            selectItem(safePosition);
        } else if (!adapter.isSelected(safePosition)) {
            adapter.expand(safePosition, false, false, false);
        }
    }

    @Override
    public void onClick(View view) {
        // Disabled rows skip the toggle, but the base click handling still runs.
        if (adapter.isEnabled(getSafePosition())) {
            toggleItem();
        }
        super.onClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        int safePosition = getSafePosition();
        // A long click on an enabled row always collapses it and never expands it.
        if (adapter.isEnabled(safePosition)) {
            selectItem(safePosition);
        }
        return super.onLongClick(view);
    }

    @Override
    public void onSwipeStateChanged(int position, int state) {
        // Checks whether this holder's current position is expanded, but then collapses the
        // position passed in by the swipe callback.
        if (adapter.isExpanded(getSafePosition())) {
            selectItem(position);
        }
        super.onSwipeStateChanged(position, state);
    }

    public SelectableViewHolder(View view, ItemAdapter adapter) {
        super(view, adapter, false);
    }
}
