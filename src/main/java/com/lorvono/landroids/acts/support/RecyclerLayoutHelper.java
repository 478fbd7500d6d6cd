/*
 * Holds a LinearLayoutManager given at construction, and offers a static check for a
 * LayoutTransition in progress anywhere in a view tree.
 */
package com.lorvono.landroids.acts.support;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class RecyclerLayoutHelper {
    /**
     * -1 is MATCH_PARENT for width and height; this single static instance is shared by every
     * caller.
     */
    public static final ViewGroup.MarginLayoutParams FULL_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(-1, -1);
    public LinearLayoutManager layoutManager;

    /**
     * Depth-first: returns true at the first ViewGroup whose transition is changing, and false for
     * any plain View.
     */
    public static boolean isLayoutChanging(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (isLayoutChanging(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static {
        FULL_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }

    public RecyclerLayoutHelper(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
