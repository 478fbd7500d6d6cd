package com.lorvono.landroids.acts.support;

/** Passes swiped items to the listener set on it. */
public class SwipeActionHandler implements SwipeCallback.Listener {
    public OnItemSwipedListener onItemSwipedListener;

    /** Told of an item swiped in a direction. */
    public interface OnItemSwipedListener {
        void onItemSwiped(int position, int direction);
    }
}
