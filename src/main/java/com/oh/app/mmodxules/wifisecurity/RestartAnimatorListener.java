/*
 * Chains animations: when the listened-to animator ends, including after a cancel, it starts the
 * animator passed to the constructor.
 */
package com.oh.app.mmodxules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class RestartAnimatorListener extends AnimatorListenerAdapter {
    public final ValueAnimator nextAnimator;

    public RestartAnimatorListener(ValueAnimator valueAnimator) {
        this.nextAnimator = valueAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.nextAnimator.start();
    }
}
