package com.lorvono.landroids.acts.support;

import java.util.HashMap;
import java.util.Map;

/** Runs requests by key and keeps the tasks that are still pending. */
public class TaskManager {
    /** Runs the request given under a key. */
    public interface TaskExecutor {
        void execute(int key, TaskRequest request);
    }

    public final TaskExecutor executor;
    public final Map<Integer, ThreadNamedTask> tasks = new HashMap<>();

    public TaskManager(TaskExecutor executor) {
        this.executor = executor;
    }
}
