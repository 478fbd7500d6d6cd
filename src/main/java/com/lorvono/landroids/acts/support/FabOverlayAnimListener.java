/*
 * Places a drawable over a circular-reveal widget for as long as an animation runs: it is set when
 * the animation starts and cleared to null when it ends.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;

public class FabOverlayAnimListener extends AnimatorListenerAdapter {
    public final Drawable overlayDrawable;
    public final CircularRevealWidget target;

    /**
     * The behavior argument is accepted but not stored.
     */
    public FabOverlayAnimListener(FabTransformationBehavior behavior, CircularRevealWidget target, Drawable drawable) {
        this.target = target;
        this.overlayDrawable = drawable;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        this.target.setCircularRevealOverlayDrawable(null);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animation) {
        this.target.setCircularRevealOverlayDrawable(this.overlayDrawable);
    }
}
