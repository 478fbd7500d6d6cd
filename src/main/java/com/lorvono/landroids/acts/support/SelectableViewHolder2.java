/*
 * Connects one list item's clicks, long clicks, touches and swipe state changes to the adapter's
 * selection. A touch down can start a drag through the adapter's DragHelper. The swipe callbacks
 * record the press state and whether the item was selected at press time, and onSwipeReleased uses
 * both to decide on a toggle. refreshSelection copies the adapter's selection into the visible
 * view's activated flag.
 */
package com.lorvono.landroids.acts.support;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public abstract class SelectableViewHolder2 extends WrappedViewHolder implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, SwipeAnimator.SwipeViewHolder {

    public final ItemAdapter adapter;
    /**
     * Set when a long click arrives but is not handled; onSwipeStateChanged reads it, and
     * onSwipeReleased clears it.
     */
    public boolean pendingLongClick = false;
    /**
     * Whether the item was selected, or got selected by a long click, during the current press;
     * release toggles only while this is false.
     */
    public boolean wasSelectedOnTouch = false;
    /**
     * The last swipe state reported, reset to 0 on release; onClick ignores clicks while it is
     * nonzero.
     */
    public int pressState = 0;

    public SelectableViewHolder2(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        this.adapter = adapter;
        // Listeners are attached only if the adapter has them when the holder is built; one set on
        // the adapter later is not wired to existing holders.
        if (this.adapter.clickListener != null)
            getVisibleView().setOnClickListener(this);
        if (this.adapter.longClickListener != null) {
            getVisibleView().setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = getSafePosition();
        if (!adapter.isValidPosition(position)) {
            return;
        }
        if (adapter.clickListener != null) {
            if (pressState != 0)
                return;
            SelectionTrace.trace(StringDecryptor.decrypt(""), position,
                    adapter.selectionMode);
            // The view is refreshed only when the click listener returns true.
            if (adapter.clickListener.onItemClick(v, position)) {
                refreshSelection();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getSafePosition();
        if (!adapter.isValidPosition(position)) {
            return false;
        }
        if (adapter.longClickListener != null) {
            // While the swipe animator is active the long click is not consumed; pendingLongClick
            // is set instead so the next state 2 can handle it.
            if (adapter.swipeAnimator == null || !adapter.swipeAnimator.active) {
                SelectionTrace.trace(StringDecryptor.decrypt(""), position,
                        adapter.selectionMode);
                adapter.longClickListener.onItemLongClick(position);
                refreshSelection();
                return true;
            }
        }
        pendingLongClick = true;
        return false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int position = getSafePosition();
        // An invalid or unselectable item logs a warning when the trace level allows and leaves
        // the touch unconsumed.
        if (!adapter.isValidPosition(position) ||
                !isSelectable()) {
            String message = StringDecryptor.decrypt("");
            Object[] args = new Object[0];
            if (SelectionTrace.logLevel <= 5) {
                SelectionTrace.getTag();
                SelectionTrace.warn(message, args);
            }
            return false;
        }

        SelectionTrace.trace(StringDecryptor.decrypt(""), position,
                adapter.selectionMode);
        int action = event.getActionMasked();

        // Only ACTION_DOWN with dragging enabled acts, and every path returns false, so the view's
        // own click handling still receives the event.
        if (action == MotionEvent.ACTION_DOWN) {
            SwipeAnimator swipeAnimator = adapter.swipeAnimator;
            if (swipeAnimator != null && swipeAnimator.dragEnabled) {
                adapter.prepareSwipe();
                DragHelper dragHelper = adapter.dragHelper;
                String message;
                if (!dragHelper.callback.canDrag(dragHelper.recyclerView, this)) {
                    message = "";
                } else {
                    // Start dragging right away when the item is attached to the list
                    if (itemView.getParent() == dragHelper.recyclerView) {
                        // Any previous VelocityTracker is recycled before a new one is obtained,
                        // and the drag offsets are zeroed before select(this, 2).
                        VelocityTracker tracker = dragHelper.velocityTracker;
                        if (tracker != null) {
                            tracker.recycle();
                        }
                        dragHelper.velocityTracker = VelocityTracker.obtain();
                        dragHelper.dy = 0.0F;
                        dragHelper.dx = 0.0F;
                        dragHelper.select(this, 2);
                        return false;
                    }
                    message = "";
                }
                StringDecryptor.decrypt(message);
            }
        }
        return false;
    }

    @Override
    public void onSwipeStateChanged(int position, int state) {
        pressState = state;
        wasSelectedOnTouch = adapter.selectedPositions.contains(position);
        SelectionTrace.trace(StringDecryptor.decrypt(""), position, adapter.selectionMode,
                StringDecryptor.decrypt(state == 1 ? "" : ""));

        // State 2 is the only state that changes selection here; any other value is just recorded.
        if (state == 2) {
            if (!wasSelectedOnTouch) {
                // A pending long click outside mode 2 runs the long-click listener instead of a
                // toggle, if the position can be selected. Example: an unselected item in mode 0
                // with pendingLongClick and canSelect true runs the listener, sets
                // wasSelectedOnTouch and skips the toggle. In mode 2 the item is toggled directly.
                if (pendingLongClick || adapter.selectionMode == 2) {
                    if (adapter.selectionMode != 2) {
                        if (adapter.longClickListener != null && adapter.canSelect(position)) {
                            SelectionTrace.trace(StringDecryptor.decrypt(""), position, adapter.selectionMode);
                            adapter.longClickListener.onItemLongClick(position);
                            wasSelectedOnTouch = true;
                        }
                    }
                }
                if (!wasSelectedOnTouch) {
                    adapter.toggleSelection(position);
                }
            }
            if (!getVisibleView().isActivated()) {
                refreshSelection();
            }
        }
    }

    @Override
    public void onSwipeReleased(int position) {
        SelectionTrace.trace(StringDecryptor.decrypt(""), position, adapter.selectionMode,
                StringDecryptor.decrypt(pressState == 1 ? "" : ""));
        // Toggles only for a state-2 press whose wasSelectedOnTouch is still false.
        if (!wasSelectedOnTouch && pressState == 2) {
            adapter.toggleSelection(position);
            if (getVisibleView().isActivated()) {
                refreshSelection();
            }
        }
        pendingLongClick = false;
        pressState = 0;
    }

    /**
     * Only positions the adapter can select are touched, and the view is written only when its
     * activated flag differs from isSelected.
     */
    public void refreshSelection() {
        int position = getSafePosition();
        if (adapter.canSelect(position)) {
            boolean selected = adapter.isSelected(position);
            if ((getVisibleView().isActivated() && !selected) || (!getVisibleView().isActivated() && selected)) {
                getVisibleView().setActivated(selected);
                getVisibleView().isActivated();
            }
        }
    }

    @Override
    public final boolean isSelectable() {
        // A missing item counts as not selectable; isHidden treats a missing item the same way.
        FlexibleItem selectableItem = adapter.getItem(getSafePosition());
        return selectableItem != null && selectableItem.isSelectable();
    }

    @Override
    public final boolean isHidden() {
        FlexibleItem hiddenItem = adapter.getItem(getSafePosition());
        return hiddenItem != null && hiddenItem.isHidden();
    }

    @Override
    public View getSwipeView() {
        return itemView;
    }

    /**
     * Neither side has an action view, so the swipe moves the whole itemView.
     */
    @Override
    public View getLeftActionView() {
        return null;
    }

    @Override
    public View getRightActionView() {
        return null;
    }
}
