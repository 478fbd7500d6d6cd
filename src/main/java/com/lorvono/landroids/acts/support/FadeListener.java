/*
 * Runs when a change's new row has faded in. It detaches itself from the animator and resets the
 * row's alpha and translation. It then reports the change finished for the new holder, drops that
 * holder from the pending set and calls the owner's onFinished.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

/** Ends the fade-in of a change's new row (TabAnimationRunnable): the row is put back and the change told. */
public class FadeListener extends SwipeHelper.AnimatorListenerAdapter2 {
    public final SwipeHelper owner;
    public final SwipeHelper.SwipeItem item;
    public final ViewAnimator animation;
    public final View view;

    public FadeListener(SwipeHelper owner, SwipeHelper.SwipeItem item, ViewAnimator animation, View view) {
        super(null);
        this.owner = owner;
        this.item = item;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(View ignored) {
        // Cleared first so that a later run of the same animator does not end this item again.
        animation.setListener2(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        owner.dispatchChangeFinished(item.newHolder, false);
        owner.pendingHolders.remove(item.newHolder);
        SwipeHelper.onFinished(owner);
    }
}
