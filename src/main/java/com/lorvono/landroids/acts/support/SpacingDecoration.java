/*
 * Adds a top gap of about one dp above every row except the first.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Puts a small gap between the rows of a list. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast truncates. Density 2.75 gives 2 px, and density 0.75 gives 0 px.
        int gap = (int) (1 * view.getResources().getDisplayMetrics().density);
        // Position 0 gets no gap. A view with no adapter position (-1) still gets one.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? 0 : gap, 0, 0);
    }
}
