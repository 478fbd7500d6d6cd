/*
 * Runnable that calls `AppForegroundTracker.notifyIdle` with the tracker given at construction.
 */
package com.lorvono.landroids.acts.support;

public class CallbackRunnable2 implements Runnable {
    public final AppForegroundTracker owner;

    public CallbackRunnable2(AppForegroundTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppForegroundTracker.notifyIdle(owner);
    }
}
