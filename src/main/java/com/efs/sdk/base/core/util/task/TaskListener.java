/*
 * Receives a task's result through two callbacks: completion and result.
 */
package com.efs.sdk.base.core.util.task;

public interface TaskListener<T> {
    void onTaskDone(Task<T> task, T result);

    void result(T result);
}
