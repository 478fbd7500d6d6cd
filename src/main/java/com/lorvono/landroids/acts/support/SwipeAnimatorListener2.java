/*
 * Listens to a row's removal animation for ItemAdapter2. When the animation ends, it restores the
 * view's properties and tells the adapter that the removal is finished.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeAnimatorListener2 extends AnimatorListenerAdapter {
    public final ItemAdapter2.PendingAnimation viewHolder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    public final ItemAdapter2 host;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaching the listener stops a reused animator from calling this listener again for a
        // later animation.
        this.animator.setListener(null);
        // Resets alpha and translation so the view looks normal when it is bound again for another
        // item.
        itemView.setAlpha(1);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);

        host.dispatchRemoveFinished(viewHolder.holder);
        // The holder leaves pendingRemovals before dispatchFinishedWhenDone runs, so that call
        // already sees this removal as gone.
        host.pendingRemovals.remove(viewHolder.holder);
        host.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ItemAdapter2 adapter = host;
        RecyclerView.ViewHolder holder = viewHolder.holder;
        if (adapter == null) {
            throw null;
        }
    }

    public SwipeAnimatorListener2(ItemAdapter2 provider, ItemAdapter2.PendingAnimation pendingAnimation, ViewPropertyAnimator viewPropertyAnimator, View view) {
        super();
        host = provider;
        viewHolder = pendingAnimation;
        animator = viewPropertyAnimator;
        itemView = view;
    }
}
