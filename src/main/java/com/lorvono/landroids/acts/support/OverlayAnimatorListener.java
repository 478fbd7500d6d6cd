/*
 * Keeps a CenterView's breathing flag in step with its scan state around an animation. At the
 * start it notifies the view's breath listener. At the end it schedules the breathing animation to
 * restart after 3100 ms, unless the view is pressed by then.
 */
package com.lorvono.landroids.acts.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

import com.oh.app.hymain.home.center.clean.CenterView;

public final class OverlayAnimatorListener extends AnimatorListenerAdapter {

    public final CenterView centerView;

    public OverlayAnimatorListener(CenterView centerView) {
        this.centerView = centerView;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        this.centerView.breathing = !this.centerView.scanning;
        CenterView.BreathListener breathListener = this.centerView.breathListener;
        if (breathListener != null) {
            breathListener.onBreath();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.centerView.breathing = !this.centerView.scanning;
        // Clearing every pending callback and message first means a later end within 3100 ms
        // replaces the earlier pending restart.
        this.centerView.handler.removeCallbacksAndMessages(null);
        Handler handler = this.centerView.handler;
        final CenterView view = this.centerView;
        handler.postDelayed(() -> resumeAnimation(view), 3100L);
    }

    public static final void resumeAnimation(CenterView view) {
        Preconditions.checkNotNullParameter(view, StringCodec.decode(""));
        if (!view.pressed) {
            view.startBreath();
        }
    }
}
