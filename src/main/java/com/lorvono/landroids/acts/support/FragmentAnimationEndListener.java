/*
 * Runs when a fragment's exit animation ends. It posts to the container's queue and, if the
 * fragment is still marked as animating away, clears that mark and reports completion to the
 * callback along with the cancellation signal.
 */
package com.lorvono.landroids.acts.support;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.os.CancellationSignal;

public class FragmentAnimationEndListener implements Animation.AnimationListener {

    public final CancellationSignal transaction;
    public final FragmentRecord fragment;
    public final FragmentTransitions.FragmentActionListener callback;
    public final ViewGroup container;

    public FragmentAnimationEndListener(ViewGroup container, FragmentRecord fragment, FragmentTransitions.FragmentActionListener callback, CancellationSignal transaction) {
        this.container = container;
        this.fragment = fragment;
        this.callback = callback;
        this.transaction = transaction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posting defers the work until after the animation callback returns.
        container.post(new Runnable() {
            @Override
            public void run() {
                // If the mark was already cleared elsewhere, the callback is skipped, so
                // completion is reported at most once each time the mark is set.
                if (fragment.getAnimatingAway() != null) {
                    FragmentAnimationEndListener fragmentAnimationEndListener = FragmentAnimationEndListener.this;
                    fragmentAnimationEndListener.fragment.setAnimatingAway(null);
                    FragmentTransitions.FragmentActionListener fragmentActionListener = fragmentAnimationEndListener.callback;
                    FragmentRecord fragment = fragmentAnimationEndListener.fragment;
                    CancellationSignal backStackRecord = fragmentAnimationEndListener.transaction;
                    fragmentActionListener.onComplete(fragment, backStackRecord);
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
