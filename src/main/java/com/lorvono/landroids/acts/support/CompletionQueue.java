package com.lorvono.landroids.acts.support;

/** Fragment's DefaultSpecialEffectsController: runs a fragment's animations and tells when each is done. */
public class CompletionQueue {
    /** Told when one animation of the queue is complete. */
    public interface CompletionCallback {
        void onComplete();
    }
}
