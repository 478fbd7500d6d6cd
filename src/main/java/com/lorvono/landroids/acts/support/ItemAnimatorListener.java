/*
 * Listener for a RecyclerView item removal animation that reports completion back to ItemAdapter2
 * and removes the holder from its pending removals.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ItemAnimatorListener extends AnimatorListenerAdapter {

    public final ItemAdapter2 adapter;

    public final RecyclerView.ViewHolder iholder;

    public final View itemview;

    public final ViewPropertyAnimator animation;

    public ItemAnimatorListener(ItemAdapter2 adapter, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.adapter = adapter;
        this.iholder = holder;
        this.itemview = view;
        this.animation = viewPropertyAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        // Restores full opacity so that a cancelled removal does not leave a recycled item view
        // faded.
        this.itemview.setAlpha(1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops this callback from firing again when the same view's
        // property animator runs a later animation.
        this.animation.setListener(null);
        this.adapter.dispatchRemoveFinished(this.iholder);
        // The holder leaves pendingRemovals before dispatchFinishedWhenDone runs, so that check no
        // longer counts it.
        this.adapter.pendingRemovals.remove(this.iholder);
        this.adapter.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Objects.requireNonNull(this.adapter);
    }
}
