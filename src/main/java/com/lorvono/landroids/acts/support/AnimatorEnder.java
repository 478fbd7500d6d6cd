/*
 * Ends the wrapped animator when a cancellation signal fires, so it jumps to its final values
 * instead of stopping mid-run.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;

import androidx.core.os.CancellationSignal;

public class AnimatorEnder implements CancellationSignal.OnCancelListener {

    public final Animator animator;

    public AnimatorEnder(CompletionQueue transition, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onCancel() {
        animator.end();
    }
}
