/*
 * Wraps ItemTouchHelper so code can start a drag or swipe by action state, and keeps the
 * RecyclerView it is attached to. Its Callback allows vertical drags only for selectable swipe
 * holders, allows no swipes and never reports a move.
 */
package com.lorvono.landroids.acts.support;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's copy of the ItemTouchHelper that FlexibleAdapter drives: select(holder, 2) starts dragging that
 * holder, if its callback allows a drag.
 */
public class DragHelper extends ItemTouchHelper {
    public final Callback callback;
    public RecyclerView recyclerView;
    public VelocityTracker velocityTracker;
    public float dx;
    public float dy;

    public DragHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void select(RecyclerView.ViewHolder holder, int actionState) {
        // ACTION_STATE_DRAG is 2 and ACTION_STATE_SWIPE is 1; any other state, idle 0 included,
        // does nothing.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            startDrag(holder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            startSwipe(holder);
        }
    }

    public static class Callback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Holders of other types, or unselectable ones, get 0 and so cannot be dragged.
            int flags = viewHolder instanceof SwipeAnimator.SwipeViewHolder
                    && ((SwipeAnimator.SwipeViewHolder) viewHolder).isSelectable()
                    ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            return makeMovementFlags(flags, 0);
        }

        /**
         * e.g. UP | DOWN is 3, and makeMovementFlags(3, 0) gives 0x030003; masked by 0xFF0000 that
         * leaves 0x030000, so canDrag is true.
         */
        public boolean canDrag(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // drag directions sit in the third byte of the movement flags
            return (getMovementFlags(recyclerView, viewHolder) & 0xFF0000) != 0;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            // Returning false tells ItemTouchHelper no move was made, so items keep their adapter
            // positions during a drag.
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
