/*
 * Finishes an item-removal animation for ItemAdapter2. When the animation ends, it detaches itself
 * from the view animator and restores the view's alpha and translation so a reused view looks
 * normal. It then reports the removal to the adapter, drops the holder from pendingRemovals and
 * lets the adapter dispatch completion.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {

    public final ItemAdapter2 adapter;
    public final ItemAdapter2.Holder holder;
    public final android.view.ViewPropertyAnimator viewAnimator;
    public final View itemView;

    public ItemRemoveAnimatorListener(ItemAdapter2 adapter, ItemAdapter2.Holder holder, android.view.ViewPropertyAnimator viewAnimator, View itemView) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Nothing to do when the removal starts.
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first means later animations run on the same animator do not call
        // back into this instance.
        viewAnimator.setListener(null);
        itemView.setAlpha(1);
        itemView.setTranslationX(0);
        itemView.setTranslationY(0);
        adapter.onRemoveFinished(holder.viewHolder);
        adapter.pendingRemovals.remove(holder.viewHolder);
        adapter.dispatchRemoveDone();
    }
}
