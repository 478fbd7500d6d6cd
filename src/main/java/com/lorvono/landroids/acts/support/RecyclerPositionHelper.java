/*
 * Answers layout questions about a RecyclerView's layout manager: orientation through
 * getMarginStart, span count through getPadding, and visible adapter positions through
 * getMarginTop, getMarginEnd and getMarginBottom. Each call resolves the manager again through
 * currentLayoutManager, so a manager swapped on the RecyclerView is picked up. For staggered grids
 * the per-span positions are reduced to one value. Any other manager must extend
 * LinearLayoutManager.
 */
package com.lorvono.landroids.acts.support;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerPositionHelper implements LayoutInfo {
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView recyclerView;

    public RecyclerPositionHelper(RecyclerView view) {
        RecyclerView.LayoutManager currentLayoutManager = view.getLayoutManager();
        layoutManager = currentLayoutManager;
        recyclerView = view;
    }

    @Override
    public int getMarginStart() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) m).getOrientation();
        } else if (m instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) m).getOrientation();
        } else {
            // Managers that are neither linear nor staggered report 1, the RecyclerView.VERTICAL
            // value.
            return 1;
        }
    }

    @Override
    public int getPadding() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof GridLayoutManager) {
            return ((GridLayoutManager) m).getSpanCount();
        } else if (m instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) m).getSpanCount();
        } else {
            // Non-grid managers count as one span.
            return 1;
        }
    }

    /**
     * Leaves recyclerView null, so currentLayoutManager always returns this fixed manager.
     */
    public RecyclerPositionHelper(RecyclerView.LayoutManager m) {
        layoutManager = m;
    }

    @Override
    public int getMarginTop() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) m;
            // Takes the smallest first-visible position over all spans: spans reporting 4, 2 and 5
            // give 2. A span with no position reports -1 (RecyclerView.NO_POSITION) and then wins.
            int min = manager.findFirstVisibleItemPositions(null)[0];
            for (int i = 1; i < getPadding(); i++) {
                int position = manager.findFirstVisibleItemPositions(null)[i];
                if (position < min) {
                    min = position;
                }
            }
            return min;
        } else {
            // A manager that is neither staggered nor a LinearLayoutManager subclass fails this
            // cast with ClassCastException.
            return ((LinearLayoutManager) m).findFirstVisibleItemPosition();
        }
    }

    @Override
    public int getMarginEnd() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) m;
            // Takes the largest completely visible last position over all spans, which gives the
            // furthest item shown in full.
            int max = manager.findLastCompletelyVisibleItemPositions(null)[0];
            for (int i = 1; i < getPadding(); i++) {
                int position = manager.findLastCompletelyVisibleItemPositions(null)[i];
                if (position > max) {
                    max = position;
                }
            }
            return max;
        } else {
            return ((LinearLayoutManager) m).findLastCompletelyVisibleItemPosition();
        }
    }

    @Override
    public int getMarginBottom() {
        RecyclerView.LayoutManager m = currentLayoutManager();
        if (m instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) m;
            // Same reduction using partly visible last positions, so the result can exceed
            // getMarginEnd's.
            int max = manager.findLastVisibleItemPositions(null)[0];
            for (int i = 1; i < getPadding(); i++) {
                int position = manager.findLastVisibleItemPositions(null)[i];
                if (position > max) {
                    max = position;
                }
            }
            return max;
        } else {
            return ((LinearLayoutManager) m).findLastVisibleItemPosition();
        }
    }

    public final RecyclerView.LayoutManager currentLayoutManager() {
        // Prefers the RecyclerView's current manager over the one captured at construction.
        return recyclerView != null ? recyclerView.getLayoutManager() : layoutManager;
    }
}
