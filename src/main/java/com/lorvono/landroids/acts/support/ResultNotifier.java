/*
 * Runnable that hands a task's stored result to its listeners: the value goes to the success
 * listeners, otherwise the error goes to the failure listeners.
 */
package com.lorvono.landroids.acts.support;

import java.util.ArrayList;

/** Tells the listeners of a task of its result, on the main thread (LottieTask.notifyListeners). */
public class ResultNotifier implements Runnable {
    public final AsyncResultTask<?> task;

    public ResultNotifier(AsyncResultTask<?> task) {
        this.task = task;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() {
        Result result = task.result;
        // If the task has no result yet, running this does nothing.
        if (result == null) {
            return;
        }
        if (result.value != null) {
            synchronized (task) {
                // Iterating over a copy lets a listener add or remove listeners during its
                // callback without a ConcurrentModificationException; the task's lock is held
                // throughout.
                for (Object listener : new ArrayList<>(task.successListeners)) {
                    ((ResultListener) listener).onResult(result.value);
                }
            }
        } else {
            synchronized (task) {
                for (ResultListener<Throwable> listener : new ArrayList<>(task.failureListeners)) {
                    listener.onResult(result.error);
                }
            }
        }
    }
}
