/*
 * Wraps a CompletionQueue.CompletionCallback as a Runnable so it can be posted; each run calls
 * onComplete on it.
 */
package com.lorvono.landroids.acts.support;

public class CallbackRunnable implements Runnable {
    public final CompletionQueue.CompletionCallback callback;

    public CallbackRunnable(CompletionQueue queue, CompletionQueue.CompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
