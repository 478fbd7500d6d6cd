package com.lorvono.landroids.acts.support;

import android.animation.Animator;

public class AnimatorEnder implements BackStackEntry.AnimationCallback {

    public final Animator animator;

    public AnimatorEnder(CompletionQueue transition, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void end() {
        animator.end();
    }
}
