package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Runs the given action once the rocket animation of the phone boost has ended. */
public final class RocketFinishListener extends AnimatorListenerAdapter {
    public final Function0<Unit> onFinish;

    public RocketFinishListener(Function0<Unit> onFinish) {
        this.onFinish = onFinish;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onFinish.invoke();
    }
}
