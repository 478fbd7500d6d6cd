/*
 * Waits for a swiped item to settle, then reports the swipe. run gives up when the RecyclerView is
 * gone or detached, when the holder is marked removed, or when its adapter position is -1. It
 * re-posts itself while the item animator is running or while any of the SwipeManager's items is
 * unsettled. Once every item has settled, it calls the item-swiped listener, but only if the
 * holder's foreground view is still translated.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimationRunnable implements Runnable {
    public final SwipeManager outer;
    public final SwipeManager.SwipeHolder holder;
    public final int position;

    public ItemAnimationRunnable(SwipeManager outer, SwipeManager.SwipeHolder dataSnapshot, int position) {
        this.outer = outer;
        this.holder = dataSnapshot;
        this.position = position;

    }

    @Override
    public void run() {
        RecyclerView recyclerView = outer.recyclerView;
        if (recyclerView != null && recyclerView.isAttachedToWindow()) {
            SwipeManager.SwipeHolder dataSnapshot = holder;
            if (!dataSnapshot.removed) {
                // At -1 the item is no longer in the adapter, so nothing is reported and the
                // runnable is not posted again.
                if (dataSnapshot.viewHolder.getAdapterPosition() == -1) {
                    return;
                }
                RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
                boolean isAllSettled = true;
                // Re-posting checks again on a later pass instead of blocking, and the retries end
                // once the animator stops.
                if (itemAnimator != null && itemAnimator.isRunning()) {
                    outer.recyclerView.post(this);
                    return;
                }
                int len = outer.items.size();
                // A single unsettled item is enough to postpone the report.
                for (int i = 0; i < len; i++) {
                    if (!outer.items.get(i).settled) {
                        isAllSettled = false;
                        break;
                    }
                }
                if (isAllSettled) {
                    SwipeManager.Callback callback = outer.animatorRef;
                    RecyclerView.ViewHolder viewHolder = dataSnapshot.viewHolder;
                    SwipeCallback swipeCallback = (SwipeCallback) callback;
                    if (swipeCallback == null) {
                        throw null;
                    }
                    // Report the swipe only while the item's view is still shifted
                    if (viewHolder instanceof SwipeCallback.SwipeViewHolder
                            && ((SwipeCallback.SwipeViewHolder) viewHolder).getForegroundView().getTranslationX() != 0.0F) {
                        SwipeCallback.Listener listener = swipeCallback.listener;
                        int adapterPosition = viewHolder.getAdapterPosition();
                        SwipeActionHandler.OnItemSwipedListener onItemSwipedListener = ((SwipeActionHandler) listener).onItemSwipedListener;
                        if (onItemSwipedListener != null) {
                            // Reports both the current adapter position and the position captured
                            // when this runnable was created; the two can differ if items have
                            // moved.
                            onItemSwipedListener.onItemSwiped(adapterPosition, position);
                        }
                    }
                } else {
                    outer.recyclerView.post(this);
                }
            }
        }
    }
}
