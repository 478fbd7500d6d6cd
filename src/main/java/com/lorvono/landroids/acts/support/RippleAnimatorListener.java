/*
 * When a ripple animation ends, posts a task to the RippleView that lowers its spareValue by one.
 * The decrement therefore runs later on the view's message queue, not inside the animator
 * callback.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.hymain.home.center.clean.RippleView;

public final class RippleAnimatorListener extends AnimatorListenerAdapter {
    public final RippleView ripple;

    @Override
    public void onAnimationEnd(Animator animator) {
        String tag = Strings.decrypt("");
        tag = Strings.decrypt("");
        final RippleView rippleView = ripple;
        // Posting defers the change until the view's queue runs this task, so it happens after the
        // end callback returns.
        rippleView.post(() -> decrementRippleCount(rippleView));
    }

    public static final void decrementRippleCount(RippleView ripple) {
        Preconditions.checkNotNullParameter(ripple, Strings.decrypt(""));
        ripple.spareValue--;
    }

    public RippleAnimatorListener(RippleView ripple) {
        super();
        this.ripple = ripple;
    }
}
