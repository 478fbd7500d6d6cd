/*
 * Lets ItemAnimatorHelper reach a RecyclerView's attached children by index and detach one of
 * them.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerChildAccessor implements ItemAnimatorHelper.ChildAccessor {
    public final RecyclerView recyclerView;

    public RecyclerChildAccessor(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override // com.lorvono.landroids.acts.support.ItemAnimatorHelper.ChildAccessor
    public int getChildCount() {
        return this.recyclerView.getChildCount();
    }

    @Override // com.lorvono.landroids.acts.support.ItemAnimatorHelper.ChildAccessor
    public View getChildAt(int index) {
        return this.recyclerView.getChildAt(index);
    }

    @Override // com.lorvono.landroids.acts.support.ItemAnimatorHelper.ChildAccessor
    public void detachViewAt(int index) {
        // When a view exists at index, RecyclerView is told it left the window and its running
        // animation is cleared before removal; removeViewAt runs even when no view was found.
        View v = this.recyclerView.getChildAt(index);
        if (v != null) {
            this.recyclerView.onChildDetachedFromWindow(v);
            v.clearAnimation();
        }
        this.recyclerView.removeViewAt(index);
    }
}
