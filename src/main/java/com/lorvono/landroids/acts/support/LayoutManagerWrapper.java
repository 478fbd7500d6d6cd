/*
 * A thin wrapper that hands child counts, item counts and child lookup to a
 * RecyclerView.LayoutManager.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWrapper {
    public RecyclerView.LayoutManager layoutManager;

    public LayoutManagerWrapper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public int getChildCount() {
        return layoutManager.getChildCount();
    }

    public View getChildAt(int index) {
        return layoutManager.getChildAt(index);
    }

    public int getItemCount() {
        return layoutManager.getItemCount();
    }

    public void detachAllViews() {
        // Walks from the last index down, so each detach leaves the lower indices unchanged;
        // counting upward would skip children as later ones shift down.
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            layoutManager.detachViewAt(i);
        }
    }


}
