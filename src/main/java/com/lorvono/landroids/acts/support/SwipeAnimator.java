package com.lorvono.landroids.acts.support;

import android.view.View;

/**
 * The app's copy of FlexibleAdapter's ItemTouchHelperCallback settings: whether a long press or a handle
 * starts a drag, and what a view holder tells the drag helper.
 */
public class SwipeAnimator {
    public boolean active;
    public boolean dragEnabled;

    public interface SwipeViewHolder {
        void onSwipeStateChanged(int position, int state);

        void onSwipeReleased(int position);

        boolean isSelectable();

        boolean isHidden();

        View getSwipeView();

        View getLeftActionView();

        View getRightActionView();
    }
}
