/*
 * Captures a FragmentActionListener, a BaseFragment and a CancellationSignal so that running it
 * later, for example after being posted, calls listener.onComplete with exactly that fragment and
 * signal.
 */
package com.lorvono.landroids.acts.support;

import androidx.core.os.CancellationSignal;

public class FragmentCallbackRunnable implements Runnable {
    public final FragmentTransitions.FragmentActionListener listener;
    public final BaseFragment fragment;
    public final CancellationSignal payload;

    public FragmentCallbackRunnable(FragmentTransitions.FragmentActionListener listener, BaseFragment fragment, CancellationSignal payload) {
        this.listener = listener;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void run() {
        listener.onComplete(fragment, payload);
    }
}
