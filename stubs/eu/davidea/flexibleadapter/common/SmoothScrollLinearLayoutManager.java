/*
 * The speed is MILLISECONDS_PER_INCH / densityDpi. At 160 dpi that is 0.3125 ms per pixel, about
 * 313 ms for 1000 pixels, twice the time of LinearSmoothScroller's default of 25 per inch.
 */
package eu.davidea.flexibleadapter.common;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for FlexibleAdapter's SmoothScrollLinearLayoutManager (eu.davidea:flexible-adapter 5.1.0,
 * served only as Java 21 bytecode): a vertical LinearLayoutManager whose smoothScrollToPosition
 * scrolls with a slower, constant speed and snaps the target to the start.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    public static final float MILLISECONDS_PER_INCH = 50f;

    public SmoothScrollLinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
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
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
