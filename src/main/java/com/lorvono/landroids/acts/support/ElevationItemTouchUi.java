/*
 * Draws a dragged or swiped RecyclerView item by moving it by the given offsets and, while the
 * gesture is active, raising it above every sibling.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.RecyclerView;

public class ElevationItemTouchUi implements Marker5 {

    public static final Marker5 INSTANCE = new ElevationItemTouchUi();

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, View view,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            // The previous elevation is stored in a view tag once; while that tag is set, later
            // frames skip the raise and the first saved value is kept.
            Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (originalElevation == null) {
                originalElevation = ViewCompatHelper.getZ(view);

                // One above the highest sibling Z: with siblings at 0, 2 and 4, the item gets 5.
                float newElevation = 1f + findMaxElevation(recyclerView, view);
                view.setElevation(newElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    /**
     * Scans the visible children and skips the item itself; it never returns less than 0, because
     * max starts at 0.
     */
    private float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompatHelper.getZ(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }
}
