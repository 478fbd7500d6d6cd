/*
 * Runs a Task synchronously, called directly or as a Runnable, and reports its result to
 * registered listeners. Any Throwable from the task or a listener is logged, and execute returns
 * whatever result was computed, possibly null.
 */
package com.efs.sdk.base.core.util.task;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ResultDispatcher<T> implements Runnable {
    public Task<T> task;

    public List<TaskListener<T>> listeners = new ArrayList<>(5);

    public ResultDispatcher(Task<T> t) {
        this.task = t;
    }

    public final T execute() {
        T t = null;
        try {
            for (TaskListener<T> listener : listeners) {
            }
            t = task.execute();
            // Every listener gets onTaskDone before any gets result; a throwing listener stops the
            // remaining notifications.
            for (TaskListener<T> listener : listeners) {
                listener.onTaskDone(task, t);
            }
            for (TaskListener<T> listener : listeners) {
                listener.result(t);
            }
        } catch (Throwable throwable) {
            Log.w(StringDecryptor.decrypt(""), throwable);
            for (TaskListener<T> listener : listeners) {
            }
        }
        return t;
    }


    public final void addListeners(List<TaskListener<T>> l) {
        listeners.addAll(l);
    }

    @Override
    public void run() {
        execute();
    }
}
