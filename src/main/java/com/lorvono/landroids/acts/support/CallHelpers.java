package com.lorvono.landroids.acts.support;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/** Animator helpers of the phone boost screen. */
public final class CallHelpers {
    private CallHelpers() {}

    // A float animator over the values with the given interpolator, start delay and duration
    public static ValueAnimator ofFloatDelayed(float[] values, TimeInterpolator interpolator, long startDelay, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setInterpolator(interpolator);
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
