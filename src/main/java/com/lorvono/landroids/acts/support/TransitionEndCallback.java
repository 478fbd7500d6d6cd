/*
 * On cancellation, stops the view's animation, ends the container's transition for that view, and
 * only then signals completion. The view is therefore released before the callback fires. The
 * outer queue passed in is not kept.
 */
package com.lorvono.landroids.acts.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;

public class TransitionEndCallback implements CancellationSignal.OnCancelListener {
    public final View view;
    public final ViewGroup container;
    public final CompletionQueue.CompletionCallback callback;

    @Override
    public void onCancel() {
        this.view.clearAnimation();
        this.container.endViewTransition(this.view);
        this.callback.onComplete();
    }

    public TransitionEndCallback(CompletionQueue outer, View view, ViewGroup container, CompletionQueue.CompletionCallback callback) {
        this.view = view;
        this.container = container;
        this.callback = callback;
    }
}
