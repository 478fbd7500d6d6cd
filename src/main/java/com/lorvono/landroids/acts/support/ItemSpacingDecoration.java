/*
 * Sets each item's offsets: top always gets the gap, bottom only the adapter's last position.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of 8dp above each list card and below the last one.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 8dp in pixels, cut down to a whole pixel: density 2.625 gives 21.
        int gap = (int) (8 * view.getResources().getDisplayMetrics().density);
        outRect.top = gap;
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A view with no adapter, or with no adapter position (-1), only gets the top gap.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.bottom = gap;
        }
    }
}
