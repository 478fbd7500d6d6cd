/*
 * Base class for snapping a RecyclerView to a chosen child after scrolling stops.
 * attachToRecyclerView installs this object as the view's fling listener and adds a scroll
 * listener. When a scroll that moved the content settles to idle, snapToTarget asks the subclass
 * for the view to snap to and the offset to it, then smooth-scrolls by that offset. Subclasses
 * supply findSnapView and getSnapDistance, and onFling from OnFlingListener as well.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SnapHelperBase extends RecyclerView.OnFlingListener {
    public RecyclerView recyclerView;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Becomes true on any movement and is cleared at idle, so only a settle after real
        // movement triggers a snap. The snap's own scroll sets it too, and the follow-up
        // snapToTarget ends when the computed distance is zero.
        public boolean scrolled = false;

        @Override
        public void onScrolled(RecyclerView recyclerView,
                               int dx,
                               int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTarget();
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching the same view again does nothing, which also keeps the fling-listener check
        // below from failing on this helper's own listener.
        if (this.recyclerView == recyclerView) {
            return;
        }
        // The previous view is fully detached before switching, so it stops calling into this
        // helper.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // A RecyclerView holds a single fling listener; this throws rather than replace one
            // that is already set.
            if (this.recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException(
                        Strings.decrypt(""));
            }
            this.recyclerView.addOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(this);
            new Scroller(this.recyclerView.getContext(),
                    new DecelerateInterpolator());
            // Snaps once right away, so a view attached while off-position starts aligned.
            snapToTarget();
        }
    }

    public void snapToTarget() {
        // Each early return covers a state where no snap can be computed: no view attached, no
        // layout manager yet, or no child chosen.
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        // Index 0 is the x offset and index 1 the y offset. For example, {0, 120} scrolls 120
        // pixels vertically, while {0, 0} starts no scroll.
        int[] sn = getSnapDistance(layoutManager, snapView);
        if (sn[0] != 0 || sn[1] != 0) {
            recyclerView.smoothScrollBy(sn[0], sn[1]);
        }
    }

    /**
     * Must return at least two ints, x then y, giving how far to scroll so that targetView is
     * aligned.
     */
    public abstract int[] getSnapDistance(RecyclerView.LayoutManager layoutManager, View targetView);

    /**
     * May return null when there is nothing to snap to, which makes snapToTarget return without
     * scrolling.
     */
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
}
