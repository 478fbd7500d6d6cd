/*
 * The scroll speed is SmoothScrollLinearLayoutManager's constant divided by densityDpi: 50 / 480
 * is about 0.104 ms per pixel on a 480 dpi screen.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for FlexibleAdapter's SmoothScrollGridLayoutManager (eu.davidea:flexible-adapter 5.1.0,
 * served only as Java 21 bytecode): a vertical GridLayoutManager whose smoothScrollToPosition
 * scrolls with a slower, constant speed and snaps the target to the start.
 */
public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, RecyclerView.VERTICAL, false);
    }

    public SmoothScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return SmoothScrollLinearLayoutManager.MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
