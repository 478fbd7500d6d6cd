/*
 * Cleans up after a swipe animation on one item: when it ends, the listener detaches itself,
 * resets the view's alpha and translation, and reports the holder's view holder as finished. It
 * then drops that view holder from the helper's pending set and lets the helper react.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;

public class AnimatorListener extends SwipeHelper.AnimatorListenerAdapter2 {
    public final ViewAnimator animation;
    public final SwipeHelper.Holder holder;
    public final SwipeHelper animator;

    public AnimatorListener(SwipeHelper animator, SwipeHelper.Holder holder, ViewAnimator animation) {
        super(null);
        this.animator = animator;
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(final View view) {
        // Nothing to do when the animation starts.
    }

    @Override
    public void onAnimationEnd(final View view) {
        animation.setListener2(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        animator.dispatchAnimFinished(holder.viewHolder);
        // SwipeHelper.onFinished runs last, after the view holder has left pendingAnimations.
        animator.pendingAnimations.remove(holder.viewHolder);
        SwipeHelper.onFinished(animator);
    }
}
