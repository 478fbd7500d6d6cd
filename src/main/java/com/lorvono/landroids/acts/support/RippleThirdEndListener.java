/*
 * Animator listener that, when its animation ends, lowers the ripple view's spareValue by one.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.hymain.home.center.clean.RippleView;

public final class RippleThirdEndListener extends AnimatorListenerAdapter {
    public final RippleView ripple;

    public RippleThirdEndListener(RippleView ripple) {
        super();
        this.ripple = ripple;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        final RippleView rippleView = ripple;
        // Posting defers the decrement to the view's message queue, after the end callback
        // returns, instead of running it inside it.
        rippleView.post(() -> finishRipple(rippleView));
    }

    public static final void finishRipple(RippleView ripple) {
        Preconditions.checkNotNullParameter(ripple, StringDecryptor.decrypt(""));
        ripple.spareValue--;
    }
}
