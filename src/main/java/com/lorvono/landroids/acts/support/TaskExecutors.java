package com.lorvono.landroids.acts.support;

import java.util.concurrent.Executor;

/**
 * Executors for image requests: DIRECT runs the request on the calling thread.
 */
public final class TaskExecutors {
    public static final Executor DIRECT = Runnable::run;

    private TaskExecutors() {
    }
}
