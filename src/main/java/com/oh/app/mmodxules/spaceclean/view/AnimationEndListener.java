/*
 * Runs a nullable no-argument callback each time an animator reports its end; other animator
 * events keep the empty adapter defaults.
 */
package com.oh.app.mmodxules.spaceclean.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorvono.landroids.acts.support.Function0;
import com.lorvono.landroids.acts.support.NullValue;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final Function0<NullValue> callback;


    public AnimationEndListener(Function0<NullValue> callback) {
        super();
        this.callback = callback;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        Function0<NullValue> callback = this.callback;
        // Null is allowed, so setProgress can pass a missing listener.
        if (callback != null) {
            callback.invoke();
        }
    }
}
