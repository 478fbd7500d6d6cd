package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

public class TransitionEndCallback implements BackStackEntry.AnimationCallback {
    public final View view;
    public final ViewGroup container;
    public final FragmentTransition.TransitionListener callback;

    @Override
    public void onAnimationEnd() {
        this.view.clearAnimation();
        this.container.endViewTransition(this.view);
        this.callback.onTransitionEnd();
    }

    public TransitionEndCallback(FragmentTransition outer, View view, ViewGroup container, FragmentTransition.TransitionListener callback) {
        this.view = view;
        this.container = container;
        this.callback = callback;
    }
}
