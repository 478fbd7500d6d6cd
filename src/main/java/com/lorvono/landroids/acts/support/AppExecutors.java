package com.lorvono.landroids.acts.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background executor (one cached thread pool) under the names its callers use. */
public final class AppExecutors {
    public static final AppExecutors INSTANCE = new AppExecutors();

    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final ExecutorService ioExecutor = executor;
    public static final ExecutorService backgroundExecutor = executor;
    public static final ExecutorService background = executor;
    public static final ExecutorService diskIO = executor;
    public static final ExecutorService diskIo = executor;

    private AppExecutors() {}
}
