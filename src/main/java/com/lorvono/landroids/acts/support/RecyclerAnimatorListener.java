/*
 * Listens to one item's ViewPropertyAnimator for an ItemAdapter2. When the animation ends it
 * detaches itself from the animator and restores the item view to full opacity. It then reports
 * the holder as finished, drops it from the adapter's animatingHolders and calls
 * dispatchFinishedWhenDone.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public  class RecyclerAnimatorListener extends AnimatorListenerAdapter{
    public final ItemAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View itemView;

    @Override
    public void onAnimationStart(Animator startValue) {
        ItemAdapter2 currentAdapter = this.adapter;
        if (currentAdapter == null) {
            throw  null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The animator belongs to the view and is reused, so clearing the listener first keeps a
        // later animation from running this holder's end logic again.
        this.animator.setListener(null);
        // onAnimationEnd also fires after a cancel, so alpha is forced back to 1 even if the fade
        // stopped partway.
        this.itemView.setAlpha(1.0f);
        this.adapter.dispatchAnimationFinished(this.holder);
        // The holder is removed after the finish dispatch and before dispatchFinishedWhenDone,
        // which therefore sees the collection without this holder.
        this.adapter.animatingHolders.remove(this.holder);
        this.adapter.dispatchFinishedWhenDone();
    }

    public RecyclerAnimatorListener(ItemAdapter2 adapter,
                                    RecyclerView.ViewHolder holder,
                                    ViewPropertyAnimator animator,
                                    View itemView) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }
}
