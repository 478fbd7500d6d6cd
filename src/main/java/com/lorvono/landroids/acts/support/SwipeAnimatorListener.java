/*
 * Listener for an item view's removal animation: on cancel it resets the translation on each axis
 * that moved, and on end it detaches itself from the animator, reports the removal finished, drops
 * the holder from the adapter's pending removals and then calls the adapter's completion check.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAnimatorListener extends AnimatorListenerAdapter {

    public final RecyclerView.ViewHolder viewHolder;
    public final int deltaX;
    public final int deltaY;
    public final View itemView;
    public final ViewPropertyAnimator animator;
    public final ItemAdapter2 adapter;

    public SwipeAnimatorListener(ItemAdapter2 adapter, RecyclerView.ViewHolder viewHolder, int deltaX, View view, int deltaY, ViewPropertyAnimator animation) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.deltaX = deltaX;
        itemView = view;
        this.deltaY = deltaY;
        animator = animation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only axes with a non-zero delta are reset, so an axis that did not move keeps its
        // translation.
        if (deltaX != 0) {
            itemView.setTranslationX(0f);
        }
        if (deltaY != 0) {
            itemView.setTranslationY(0f);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (adapter == null) {
            throw null;
        }

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first keeps a reused animator from calling back into this listener
        // again.
        this.animator.setListener(null);
        adapter.dispatchRemoveFinished(viewHolder);
        // The holder leaves pending removals before the completion check, so that check no longer
        // counts it.
        adapter.pendingRemovals.remove(viewHolder);
        adapter.dispatchFinishedWhenDone();
    }
}
