/*
 * Animation listener that, when an animation ends, queues a step on the ripple view that
 * decrements its spareValue counter.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.hymain.home.center.clean.RippleView;

public final class RippleEndListener extends AnimatorListenerAdapter {
    public final RippleView ripple;

    /**
     * Rejects a null ripple before touching the counter.
     */
    public static final void finishRipple(RippleView ripple) {
        Preconditions.checkNotNull(ripple, StringDecryptor.decrypt(""));

        ripple.spareValue--;
    }

    public RippleEndListener(RippleView ripple) {
        super();
        this.ripple = ripple;
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        RippleView ripple = this.ripple;
        // Posting runs the decrement later on the view's UI thread, not inside the end callback
        // itself.
        ripple.post(() -> finishRipple(ripple));
    }

}
