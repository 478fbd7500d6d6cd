package com.lorvono.landroids.acts.support;

import androidx.fragment.app.FragmentManager;

public class FragmentCallbackRunnable implements Runnable {
    public final FragmentTransitions.FragmentActionListener listener;
    public final BaseFragment fragment;
    public final BackStackEntry payload;

    public FragmentCallbackRunnable(FragmentTransitions.FragmentActionListener listener, BaseFragment fragment, BackStackEntry payload) {
        this.listener = listener;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void run() {
        ((FragmentManager.d) listener).ೞ(fragment, payload);
    }
}
