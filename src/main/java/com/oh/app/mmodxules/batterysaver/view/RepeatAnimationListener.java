/*
 * Listener on OptimizeBottomView's exit animation. It either replays the entrance for the next
 * bitmap or reports completion, and it advances the RetryCounter whose count the entrance listener
 * uses as its bitmap index.
 */
package com.oh.app.mmodxules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;

import com.lorvono.landroids.acts.support.RetryCounter;

import java.util.List;

public final class RepeatAnimationListener extends AnimatorListenerAdapter {

    public final RetryCounter counter;

    public final List<Bitmap> bitmaps;

    public final AnimatorSet animatorSet;

    public final OptimizeBottomView view;

    public RepeatAnimationListener(RetryCounter counter, List<Bitmap> bitmaps, AnimatorSet animatorSet, OptimizeBottomView view) {
        this.counter = counter;
        this.bitmaps = bitmaps;
        this.animatorSet = animatorSet;
        this.view = view;
    }

    // Replays the start animation for the next bitmap until all are shown
    @Override
    public void onAnimationEnd(Animator animation) {
        // The count is incremented before the comparison. With 3 bitmaps the entrance replays
        // twice, and onFinished fires on the third exit.
        if (++counter.count < bitmaps.size()) {
            animatorSet.start();
        } else {
            OptimizeBottomView.AnimationCallback callback = view.listener;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

}
