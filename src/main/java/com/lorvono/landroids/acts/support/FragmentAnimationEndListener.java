package com.lorvono.landroids.acts.support;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager$d;

public class FragmentAnimationEndListener implements Animation.AnimationListener {

    public final BackStackEntry transaction;
    public final FragmentRecord fragment;
    public final FragmentTransitionHelper.FragmentActionListener callback;
    public final ViewGroup container;

    public FragmentAnimationEndListener(ViewGroup container, FragmentRecord fragment, FragmentTransitionHelper.FragmentActionListener callback, BackStackEntry transaction) {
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
        container.post(new Runnable() {
            @Override
            public void run() {
                if (fragment.getAnimatingAway() != null) {
                    FragmentAnimationEndListener fragmentAnimationEndListener = FragmentAnimationEndListener.this;
                    fragmentAnimationEndListener.fragment.setAnimatingAway(null);
                    FragmentTransitionHelper.FragmentActionListener fragmentActionListener = fragmentAnimationEndListener.callback;
                    FragmentRecord fragment = fragmentAnimationEndListener.fragment;
                    BackStackEntry backStackRecord = fragmentAnimationEndListener.transaction;
                    ((FragmentManager$d) fragmentActionListener).ೞ(fragment, backStackRecord);
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
